/*
 * Maps DataMobileConsole objects to and from the SQLite table of the same name through Room, and
 * implements the DataMobileConsoleDao operations for insert, delete by id, update by id, delete
 * all, read all and look up by VEHID. The constructor builds one insertion adapter, two
 * deletion-or-update adapters and one shared DELETE statement, all bound to the same RoomDatabase,
 * and each public method then reuses them. Every write runs inside its own
 * beginTransaction/setTransactionSuccessful/endTransaction block, so a failed multi-row call
 * leaves the table as it was. Reads bind into a pooled RoomSQLiteQuery, copy each cursor row
 * column by column into a new DataMobileConsole, and return the cursor and query in a finally
 * block.
 */
package com.co.melrevio.model.roomdao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds no per-call state beyond the database and its prepared adapters, so one instance can serve
 * every call made against the same RoomDatabase.
 */
public final class DataMobileConsoleDao_Impl implements DataMobileConsoleDao {
    /**
     * The database that every adapter and shared statement below is built on; all transactions and
     * queries in this class go through it.
     */
    private final RoomDatabase __db;

    /**
     * Writes one row for each entity passed to insertAll, binding the id and all 60 string columns
     * in the order its createQuery lists them.
     */
    private final EntityInsertionAdapter<DataMobileConsole> __insertionAdapterOfDataMobileConsole;

    /**
     * Deletes by primary key only: its bind step reads nothing from the entity except getId().
     */
    private final EntityDeletionOrUpdateAdapter<DataMobileConsole> __deletionAdapterOfDataMobileConsole;

    /**
     * Rewrites every column of the row whose id equals the entity's id; it binds 62 parameters,
     * the last of which is the WHERE id.
     */
    private final EntityDeletionOrUpdateAdapter<DataMobileConsole> __updateAdapterOfDataMobileConsole;

    /**
     * Reusable DELETE without a WHERE clause; deleteAll acquires it and must release it after each
     * use.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    /**
     * Prepares the statement text and binding rules once, so later calls only bind values and run
     * the statement; nothing runs against the database here.
     */
    public DataMobileConsoleDao_Impl(final RoomDatabase __db) {
        this.__db = __db;
        // The SQL and bind() in this adapter must stay aligned: placeholder n receives the nth
        // listed column, so adding, removing or reordering a column means editing both in the same
        // way.
        this.__insertionAdapterOfDataMobileConsole = new EntityInsertionAdapter<DataMobileConsole>(__db) {
            @Override
            protected String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL, so an entity that was never given an id
                // is inserted with NULL for id, which an integer primary key replaces with a new
                // row id. OR ABORT makes a clashing id throw instead of replacing the existing
                // row.
                return "INSERT OR ABORT INTO `DataMobileConsole` (`id`,`VEHID`,`VEH_LCNS`,`VEH_NAM`,`Fecha`,`FechaInsert`,`Longitude`,`Latitude`,`Location`,`WayPoint`,`Velocidad`,`Rumbo`,`GPSFix`,`Traking`,`HashTableID`,`LastLog`,`MSG`,`Heading`,`DeviceID`,`TChat`,`Pax`,`StateIgnition`,`DistanceCMD`,`Value2`,`Value3`,`Value7`,`Sensors`,`StatusCMD`,`TrackingOn`,`Battery2`,`vehNewTable`,`vehPassword`,`Status`,`Zones`,`fltName2`,`Value5`,`BatteryAvrg`,`vehDateTimeUTC`,`vehDBServer`,`LastUpdate`,`Value4`,`STATUSDEVICE`,`vehMapID`,`vehTag`,`LastOn`,`LastOff`,`LastIdleStop`,`vehImgPath`,`MSGID`,`vhpSpeedMeasure`,`vhpLenghtMeasure`,`mfcFuelType`,`mfcFuelMeasure`,`vehLanguage`,`mphCamera`,`vhuNotificationView`,`vhuUserID`,`Suspended`,`FileID`,`vehImgPath1`,`fltName`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(final SupportSQLiteStatement stmt, final DataMobileConsole value) {
                // Position 1 is the id; getId() is widened to long here, and getAll and findById
                // later read it back with getInt, so ids are expected to fit in an int.
                stmt.bindLong(1, value.getId());
                // From here on, every column is bound with bindString, which throws if the value
                // is null, so each of these getters must return a non-null string for insert and
                // update to succeed.
                stmt.bindString(2, value.getVEHID());
                stmt.bindString(3, value.getVEH_LCNS());
                stmt.bindString(4, value.getVEH_NAM());
                stmt.bindString(5, value.getFecha());
                stmt.bindString(6, value.getFechaInsert());
                stmt.bindString(7, value.getLongitude());
                stmt.bindString(8, value.getLatitude());
                stmt.bindString(9, value.getLocation());
                stmt.bindString(10, value.getWayPoint());
                stmt.bindString(11, value.getVelocidad());
                stmt.bindString(12, value.getRumbo());
                stmt.bindString(13, value.getGPSFix());
                stmt.bindString(14, value.getTraking());
                stmt.bindString(15, value.getHashTableID());
                stmt.bindString(16, value.getLastLog());
                stmt.bindString(17, value.getMSG());
                stmt.bindString(18, value.getHeading());
                stmt.bindString(19, value.getDeviceID());
                stmt.bindString(20, value.getTChat());
                stmt.bindString(21, value.getPax());
                stmt.bindString(22, value.getStateIgnition());
                stmt.bindString(23, value.getDistanceCMD());
                stmt.bindString(24, value.getValue2());
                stmt.bindString(25, value.getValue3());
                stmt.bindString(26, value.getValue7());
                stmt.bindString(27, value.getSensors());
                stmt.bindString(28, value.getStatusCMD());
                stmt.bindString(29, value.getTrackingOn());
                stmt.bindString(30, value.getBattery2());
                stmt.bindString(31, value.getVehNewTable());
                stmt.bindString(32, value.getVehPassword());
                stmt.bindString(33, value.getStatus());
                stmt.bindString(34, value.getZones());
                stmt.bindString(35, value.getFltName2());
                stmt.bindString(36, value.getValue5());
                stmt.bindString(37, value.getBatteryAvrg());
                stmt.bindString(38, value.getVehDateTimeUTC());
                stmt.bindString(39, value.getVehDBServer());
                stmt.bindString(40, value.getLastUpdate());
                stmt.bindString(41, value.getValue4());
                stmt.bindString(42, value.getSTATUSDEVICE());
                stmt.bindString(43, value.getVehMapID());
                stmt.bindString(44, value.getVehTag());
                stmt.bindString(45, value.getLastOn());
                stmt.bindString(46, value.getLastOff());
                stmt.bindString(47, value.getLastIdleStop());
                stmt.bindString(48, value.getVehImgPath());
                stmt.bindString(49, value.getMSGID());
                stmt.bindString(50, value.getVhpSpeedMeasure());
                stmt.bindString(51, value.getVhpLenghtMeasure());
                stmt.bindString(52, value.getMfcFuelType());
                stmt.bindString(53, value.getMfcFuelMeasure());
                stmt.bindString(54, value.getVehLanguage());
                stmt.bindString(55, value.getMphCamera());
                stmt.bindString(56, value.getVhuNotificationView());
                stmt.bindString(57, value.getVhuUserID());
                stmt.bindString(58, value.getSuspended());
                stmt.bindString(59, value.getFileID());
                stmt.bindString(60, value.getVehImgPath1());
                // Position 61, the last placeholder, matches fltName, the last column in the
                // INSERT column list; a mismatch in count would fail when the statement is bound.
                stmt.bindString(61, value.getFltName());
            }
        };
        // One entity, one statement: the row is chosen by id alone, so two objects with the same
        // id delete the same row.
        this.__deletionAdapterOfDataMobileConsole = new EntityDeletionOrUpdateAdapter<DataMobileConsole>(__db) {
            @Override
            protected String createQuery() {
                // An entity whose id matches no row deletes nothing and raises no error.
                return "DELETE FROM `DataMobileConsole` WHERE `id` = ?";
            }

            @Override
            protected void bind(final SupportSQLiteStatement stmt, final DataMobileConsole value) {
                // Only the key is bound; changed field values on the passed object have no effect
                // on which row is removed.
                stmt.bindLong(1, value.getId());
            }
        };
        // Used by update(); the SET list writes id as well, but since the WHERE binds the same
        // getId() value the id column is rewritten with the value it already has.
        this.__updateAdapterOfDataMobileConsole = new EntityDeletionOrUpdateAdapter<DataMobileConsole>(__db) {
            @Override
            protected String createQuery() {
                // OR ABORT means a constraint violation on any column throws and aborts this
                // statement; with no row matching the WHERE id, the statement changes nothing.
                return "UPDATE OR ABORT `DataMobileConsole` SET `id` = ?,`VEHID` = ?,`VEH_LCNS` = ?,`VEH_NAM` = ?,`Fecha` = ?,`FechaInsert` = ?,`Longitude` = ?,`Latitude` = ?,`Location` = ?,`WayPoint` = ?,`Velocidad` = ?,`Rumbo` = ?,`GPSFix` = ?,`Traking` = ?,`HashTableID` = ?,`LastLog` = ?,`MSG` = ?,`Heading` = ?,`DeviceID` = ?,`TChat` = ?,`Pax` = ?,`StateIgnition` = ?,`DistanceCMD` = ?,`Value2` = ?,`Value3` = ?,`Value7` = ?,`Sensors` = ?,`StatusCMD` = ?,`TrackingOn` = ?,`Battery2` = ?,`vehNewTable` = ?,`vehPassword` = ?,`Status` = ?,`Zones` = ?,`fltName2` = ?,`Value5` = ?,`BatteryAvrg` = ?,`vehDateTimeUTC` = ?,`vehDBServer` = ?,`LastUpdate` = ?,`Value4` = ?,`STATUSDEVICE` = ?,`vehMapID` = ?,`vehTag` = ?,`LastOn` = ?,`LastOff` = ?,`LastIdleStop` = ?,`vehImgPath` = ?,`MSGID` = ?,`vhpSpeedMeasure` = ?,`vhpLenghtMeasure` = ?,`mfcFuelType` = ?,`mfcFuelMeasure` = ?,`vehLanguage` = ?,`mphCamera` = ?,`vhuNotificationView` = ?,`vhuUserID` = ?,`Suspended` = ?,`FileID` = ?,`vehImgPath1` = ?,`fltName` = ? WHERE `id` = ?";
            }

            @Override
            protected void bind(final SupportSQLiteStatement stmt, final DataMobileConsole value) {
                // Positions 1 to 61 mirror the insertion adapter exactly, so the same non-null
                // rule applies to every string getter.
                stmt.bindLong(1, value.getId());
                stmt.bindString(2, value.getVEHID());
                stmt.bindString(3, value.getVEH_LCNS());
                stmt.bindString(4, value.getVEH_NAM());
                stmt.bindString(5, value.getFecha());
                stmt.bindString(6, value.getFechaInsert());
                stmt.bindString(7, value.getLongitude());
                stmt.bindString(8, value.getLatitude());
                stmt.bindString(9, value.getLocation());
                stmt.bindString(10, value.getWayPoint());
                stmt.bindString(11, value.getVelocidad());
                stmt.bindString(12, value.getRumbo());
                stmt.bindString(13, value.getGPSFix());
                stmt.bindString(14, value.getTraking());
                stmt.bindString(15, value.getHashTableID());
                stmt.bindString(16, value.getLastLog());
                stmt.bindString(17, value.getMSG());
                stmt.bindString(18, value.getHeading());
                stmt.bindString(19, value.getDeviceID());
                stmt.bindString(20, value.getTChat());
                stmt.bindString(21, value.getPax());
                stmt.bindString(22, value.getStateIgnition());
                stmt.bindString(23, value.getDistanceCMD());
                stmt.bindString(24, value.getValue2());
                stmt.bindString(25, value.getValue3());
                stmt.bindString(26, value.getValue7());
                stmt.bindString(27, value.getSensors());
                stmt.bindString(28, value.getStatusCMD());
                stmt.bindString(29, value.getTrackingOn());
                stmt.bindString(30, value.getBattery2());
                stmt.bindString(31, value.getVehNewTable());
                stmt.bindString(32, value.getVehPassword());
                stmt.bindString(33, value.getStatus());
                stmt.bindString(34, value.getZones());
                stmt.bindString(35, value.getFltName2());
                stmt.bindString(36, value.getValue5());
                stmt.bindString(37, value.getBatteryAvrg());
                stmt.bindString(38, value.getVehDateTimeUTC());
                stmt.bindString(39, value.getVehDBServer());
                stmt.bindString(40, value.getLastUpdate());
                stmt.bindString(41, value.getValue4());
                stmt.bindString(42, value.getSTATUSDEVICE());
                stmt.bindString(43, value.getVehMapID());
                stmt.bindString(44, value.getVehTag());
                stmt.bindString(45, value.getLastOn());
                stmt.bindString(46, value.getLastOff());
                stmt.bindString(47, value.getLastIdleStop());
                stmt.bindString(48, value.getVehImgPath());
                stmt.bindString(49, value.getMSGID());
                stmt.bindString(50, value.getVhpSpeedMeasure());
                stmt.bindString(51, value.getVhpLenghtMeasure());
                stmt.bindString(52, value.getMfcFuelType());
                stmt.bindString(53, value.getMfcFuelMeasure());
                stmt.bindString(54, value.getVehLanguage());
                stmt.bindString(55, value.getMphCamera());
                stmt.bindString(56, value.getVhuNotificationView());
                stmt.bindString(57, value.getVhuUserID());
                stmt.bindString(58, value.getSuspended());
                stmt.bindString(59, value.getFileID());
                stmt.bindString(60, value.getVehImgPath1());
                stmt.bindString(61, value.getFltName());
                // Position 62 fills the WHERE `id` = ? placeholder; for an entity with id 7, both
                // position 1 and position 62 receive 7, so row 7 is overwritten in place.
                stmt.bindLong(62, value.getId());
            }
        };
        // A SharedSQLiteStatement compiles its query once and lends the same statement to callers
        // through acquire/release.
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // With no WHERE clause this empties the table in one statement; no rows are
                // returned to the caller.
                final String _query = "DELETE FROM DataMobileConsole";
                return _query;
            }
        };
    }

    /**
     * Inserts every entity in one transaction. If any insert throws, for example insertAll(a, b)
     * where b has an id already in the table, setTransactionSuccessful is never reached and a is
     * rolled back too, so either all rows land or none do. An empty argument array commits an
     * empty transaction.
     */
    @Override
    public void insertAll(final DataMobileConsole... values) {
        // Throws if the caller is inside a transaction opened through Room's suspending API, where
        // a blocking call on this thread could deadlock.
        __db.assertNotSuspendingTransaction();
        // Opening the transaction before the insert is what makes the multi-row call
        // all-or-nothing.
        __db.beginTransaction();
        try {
            // Each element is bound and executed in turn with the prepared INSERT; the new row ids
            // it produces are not returned by this method.
            __insertionAdapterOfDataMobileConsole.insert(values);
            // Reached only if every insert succeeded; without it endTransaction would roll back
            // the whole batch.
            __db.setTransactionSuccessful();
        } finally {
            // Runs on success and on exceptions alike, committing if marked successful and rolling
            // back otherwise, so the transaction is never left open.
            __db.endTransaction();
        }
    }

    /**
     * Deletes the single row whose id equals dataMobileConsole.getId(); the number of deleted rows
     * is dropped, so a missing row is silent.
     */
    @Override
    public void delete(final DataMobileConsole dataMobileConsole) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handle() binds the id, runs the DELETE and returns the affected row count, which is
            // ignored here.
            __deletionAdapterOfDataMobileConsole.handle(dataMobileConsole);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Updates each given entity by id inside one transaction. If one update throws, every earlier
     * update in the same call is rolled back as well. Entities whose id has no row are skipped
     * without error.
     */
    @Override
    public void update(final DataMobileConsole... dataMobileConsoles) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handleMultiple runs the UPDATE once per element and sums the changed row counts;
            // that total is not passed back to the caller.
            __updateAdapterOfDataMobileConsole.handleMultiple(dataMobileConsoles);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Empties the table in one transaction; the shared statement is borrowed and returned around
     * it.
     */
    @Override
    public void deleteAll() {
        __db.assertNotSuspendingTransaction();
        // acquire() hands out the single pre-compiled DELETE; it must be paired with release() or
        // later callers get fresh compilations instead of the shared one.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        try {
            // The transaction is nested inside the acquire/release try so that the statement is
            // released even when beginning the transaction itself throws.
            __db.beginTransaction();
            try {
                // Returns the number of deleted rows, which is discarded; on an already empty
                // table it simply deletes zero rows.
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            // Returning the statement here, after endTransaction, lets the next deleteAll reuse
            // it.
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    /**
     * Reads every row into a new list; an empty table yields an empty list, never null. Row order
     * follows SQLite's scan order, as the query has no ORDER BY.
     */
    @Override
    public List<DataMobileConsole> getAll() {
        final String _sql = "SELECT * FROM DataMobileConsole";
        // Takes a query object from Room's pool sized for zero bound arguments; it is given back
        // by release() in the finally block.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        // The false argument asks for no sorting wrapper and the null means no cancellation
        // signal; the whole cursor is consumed before returning.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Each column index is looked up by name once, before the row loop, so the loop does
            // plain indexed reads; getColumnIndexOrThrow throws if the table lacks any of these 61
            // columns.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfVEHID = CursorUtil.getColumnIndexOrThrow(_cursor, "VEHID");
            final int _cursorIndexOfVEHLCNS = CursorUtil.getColumnIndexOrThrow(_cursor, "VEH_LCNS");
            final int _cursorIndexOfVEHNAM = CursorUtil.getColumnIndexOrThrow(_cursor, "VEH_NAM");
            final int _cursorIndexOfFecha = CursorUtil.getColumnIndexOrThrow(_cursor, "Fecha");
            final int _cursorIndexOfFechaInsert = CursorUtil.getColumnIndexOrThrow(_cursor, "FechaInsert");
            final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "Longitude");
            final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "Latitude");
            final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "Location");
            final int _cursorIndexOfWayPoint = CursorUtil.getColumnIndexOrThrow(_cursor, "WayPoint");
            final int _cursorIndexOfVelocidad = CursorUtil.getColumnIndexOrThrow(_cursor, "Velocidad");
            final int _cursorIndexOfRumbo = CursorUtil.getColumnIndexOrThrow(_cursor, "Rumbo");
            final int _cursorIndexOfGPSFix = CursorUtil.getColumnIndexOrThrow(_cursor, "GPSFix");
            final int _cursorIndexOfTraking = CursorUtil.getColumnIndexOrThrow(_cursor, "Traking");
            final int _cursorIndexOfHashTableID = CursorUtil.getColumnIndexOrThrow(_cursor, "HashTableID");
            final int _cursorIndexOfLastLog = CursorUtil.getColumnIndexOrThrow(_cursor, "LastLog");
            final int _cursorIndexOfMSG = CursorUtil.getColumnIndexOrThrow(_cursor, "MSG");
            final int _cursorIndexOfHeading = CursorUtil.getColumnIndexOrThrow(_cursor, "Heading");
            final int _cursorIndexOfDeviceID = CursorUtil.getColumnIndexOrThrow(_cursor, "DeviceID");
            final int _cursorIndexOfTChat = CursorUtil.getColumnIndexOrThrow(_cursor, "TChat");
            final int _cursorIndexOfPax = CursorUtil.getColumnIndexOrThrow(_cursor, "Pax");
            final int _cursorIndexOfStateIgnition = CursorUtil.getColumnIndexOrThrow(_cursor, "StateIgnition");
            final int _cursorIndexOfDistanceCMD = CursorUtil.getColumnIndexOrThrow(_cursor, "DistanceCMD");
            final int _cursorIndexOfValue2 = CursorUtil.getColumnIndexOrThrow(_cursor, "Value2");
            final int _cursorIndexOfValue3 = CursorUtil.getColumnIndexOrThrow(_cursor, "Value3");
            final int _cursorIndexOfValue7 = CursorUtil.getColumnIndexOrThrow(_cursor, "Value7");
            final int _cursorIndexOfSensors = CursorUtil.getColumnIndexOrThrow(_cursor, "Sensors");
            final int _cursorIndexOfStatusCMD = CursorUtil.getColumnIndexOrThrow(_cursor, "StatusCMD");
            final int _cursorIndexOfTrackingOn = CursorUtil.getColumnIndexOrThrow(_cursor, "TrackingOn");
            final int _cursorIndexOfBattery2 = CursorUtil.getColumnIndexOrThrow(_cursor, "Battery2");
            final int _cursorIndexOfVehNewTable = CursorUtil.getColumnIndexOrThrow(_cursor, "vehNewTable");
            final int _cursorIndexOfVehPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "vehPassword");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "Status");
            final int _cursorIndexOfZones = CursorUtil.getColumnIndexOrThrow(_cursor, "Zones");
            final int _cursorIndexOfFltName2 = CursorUtil.getColumnIndexOrThrow(_cursor, "fltName2");
            final int _cursorIndexOfValue5 = CursorUtil.getColumnIndexOrThrow(_cursor, "Value5");
            final int _cursorIndexOfBatteryAvrg = CursorUtil.getColumnIndexOrThrow(_cursor, "BatteryAvrg");
            final int _cursorIndexOfVehDateTimeUTC = CursorUtil.getColumnIndexOrThrow(_cursor, "vehDateTimeUTC");
            final int _cursorIndexOfVehDBServer = CursorUtil.getColumnIndexOrThrow(_cursor, "vehDBServer");
            final int _cursorIndexOfLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "LastUpdate");
            final int _cursorIndexOfValue4 = CursorUtil.getColumnIndexOrThrow(_cursor, "Value4");
            final int _cursorIndexOfSTATUSDEVICE = CursorUtil.getColumnIndexOrThrow(_cursor, "STATUSDEVICE");
            final int _cursorIndexOfVehMapID = CursorUtil.getColumnIndexOrThrow(_cursor, "vehMapID");
            final int _cursorIndexOfVehTag = CursorUtil.getColumnIndexOrThrow(_cursor, "vehTag");
            final int _cursorIndexOfLastOn = CursorUtil.getColumnIndexOrThrow(_cursor, "LastOn");
            final int _cursorIndexOfLastOff = CursorUtil.getColumnIndexOrThrow(_cursor, "LastOff");
            final int _cursorIndexOfLastIdleStop = CursorUtil.getColumnIndexOrThrow(_cursor, "LastIdleStop");
            final int _cursorIndexOfVehImgPath = CursorUtil.getColumnIndexOrThrow(_cursor, "vehImgPath");
            final int _cursorIndexOfMSGID = CursorUtil.getColumnIndexOrThrow(_cursor, "MSGID");
            final int _cursorIndexOfVhpSpeedMeasure = CursorUtil.getColumnIndexOrThrow(_cursor, "vhpSpeedMeasure");
            final int _cursorIndexOfVhpLenghtMeasure = CursorUtil.getColumnIndexOrThrow(_cursor, "vhpLenghtMeasure");
            final int _cursorIndexOfMfcFuelType = CursorUtil.getColumnIndexOrThrow(_cursor, "mfcFuelType");
            final int _cursorIndexOfMfcFuelMeasure = CursorUtil.getColumnIndexOrThrow(_cursor, "mfcFuelMeasure");
            final int _cursorIndexOfVehLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "vehLanguage");
            final int _cursorIndexOfMphCamera = CursorUtil.getColumnIndexOrThrow(_cursor, "mphCamera");
            final int _cursorIndexOfVhuNotificationView = CursorUtil.getColumnIndexOrThrow(_cursor, "vhuNotificationView");
            final int _cursorIndexOfVhuUserID = CursorUtil.getColumnIndexOrThrow(_cursor, "vhuUserID");
            final int _cursorIndexOfSuspended = CursorUtil.getColumnIndexOrThrow(_cursor, "Suspended");
            final int _cursorIndexOfFileID = CursorUtil.getColumnIndexOrThrow(_cursor, "FileID");
            final int _cursorIndexOfVehImgPath1 = CursorUtil.getColumnIndexOrThrow(_cursor, "vehImgPath1");
            final int _cursorIndexOfFltName = CursorUtil.getColumnIndexOrThrow(_cursor, "fltName");
            // Pre-sizing with getCount avoids regrowth of the list while rows are added.
            final List<DataMobileConsole> _result = new ArrayList<DataMobileConsole>(_cursor.getCount());
            // moveToNext starts before the first row, so every row, including the first, is
            // visited exactly once; with no rows the loop body never runs.
            while (_cursor.moveToNext()) {
                final DataMobileConsole _item;
                _item = new DataMobileConsole();
                // The id column is read as an int, so a stored value beyond the int range would be
                // truncated on read.
                _item.setId(_cursor.getInt(_cursorIndexOfId));
                // getString returns null for a NULL cell, so read-back entities can carry null
                // strings even though insert and update reject them.
                _item.setVEHID(_cursor.getString(_cursorIndexOfVEHID));
                _item.setVEH_LCNS(_cursor.getString(_cursorIndexOfVEHLCNS));
                _item.setVEH_NAM(_cursor.getString(_cursorIndexOfVEHNAM));
                _item.setFecha(_cursor.getString(_cursorIndexOfFecha));
                _item.setFechaInsert(_cursor.getString(_cursorIndexOfFechaInsert));
                _item.setLongitude(_cursor.getString(_cursorIndexOfLongitude));
                _item.setLatitude(_cursor.getString(_cursorIndexOfLatitude));
                _item.setLocation(_cursor.getString(_cursorIndexOfLocation));
                _item.setWayPoint(_cursor.getString(_cursorIndexOfWayPoint));
                _item.setVelocidad(_cursor.getString(_cursorIndexOfVelocidad));
                _item.setRumbo(_cursor.getString(_cursorIndexOfRumbo));
                _item.setGPSFix(_cursor.getString(_cursorIndexOfGPSFix));
                _item.setTraking(_cursor.getString(_cursorIndexOfTraking));
                _item.setHashTableID(_cursor.getString(_cursorIndexOfHashTableID));
                _item.setLastLog(_cursor.getString(_cursorIndexOfLastLog));
                _item.setMSG(_cursor.getString(_cursorIndexOfMSG));
                _item.setHeading(_cursor.getString(_cursorIndexOfHeading));
                _item.setDeviceID(_cursor.getString(_cursorIndexOfDeviceID));
                _item.setTChat(_cursor.getString(_cursorIndexOfTChat));
                _item.setPax(_cursor.getString(_cursorIndexOfPax));
                _item.setStateIgnition(_cursor.getString(_cursorIndexOfStateIgnition));
                _item.setDistanceCMD(_cursor.getString(_cursorIndexOfDistanceCMD));
                _item.setValue2(_cursor.getString(_cursorIndexOfValue2));
                _item.setValue3(_cursor.getString(_cursorIndexOfValue3));
                _item.setValue7(_cursor.getString(_cursorIndexOfValue7));
                _item.setSensors(_cursor.getString(_cursorIndexOfSensors));
                _item.setStatusCMD(_cursor.getString(_cursorIndexOfStatusCMD));
                _item.setTrackingOn(_cursor.getString(_cursorIndexOfTrackingOn));
                _item.setBattery2(_cursor.getString(_cursorIndexOfBattery2));
                _item.setVehNewTable(_cursor.getString(_cursorIndexOfVehNewTable));
                _item.setVehPassword(_cursor.getString(_cursorIndexOfVehPassword));
                _item.setStatus(_cursor.getString(_cursorIndexOfStatus));
                _item.setZones(_cursor.getString(_cursorIndexOfZones));
                _item.setFltName2(_cursor.getString(_cursorIndexOfFltName2));
                _item.setValue5(_cursor.getString(_cursorIndexOfValue5));
                _item.setBatteryAvrg(_cursor.getString(_cursorIndexOfBatteryAvrg));
                _item.setVehDateTimeUTC(_cursor.getString(_cursorIndexOfVehDateTimeUTC));
                _item.setVehDBServer(_cursor.getString(_cursorIndexOfVehDBServer));
                _item.setLastUpdate(_cursor.getString(_cursorIndexOfLastUpdate));
                _item.setValue4(_cursor.getString(_cursorIndexOfValue4));
                _item.setSTATUSDEVICE(_cursor.getString(_cursorIndexOfSTATUSDEVICE));
                _item.setVehMapID(_cursor.getString(_cursorIndexOfVehMapID));
                _item.setVehTag(_cursor.getString(_cursorIndexOfVehTag));
                _item.setLastOn(_cursor.getString(_cursorIndexOfLastOn));
                _item.setLastOff(_cursor.getString(_cursorIndexOfLastOff));
                _item.setLastIdleStop(_cursor.getString(_cursorIndexOfLastIdleStop));
                _item.setVehImgPath(_cursor.getString(_cursorIndexOfVehImgPath));
                _item.setMSGID(_cursor.getString(_cursorIndexOfMSGID));
                _item.setVhpSpeedMeasure(_cursor.getString(_cursorIndexOfVhpSpeedMeasure));
                _item.setVhpLenghtMeasure(_cursor.getString(_cursorIndexOfVhpLenghtMeasure));
                _item.setMfcFuelType(_cursor.getString(_cursorIndexOfMfcFuelType));
                _item.setMfcFuelMeasure(_cursor.getString(_cursorIndexOfMfcFuelMeasure));
                _item.setVehLanguage(_cursor.getString(_cursorIndexOfVehLanguage));
                _item.setMphCamera(_cursor.getString(_cursorIndexOfMphCamera));
                _item.setVhuNotificationView(_cursor.getString(_cursorIndexOfVhuNotificationView));
                _item.setVhuUserID(_cursor.getString(_cursorIndexOfVhuUserID));
                _item.setSuspended(_cursor.getString(_cursorIndexOfSuspended));
                _item.setFileID(_cursor.getString(_cursorIndexOfFileID));
                _item.setVehImgPath1(_cursor.getString(_cursorIndexOfVehImgPath1));
                _item.setFltName(_cursor.getString(_cursorIndexOfFltName));
                _result.add(_item);
            }
            // The list is returned from inside the try, and the finally block still closes the
            // cursor and releases the query before the caller gets it.
            return _result;
        } finally {
            // Closing the cursor frees its window memory; the list already holds plain objects, so
            // nothing refers back to the cursor.
            _cursor.close();
            // Returns the query object to the pool for reuse by later reads.
            _statement.release();
        }
    }

    /**
     * Looks up a row by VEHID with SQL LIKE, returning the first matching row or null when none
     * match. Because LIKE treats % and _ as wildcards and, in SQLite's default setting, ignores
     * ASCII case, findById("ab_1") matches a stored VEHID of "ABX1". When several rows match, only
     * the first the cursor returns is used.
     */
    @Override
    public DataMobileConsole findById(final String VEHID) {
        // No ORDER BY and no LIMIT: all matches are fetched, but only the first is mapped, and
        // which one comes first is not fixed by this query.
        final String _sql = "SELECT * FROM DataMobileConsole WHERE VEHID LIKE ?";
        // Borrows a pooled query with room for one bound argument.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // bindString on the pooled query stores the value for binding later; the VEHID is passed
        // through as the pattern without escaping its wildcard characters.
        _statement.bindString(_argIndex, VEHID);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfVEHID = CursorUtil.getColumnIndexOrThrow(_cursor, "VEHID");
            final int _cursorIndexOfVEHLCNS = CursorUtil.getColumnIndexOrThrow(_cursor, "VEH_LCNS");
            final int _cursorIndexOfVEHNAM = CursorUtil.getColumnIndexOrThrow(_cursor, "VEH_NAM");
            final int _cursorIndexOfFecha = CursorUtil.getColumnIndexOrThrow(_cursor, "Fecha");
            final int _cursorIndexOfFechaInsert = CursorUtil.getColumnIndexOrThrow(_cursor, "FechaInsert");
            final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "Longitude");
            final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "Latitude");
            final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "Location");
            final int _cursorIndexOfWayPoint = CursorUtil.getColumnIndexOrThrow(_cursor, "WayPoint");
            final int _cursorIndexOfVelocidad = CursorUtil.getColumnIndexOrThrow(_cursor, "Velocidad");
            final int _cursorIndexOfRumbo = CursorUtil.getColumnIndexOrThrow(_cursor, "Rumbo");
            final int _cursorIndexOfGPSFix = CursorUtil.getColumnIndexOrThrow(_cursor, "GPSFix");
            final int _cursorIndexOfTraking = CursorUtil.getColumnIndexOrThrow(_cursor, "Traking");
            final int _cursorIndexOfHashTableID = CursorUtil.getColumnIndexOrThrow(_cursor, "HashTableID");
            final int _cursorIndexOfLastLog = CursorUtil.getColumnIndexOrThrow(_cursor, "LastLog");
            final int _cursorIndexOfMSG = CursorUtil.getColumnIndexOrThrow(_cursor, "MSG");
            final int _cursorIndexOfHeading = CursorUtil.getColumnIndexOrThrow(_cursor, "Heading");
            final int _cursorIndexOfDeviceID = CursorUtil.getColumnIndexOrThrow(_cursor, "DeviceID");
            final int _cursorIndexOfTChat = CursorUtil.getColumnIndexOrThrow(_cursor, "TChat");
            final int _cursorIndexOfPax = CursorUtil.getColumnIndexOrThrow(_cursor, "Pax");
            final int _cursorIndexOfStateIgnition = CursorUtil.getColumnIndexOrThrow(_cursor, "StateIgnition");
            final int _cursorIndexOfDistanceCMD = CursorUtil.getColumnIndexOrThrow(_cursor, "DistanceCMD");
            final int _cursorIndexOfValue2 = CursorUtil.getColumnIndexOrThrow(_cursor, "Value2");
            final int _cursorIndexOfValue3 = CursorUtil.getColumnIndexOrThrow(_cursor, "Value3");
            final int _cursorIndexOfValue7 = CursorUtil.getColumnIndexOrThrow(_cursor, "Value7");
            final int _cursorIndexOfSensors = CursorUtil.getColumnIndexOrThrow(_cursor, "Sensors");
            final int _cursorIndexOfStatusCMD = CursorUtil.getColumnIndexOrThrow(_cursor, "StatusCMD");
            final int _cursorIndexOfTrackingOn = CursorUtil.getColumnIndexOrThrow(_cursor, "TrackingOn");
            final int _cursorIndexOfBattery2 = CursorUtil.getColumnIndexOrThrow(_cursor, "Battery2");
            final int _cursorIndexOfVehNewTable = CursorUtil.getColumnIndexOrThrow(_cursor, "vehNewTable");
            final int _cursorIndexOfVehPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "vehPassword");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "Status");
            final int _cursorIndexOfZones = CursorUtil.getColumnIndexOrThrow(_cursor, "Zones");
            final int _cursorIndexOfFltName2 = CursorUtil.getColumnIndexOrThrow(_cursor, "fltName2");
            final int _cursorIndexOfValue5 = CursorUtil.getColumnIndexOrThrow(_cursor, "Value5");
            final int _cursorIndexOfBatteryAvrg = CursorUtil.getColumnIndexOrThrow(_cursor, "BatteryAvrg");
            final int _cursorIndexOfVehDateTimeUTC = CursorUtil.getColumnIndexOrThrow(_cursor, "vehDateTimeUTC");
            final int _cursorIndexOfVehDBServer = CursorUtil.getColumnIndexOrThrow(_cursor, "vehDBServer");
            final int _cursorIndexOfLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "LastUpdate");
            final int _cursorIndexOfValue4 = CursorUtil.getColumnIndexOrThrow(_cursor, "Value4");
            final int _cursorIndexOfSTATUSDEVICE = CursorUtil.getColumnIndexOrThrow(_cursor, "STATUSDEVICE");
            final int _cursorIndexOfVehMapID = CursorUtil.getColumnIndexOrThrow(_cursor, "vehMapID");
            final int _cursorIndexOfVehTag = CursorUtil.getColumnIndexOrThrow(_cursor, "vehTag");
            final int _cursorIndexOfLastOn = CursorUtil.getColumnIndexOrThrow(_cursor, "LastOn");
            final int _cursorIndexOfLastOff = CursorUtil.getColumnIndexOrThrow(_cursor, "LastOff");
            final int _cursorIndexOfLastIdleStop = CursorUtil.getColumnIndexOrThrow(_cursor, "LastIdleStop");
            final int _cursorIndexOfVehImgPath = CursorUtil.getColumnIndexOrThrow(_cursor, "vehImgPath");
            final int _cursorIndexOfMSGID = CursorUtil.getColumnIndexOrThrow(_cursor, "MSGID");
            final int _cursorIndexOfVhpSpeedMeasure = CursorUtil.getColumnIndexOrThrow(_cursor, "vhpSpeedMeasure");
            final int _cursorIndexOfVhpLenghtMeasure = CursorUtil.getColumnIndexOrThrow(_cursor, "vhpLenghtMeasure");
            final int _cursorIndexOfMfcFuelType = CursorUtil.getColumnIndexOrThrow(_cursor, "mfcFuelType");
            final int _cursorIndexOfMfcFuelMeasure = CursorUtil.getColumnIndexOrThrow(_cursor, "mfcFuelMeasure");
            final int _cursorIndexOfVehLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "vehLanguage");
            final int _cursorIndexOfMphCamera = CursorUtil.getColumnIndexOrThrow(_cursor, "mphCamera");
            final int _cursorIndexOfVhuNotificationView = CursorUtil.getColumnIndexOrThrow(_cursor, "vhuNotificationView");
            final int _cursorIndexOfVhuUserID = CursorUtil.getColumnIndexOrThrow(_cursor, "vhuUserID");
            final int _cursorIndexOfSuspended = CursorUtil.getColumnIndexOrThrow(_cursor, "Suspended");
            final int _cursorIndexOfFileID = CursorUtil.getColumnIndexOrThrow(_cursor, "FileID");
            final int _cursorIndexOfVehImgPath1 = CursorUtil.getColumnIndexOrThrow(_cursor, "vehImgPath1");
            final int _cursorIndexOfFltName = CursorUtil.getColumnIndexOrThrow(_cursor, "fltName");
            final DataMobileConsole _result;
            // moveToFirst is false on an empty cursor, which sends control to the null branch; any
            // rows after the first are never read.
            if (_cursor.moveToFirst()) {
                _result = new DataMobileConsole();
                // Same column mapping as getAll, applied once, so the ids read here are also
                // truncated to int.
                _result.setId(_cursor.getInt(_cursorIndexOfId));
                _result.setVEHID(_cursor.getString(_cursorIndexOfVEHID));
                _result.setVEH_LCNS(_cursor.getString(_cursorIndexOfVEHLCNS));
                _result.setVEH_NAM(_cursor.getString(_cursorIndexOfVEHNAM));
                _result.setFecha(_cursor.getString(_cursorIndexOfFecha));
                _result.setFechaInsert(_cursor.getString(_cursorIndexOfFechaInsert));
                _result.setLongitude(_cursor.getString(_cursorIndexOfLongitude));
                _result.setLatitude(_cursor.getString(_cursorIndexOfLatitude));
                _result.setLocation(_cursor.getString(_cursorIndexOfLocation));
                _result.setWayPoint(_cursor.getString(_cursorIndexOfWayPoint));
                _result.setVelocidad(_cursor.getString(_cursorIndexOfVelocidad));
                _result.setRumbo(_cursor.getString(_cursorIndexOfRumbo));
                _result.setGPSFix(_cursor.getString(_cursorIndexOfGPSFix));
                _result.setTraking(_cursor.getString(_cursorIndexOfTraking));
                _result.setHashTableID(_cursor.getString(_cursorIndexOfHashTableID));
                _result.setLastLog(_cursor.getString(_cursorIndexOfLastLog));
                _result.setMSG(_cursor.getString(_cursorIndexOfMSG));
                _result.setHeading(_cursor.getString(_cursorIndexOfHeading));
                _result.setDeviceID(_cursor.getString(_cursorIndexOfDeviceID));
                _result.setTChat(_cursor.getString(_cursorIndexOfTChat));
                _result.setPax(_cursor.getString(_cursorIndexOfPax));
                _result.setStateIgnition(_cursor.getString(_cursorIndexOfStateIgnition));
                _result.setDistanceCMD(_cursor.getString(_cursorIndexOfDistanceCMD));
                _result.setValue2(_cursor.getString(_cursorIndexOfValue2));
                _result.setValue3(_cursor.getString(_cursorIndexOfValue3));
                _result.setValue7(_cursor.getString(_cursorIndexOfValue7));
                _result.setSensors(_cursor.getString(_cursorIndexOfSensors));
                _result.setStatusCMD(_cursor.getString(_cursorIndexOfStatusCMD));
                _result.setTrackingOn(_cursor.getString(_cursorIndexOfTrackingOn));
                _result.setBattery2(_cursor.getString(_cursorIndexOfBattery2));
                _result.setVehNewTable(_cursor.getString(_cursorIndexOfVehNewTable));
                _result.setVehPassword(_cursor.getString(_cursorIndexOfVehPassword));
                _result.setStatus(_cursor.getString(_cursorIndexOfStatus));
                _result.setZones(_cursor.getString(_cursorIndexOfZones));
                _result.setFltName2(_cursor.getString(_cursorIndexOfFltName2));
                _result.setValue5(_cursor.getString(_cursorIndexOfValue5));
                _result.setBatteryAvrg(_cursor.getString(_cursorIndexOfBatteryAvrg));
                _result.setVehDateTimeUTC(_cursor.getString(_cursorIndexOfVehDateTimeUTC));
                _result.setVehDBServer(_cursor.getString(_cursorIndexOfVehDBServer));
                _result.setLastUpdate(_cursor.getString(_cursorIndexOfLastUpdate));
                _result.setValue4(_cursor.getString(_cursorIndexOfValue4));
                _result.setSTATUSDEVICE(_cursor.getString(_cursorIndexOfSTATUSDEVICE));
                _result.setVehMapID(_cursor.getString(_cursorIndexOfVehMapID));
                _result.setVehTag(_cursor.getString(_cursorIndexOfVehTag));
                _result.setLastOn(_cursor.getString(_cursorIndexOfLastOn));
                _result.setLastOff(_cursor.getString(_cursorIndexOfLastOff));
                _result.setLastIdleStop(_cursor.getString(_cursorIndexOfLastIdleStop));
                _result.setVehImgPath(_cursor.getString(_cursorIndexOfVehImgPath));
                _result.setMSGID(_cursor.getString(_cursorIndexOfMSGID));
                _result.setVhpSpeedMeasure(_cursor.getString(_cursorIndexOfVhpSpeedMeasure));
                _result.setVhpLenghtMeasure(_cursor.getString(_cursorIndexOfVhpLenghtMeasure));
                _result.setMfcFuelType(_cursor.getString(_cursorIndexOfMfcFuelType));
                _result.setMfcFuelMeasure(_cursor.getString(_cursorIndexOfMfcFuelMeasure));
                _result.setVehLanguage(_cursor.getString(_cursorIndexOfVehLanguage));
                _result.setMphCamera(_cursor.getString(_cursorIndexOfMphCamera));
                _result.setVhuNotificationView(_cursor.getString(_cursorIndexOfVhuNotificationView));
                _result.setVhuUserID(_cursor.getString(_cursorIndexOfVhuUserID));
                _result.setSuspended(_cursor.getString(_cursorIndexOfSuspended));
                _result.setFileID(_cursor.getString(_cursorIndexOfFileID));
                _result.setVehImgPath1(_cursor.getString(_cursorIndexOfVehImgPath1));
                _result.setFltName(_cursor.getString(_cursorIndexOfFltName));
            } else {
                // No match gives null rather than an empty object, so callers must check for null
                // before using the result.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Reports the type converters this DAO depends on; the list is empty because every column maps
     * directly to a long, int or String without conversion.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
