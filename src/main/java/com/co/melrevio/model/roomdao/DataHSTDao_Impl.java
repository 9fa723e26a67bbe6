/*
 * Saves, changes, removes and reads DataHST rows in one SQLite table through Room, mapping 29
 * columns to the entity's getters and setters. The constructor builds reusable statements for
 * insert, delete-by-id, update-by-id and delete-all, all tied to the same RoomDatabase. Each write
 * method runs its statement inside a transaction that commits only if setTransactionSuccessful is
 * reached before endTransaction. Each read method runs a fresh query, finds every column index by
 * name, copies rows into new DataHST objects, and closes the cursor and releases the query in
 * finally. The column order in the insert and update SQL must match the bind indexes exactly.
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

@SuppressWarnings({"unchecked", "deprecation"})
public final class DataHSTDao_Impl implements DataHSTDao {
  // Every statement, query and transaction in this class runs against this one database. Adapters
  // created in the constructor are tied to it, so the DAO is only valid for the database it was
  // built with.
  private final RoomDatabase __db;

  // Built once and reused by insertAll. Its SQL and its bind method together set the
  // column-to-getter mapping for inserts.
  private final EntityInsertionAdapter<DataHST> __insertionAdapterOfDataHST;

  // Reused by delete. Rows are matched only on the entity's id, so every other field of the passed
  // object is ignored.
  private final EntityDeletionOrUpdateAdapter<DataHST> __deletionAdapterOfDataHST;

  // Reused by update. The update rewrites every column of the row whose id equals the entity's id.
  private final EntityDeletionOrUpdateAdapter<DataHST> __updateAdapterOfDataHST;

  // Holds a single compiled statement that deleteAll borrows with acquire and must hand back with
  // release.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Builds all four statements up front, so no SQL text is created again per call. Their SQL is
  // compiled when a call first uses them.
  public DataHSTDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDataHST = new EntityInsertionAdapter<DataHST>(__db) {
      @Override
      protected String createQuery() {
        // nullif(?, 0) turns a bound id of 0 into NULL and passes any other id through unchanged.
        // For example, id 0 becomes NULL and id 7 stays 7, so an entity still holding the default
        // 0 does not insert a literal 0 key. OR ABORT makes a constraint failure undo this
        // statement and throw, which then aborts the surrounding transaction in insertAll.
        return "INSERT OR ABORT INTO `DataHST` (`id`,`_ID`,`Location`,`DateGPS`,`DateInsert`,`Course`,`Vel`,`Mensage`,`DeviceID`,`Value1`,`Latitude`,`Longitude`,`Heading`,`Value2`,`Value3`,`MSGID`,`Value6`,`Value7`,`Distance`,`vehTag`,`Zones`,`VEHLCNS`,`VEHID`,`vehDriverID`,`ImgPath`,`Altitud`,`Sensors`,`GPSFix`,`MSG`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, DataHST value) {
        // Bind index 1 lines up with the first placeholder, the nullif wrapped id. Indexes 2 to 29
        // follow the column list in the SQL left to right, so adding or moving a column means
        // changing both places together.
        stmt.bindLong(1, value.getId());
        stmt.bindString(2, value.get_ID());
        stmt.bindString(3, value.getLocation());
        stmt.bindString(4, value.getDateGPS());
        stmt.bindString(5, value.getDateInsert());
        stmt.bindString(6, value.getCourse());
        stmt.bindString(7, value.getVel());
        stmt.bindString(8, value.getMensage());
        stmt.bindString(9, value.getDeviceID());
        stmt.bindString(10, value.getValue1());
        stmt.bindString(11, value.getLatitude());
        stmt.bindString(12, value.getLongitude());
        stmt.bindString(13, value.getHeading());
        stmt.bindString(14, value.getValue2());
        stmt.bindString(15, value.getValue3());
        stmt.bindString(16, value.getMSGID());
        stmt.bindString(17, value.getValue6());
        stmt.bindString(18, value.getValue7());
        stmt.bindString(19, value.getDistance());
        stmt.bindString(20, value.getVehTag());
        stmt.bindString(21, value.getZones());
        stmt.bindString(22, value.getVEHLCNS());
        stmt.bindString(23, value.getVEHID());
        stmt.bindString(24, value.getVehDriverID());
        stmt.bindString(25, value.getImgPath());
        stmt.bindString(26, value.getAltitud());
        stmt.bindString(27, value.getSensors());
        stmt.bindString(28, value.getGPSFix());
        // Index 29 is the last of the 29 placeholders. There is one per listed column, and none is
        // left unbound.
        stmt.bindString(29, value.getMSG());
      }
    };
    this.__deletionAdapterOfDataHST = new EntityDeletionOrUpdateAdapter<DataHST>(__db) {
      @Override
      protected String createQuery() {
        // Deletes at most the rows whose id equals the bound value. An id that matches nothing
        // deletes nothing and does not throw.
        return "DELETE FROM `DataHST` WHERE `id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, DataHST value) {
        // Only the id is read from the entity here.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfDataHST = new EntityDeletionOrUpdateAdapter<DataHST>(__db) {
      @Override
      protected String createQuery() {
        // Thirty placeholders: 29 for the SET list plus one for the WHERE id. OR ABORT aborts on a
        // constraint violation, for example when the new values break a uniqueness rule on the
        // table.
        return "UPDATE OR ABORT `DataHST` SET `id` = ?,`_ID` = ?,`Location` = ?,`DateGPS` = ?,`DateInsert` = ?,`Course` = ?,`Vel` = ?,`Mensage` = ?,`DeviceID` = ?,`Value1` = ?,`Latitude` = ?,`Longitude` = ?,`Heading` = ?,`Value2` = ?,`Value3` = ?,`MSGID` = ?,`Value6` = ?,`Value7` = ?,`Distance` = ?,`vehTag` = ?,`Zones` = ?,`VEHLCNS` = ?,`VEHID` = ?,`vehDriverID` = ?,`ImgPath` = ?,`Altitud` = ?,`Sensors` = ?,`GPSFix` = ?,`MSG` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, DataHST value) {
        // The id is bound twice, here as the new value and at index 30 as the match key. So an
        // update keeps the row's id and cannot move a row to a different id.
        stmt.bindLong(1, value.getId());
        stmt.bindString(2, value.get_ID());
        stmt.bindString(3, value.getLocation());
        stmt.bindString(4, value.getDateGPS());
        stmt.bindString(5, value.getDateInsert());
        stmt.bindString(6, value.getCourse());
        stmt.bindString(7, value.getVel());
        stmt.bindString(8, value.getMensage());
        stmt.bindString(9, value.getDeviceID());
        stmt.bindString(10, value.getValue1());
        stmt.bindString(11, value.getLatitude());
        stmt.bindString(12, value.getLongitude());
        stmt.bindString(13, value.getHeading());
        stmt.bindString(14, value.getValue2());
        stmt.bindString(15, value.getValue3());
        stmt.bindString(16, value.getMSGID());
        stmt.bindString(17, value.getValue6());
        stmt.bindString(18, value.getValue7());
        stmt.bindString(19, value.getDistance());
        stmt.bindString(20, value.getVehTag());
        stmt.bindString(21, value.getZones());
        stmt.bindString(22, value.getVEHLCNS());
        stmt.bindString(23, value.getVEHID());
        stmt.bindString(24, value.getVehDriverID());
        stmt.bindString(25, value.getImgPath());
        stmt.bindString(26, value.getAltitud());
        stmt.bindString(27, value.getSensors());
        stmt.bindString(28, value.getGPSFix());
        stmt.bindString(29, value.getMSG());
        // The WHERE key comes from the same getId, so an entity whose id matches no row updates
        // nothing and inserts nothing.
        stmt.bindLong(30, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so every row in DataHST is removed in one statement.
        final String _query = "DELETE FROM DataHST";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(DataHST... locs) {
    // Room's guard that stops this blocking call from running inside a suspending transaction on
    // the same thread. It is checked before any work starts.
    __db.assertNotSuspendingTransaction();
    // Puts all given entities in one transaction. If any insert throws, setTransactionSuccessful
    // is skipped and endTransaction rolls back the inserts already made in this call.
    __db.beginTransaction();
    try {
      // Inserts the varargs in array order with the shared prepared statement. An empty call
      // inserts nothing and simply commits an empty transaction.
      __insertionAdapterOfDataHST.insert(locs);
      // Must come last inside try: only after every insert has succeeded does marking the
      // transaction successful let endTransaction commit.
      __db.setTransactionSuccessful();
    } finally {
      // Runs whether the inserts worked or threw, so the transaction is always closed. The changes
      // are kept only if it was marked successful.
      __db.endTransaction();
    }
  }

  @Override
  public void delete(DataHST loc) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Deletes the single row whose id matches and discards the affected-row count the adapter
      // returns.
      __deletionAdapterOfDataHST.handle(loc);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(DataHST... locs) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the update once per entity inside one transaction, so a failure on any entity rolls
      // back the ones already updated. The total count returned is discarded.
      __updateAdapterOfDataHST.handleMultiple(locs);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction opens. The outer finally returns it
    // even if the transaction throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    try {
      // Nested try blocks: the inner one always ends the transaction, and the outer one always
      // releases the statement afterwards. Reversing them would release the statement while its
      // transaction might still be open.
      __db.beginTransaction();
      try {
        // Executes the DELETE. The count of removed rows is not used, and an empty table just
        // removes zero rows.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      // Gives the statement back so later deleteAll calls can reuse it. Skipping this would leave
      // it marked in use.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<DataHST> getAll() {
    final String _sql = "SELECT * FROM DataHST";
    // Borrows a query object for SQL with zero arguments. It must be released in finally after the
    // cursor is done.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The guard sits after the query is acquired but before the cursor opens. Because it is
    // outside the try, a failure here skips the release in finally.
    __db.assertNotSuspendingTransaction();
    // Opens a cursor with no cancellation signal, so the read cannot be cancelled once started.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each column index is found by name once, before the row loop, and reused for every row. If
      // a column is missing, getColumnIndexOrThrow throws, so a table whose columns do not match
      // the entity fails at once instead of reading wrong data.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfID = CursorUtil.getColumnIndexOrThrow(_cursor, "_ID");
      final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "Location");
      final int _cursorIndexOfDateGPS = CursorUtil.getColumnIndexOrThrow(_cursor, "DateGPS");
      final int _cursorIndexOfDateInsert = CursorUtil.getColumnIndexOrThrow(_cursor, "DateInsert");
      final int _cursorIndexOfCourse = CursorUtil.getColumnIndexOrThrow(_cursor, "Course");
      final int _cursorIndexOfVel = CursorUtil.getColumnIndexOrThrow(_cursor, "Vel");
      final int _cursorIndexOfMensage = CursorUtil.getColumnIndexOrThrow(_cursor, "Mensage");
      final int _cursorIndexOfDeviceID = CursorUtil.getColumnIndexOrThrow(_cursor, "DeviceID");
      final int _cursorIndexOfValue1 = CursorUtil.getColumnIndexOrThrow(_cursor, "Value1");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "Latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "Longitude");
      final int _cursorIndexOfHeading = CursorUtil.getColumnIndexOrThrow(_cursor, "Heading");
      final int _cursorIndexOfValue2 = CursorUtil.getColumnIndexOrThrow(_cursor, "Value2");
      final int _cursorIndexOfValue3 = CursorUtil.getColumnIndexOrThrow(_cursor, "Value3");
      final int _cursorIndexOfMSGID = CursorUtil.getColumnIndexOrThrow(_cursor, "MSGID");
      final int _cursorIndexOfValue6 = CursorUtil.getColumnIndexOrThrow(_cursor, "Value6");
      final int _cursorIndexOfValue7 = CursorUtil.getColumnIndexOrThrow(_cursor, "Value7");
      final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "Distance");
      final int _cursorIndexOfVehTag = CursorUtil.getColumnIndexOrThrow(_cursor, "vehTag");
      final int _cursorIndexOfZones = CursorUtil.getColumnIndexOrThrow(_cursor, "Zones");
      final int _cursorIndexOfVEHLCNS = CursorUtil.getColumnIndexOrThrow(_cursor, "VEHLCNS");
      final int _cursorIndexOfVEHID = CursorUtil.getColumnIndexOrThrow(_cursor, "VEHID");
      final int _cursorIndexOfVehDriverID = CursorUtil.getColumnIndexOrThrow(_cursor, "vehDriverID");
      final int _cursorIndexOfImgPath = CursorUtil.getColumnIndexOrThrow(_cursor, "ImgPath");
      final int _cursorIndexOfAltitud = CursorUtil.getColumnIndexOrThrow(_cursor, "Altitud");
      final int _cursorIndexOfSensors = CursorUtil.getColumnIndexOrThrow(_cursor, "Sensors");
      final int _cursorIndexOfGPSFix = CursorUtil.getColumnIndexOrThrow(_cursor, "GPSFix");
      final int _cursorIndexOfMSG = CursorUtil.getColumnIndexOrThrow(_cursor, "MSG");
      // The list is sized from the row count. An empty table gives an empty list, never null.
      final List<DataHST> _result = new ArrayList<DataHST>(_cursor.getCount());
      // Each pass copies the current row into a fresh DataHST, so no object is shared between list
      // entries.
      while(_cursor.moveToNext()) {
        final DataHST _item;
        _item = new DataHST();
        final int _tmpId;
        // The id is read as an int to match setId. Every other column is read with getString, and
        // a NULL column value is passed on as null.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmp_ID;
        _tmp_ID = _cursor.getString(_cursorIndexOfID);
        _item.set_ID(_tmp_ID);
        final String _tmpLocation;
        _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
        _item.setLocation(_tmpLocation);
        final String _tmpDateGPS;
        _tmpDateGPS = _cursor.getString(_cursorIndexOfDateGPS);
        _item.setDateGPS(_tmpDateGPS);
        final String _tmpDateInsert;
        _tmpDateInsert = _cursor.getString(_cursorIndexOfDateInsert);
        _item.setDateInsert(_tmpDateInsert);
        final String _tmpCourse;
        _tmpCourse = _cursor.getString(_cursorIndexOfCourse);
        _item.setCourse(_tmpCourse);
        final String _tmpVel;
        _tmpVel = _cursor.getString(_cursorIndexOfVel);
        _item.setVel(_tmpVel);
        final String _tmpMensage;
        _tmpMensage = _cursor.getString(_cursorIndexOfMensage);
        _item.setMensage(_tmpMensage);
        final String _tmpDeviceID;
        _tmpDeviceID = _cursor.getString(_cursorIndexOfDeviceID);
        _item.setDeviceID(_tmpDeviceID);
        final String _tmpValue1;
        _tmpValue1 = _cursor.getString(_cursorIndexOfValue1);
        _item.setValue1(_tmpValue1);
        final String _tmpLatitude;
        _tmpLatitude = _cursor.getString(_cursorIndexOfLatitude);
        _item.setLatitude(_tmpLatitude);
        final String _tmpLongitude;
        _tmpLongitude = _cursor.getString(_cursorIndexOfLongitude);
        _item.setLongitude(_tmpLongitude);
        final String _tmpHeading;
        _tmpHeading = _cursor.getString(_cursorIndexOfHeading);
        _item.setHeading(_tmpHeading);
        final String _tmpValue2;
        _tmpValue2 = _cursor.getString(_cursorIndexOfValue2);
        _item.setValue2(_tmpValue2);
        final String _tmpValue3;
        _tmpValue3 = _cursor.getString(_cursorIndexOfValue3);
        _item.setValue3(_tmpValue3);
        final String _tmpMSGID;
        _tmpMSGID = _cursor.getString(_cursorIndexOfMSGID);
        _item.setMSGID(_tmpMSGID);
        final String _tmpValue6;
        _tmpValue6 = _cursor.getString(_cursorIndexOfValue6);
        _item.setValue6(_tmpValue6);
        final String _tmpValue7;
        _tmpValue7 = _cursor.getString(_cursorIndexOfValue7);
        _item.setValue7(_tmpValue7);
        final String _tmpDistance;
        _tmpDistance = _cursor.getString(_cursorIndexOfDistance);
        _item.setDistance(_tmpDistance);
        final String _tmpVehTag;
        _tmpVehTag = _cursor.getString(_cursorIndexOfVehTag);
        _item.setVehTag(_tmpVehTag);
        final String _tmpZones;
        _tmpZones = _cursor.getString(_cursorIndexOfZones);
        _item.setZones(_tmpZones);
        final String _tmpVEHLCNS;
        _tmpVEHLCNS = _cursor.getString(_cursorIndexOfVEHLCNS);
        _item.setVEHLCNS(_tmpVEHLCNS);
        final String _tmpVEHID;
        _tmpVEHID = _cursor.getString(_cursorIndexOfVEHID);
        _item.setVEHID(_tmpVEHID);
        final String _tmpVehDriverID;
        _tmpVehDriverID = _cursor.getString(_cursorIndexOfVehDriverID);
        _item.setVehDriverID(_tmpVehDriverID);
        final String _tmpImgPath;
        _tmpImgPath = _cursor.getString(_cursorIndexOfImgPath);
        _item.setImgPath(_tmpImgPath);
        final String _tmpAltitud;
        _tmpAltitud = _cursor.getString(_cursorIndexOfAltitud);
        _item.setAltitud(_tmpAltitud);
        final String _tmpSensors;
        _tmpSensors = _cursor.getString(_cursorIndexOfSensors);
        _item.setSensors(_tmpSensors);
        final String _tmpGPSFix;
        _tmpGPSFix = _cursor.getString(_cursorIndexOfGPSFix);
        _item.setGPSFix(_tmpGPSFix);
        final String _tmpMSG;
        _tmpMSG = _cursor.getString(_cursorIndexOfMSG);
        _item.setMSG(_tmpMSG);
        _result.add(_item);
      }
      // The return happens inside try, so the finally block still closes the cursor and releases
      // the query before the caller gets the list.
      return _result;
    } finally {
      // The cursor is closed before the query is released. Both run on success and on any
      // exception thrown while reading columns.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public DataHST findById(String ID) {
    // Matches with LIKE, not =, so % and _ in the argument act as wildcards. For example, "AB%"
    // matches both "AB1" and "ABX". For ASCII letters SQLite's LIKE is case-insensitive by
    // default.
    final String _sql = "SELECT * FROM DataHST WHERE _ID LIKE ?";
    // The 1 is the number of arguments this query will bind.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Binding index 1 fills the single placeholder in the WHERE clause.
    _statement.bindString(_argIndex, ID);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfID = CursorUtil.getColumnIndexOrThrow(_cursor, "_ID");
      final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "Location");
      final int _cursorIndexOfDateGPS = CursorUtil.getColumnIndexOrThrow(_cursor, "DateGPS");
      final int _cursorIndexOfDateInsert = CursorUtil.getColumnIndexOrThrow(_cursor, "DateInsert");
      final int _cursorIndexOfCourse = CursorUtil.getColumnIndexOrThrow(_cursor, "Course");
      final int _cursorIndexOfVel = CursorUtil.getColumnIndexOrThrow(_cursor, "Vel");
      final int _cursorIndexOfMensage = CursorUtil.getColumnIndexOrThrow(_cursor, "Mensage");
      final int _cursorIndexOfDeviceID = CursorUtil.getColumnIndexOrThrow(_cursor, "DeviceID");
      final int _cursorIndexOfValue1 = CursorUtil.getColumnIndexOrThrow(_cursor, "Value1");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "Latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "Longitude");
      final int _cursorIndexOfHeading = CursorUtil.getColumnIndexOrThrow(_cursor, "Heading");
      final int _cursorIndexOfValue2 = CursorUtil.getColumnIndexOrThrow(_cursor, "Value2");
      final int _cursorIndexOfValue3 = CursorUtil.getColumnIndexOrThrow(_cursor, "Value3");
      final int _cursorIndexOfMSGID = CursorUtil.getColumnIndexOrThrow(_cursor, "MSGID");
      final int _cursorIndexOfValue6 = CursorUtil.getColumnIndexOrThrow(_cursor, "Value6");
      final int _cursorIndexOfValue7 = CursorUtil.getColumnIndexOrThrow(_cursor, "Value7");
      final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "Distance");
      final int _cursorIndexOfVehTag = CursorUtil.getColumnIndexOrThrow(_cursor, "vehTag");
      final int _cursorIndexOfZones = CursorUtil.getColumnIndexOrThrow(_cursor, "Zones");
      final int _cursorIndexOfVEHLCNS = CursorUtil.getColumnIndexOrThrow(_cursor, "VEHLCNS");
      final int _cursorIndexOfVEHID = CursorUtil.getColumnIndexOrThrow(_cursor, "VEHID");
      final int _cursorIndexOfVehDriverID = CursorUtil.getColumnIndexOrThrow(_cursor, "vehDriverID");
      final int _cursorIndexOfImgPath = CursorUtil.getColumnIndexOrThrow(_cursor, "ImgPath");
      final int _cursorIndexOfAltitud = CursorUtil.getColumnIndexOrThrow(_cursor, "Altitud");
      final int _cursorIndexOfSensors = CursorUtil.getColumnIndexOrThrow(_cursor, "Sensors");
      final int _cursorIndexOfGPSFix = CursorUtil.getColumnIndexOrThrow(_cursor, "GPSFix");
      final int _cursorIndexOfMSG = CursorUtil.getColumnIndexOrThrow(_cursor, "MSG");
      final DataHST _result;
      // Only the first row the cursor returns is read. With several matches, the SQL has no ORDER
      // BY, so which row comes first is up to SQLite.
      if(_cursor.moveToFirst()) {
        _result = new DataHST();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmp_ID;
        _tmp_ID = _cursor.getString(_cursorIndexOfID);
        _result.set_ID(_tmp_ID);
        final String _tmpLocation;
        _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
        _result.setLocation(_tmpLocation);
        final String _tmpDateGPS;
        _tmpDateGPS = _cursor.getString(_cursorIndexOfDateGPS);
        _result.setDateGPS(_tmpDateGPS);
        final String _tmpDateInsert;
        _tmpDateInsert = _cursor.getString(_cursorIndexOfDateInsert);
        _result.setDateInsert(_tmpDateInsert);
        final String _tmpCourse;
        _tmpCourse = _cursor.getString(_cursorIndexOfCourse);
        _result.setCourse(_tmpCourse);
        final String _tmpVel;
        _tmpVel = _cursor.getString(_cursorIndexOfVel);
        _result.setVel(_tmpVel);
        final String _tmpMensage;
        _tmpMensage = _cursor.getString(_cursorIndexOfMensage);
        _result.setMensage(_tmpMensage);
        final String _tmpDeviceID;
        _tmpDeviceID = _cursor.getString(_cursorIndexOfDeviceID);
        _result.setDeviceID(_tmpDeviceID);
        final String _tmpValue1;
        _tmpValue1 = _cursor.getString(_cursorIndexOfValue1);
        _result.setValue1(_tmpValue1);
        final String _tmpLatitude;
        _tmpLatitude = _cursor.getString(_cursorIndexOfLatitude);
        _result.setLatitude(_tmpLatitude);
        final String _tmpLongitude;
        _tmpLongitude = _cursor.getString(_cursorIndexOfLongitude);
        _result.setLongitude(_tmpLongitude);
        final String _tmpHeading;
        _tmpHeading = _cursor.getString(_cursorIndexOfHeading);
        _result.setHeading(_tmpHeading);
        final String _tmpValue2;
        _tmpValue2 = _cursor.getString(_cursorIndexOfValue2);
        _result.setValue2(_tmpValue2);
        final String _tmpValue3;
        _tmpValue3 = _cursor.getString(_cursorIndexOfValue3);
        _result.setValue3(_tmpValue3);
        final String _tmpMSGID;
        _tmpMSGID = _cursor.getString(_cursorIndexOfMSGID);
        _result.setMSGID(_tmpMSGID);
        final String _tmpValue6;
        _tmpValue6 = _cursor.getString(_cursorIndexOfValue6);
        _result.setValue6(_tmpValue6);
        final String _tmpValue7;
        _tmpValue7 = _cursor.getString(_cursorIndexOfValue7);
        _result.setValue7(_tmpValue7);
        final String _tmpDistance;
        _tmpDistance = _cursor.getString(_cursorIndexOfDistance);
        _result.setDistance(_tmpDistance);
        final String _tmpVehTag;
        _tmpVehTag = _cursor.getString(_cursorIndexOfVehTag);
        _result.setVehTag(_tmpVehTag);
        final String _tmpZones;
        _tmpZones = _cursor.getString(_cursorIndexOfZones);
        _result.setZones(_tmpZones);
        final String _tmpVEHLCNS;
        _tmpVEHLCNS = _cursor.getString(_cursorIndexOfVEHLCNS);
        _result.setVEHLCNS(_tmpVEHLCNS);
        final String _tmpVEHID;
        _tmpVEHID = _cursor.getString(_cursorIndexOfVEHID);
        _result.setVEHID(_tmpVEHID);
        final String _tmpVehDriverID;
        _tmpVehDriverID = _cursor.getString(_cursorIndexOfVehDriverID);
        _result.setVehDriverID(_tmpVehDriverID);
        final String _tmpImgPath;
        _tmpImgPath = _cursor.getString(_cursorIndexOfImgPath);
        _result.setImgPath(_tmpImgPath);
        final String _tmpAltitud;
        _tmpAltitud = _cursor.getString(_cursorIndexOfAltitud);
        _result.setAltitud(_tmpAltitud);
        final String _tmpSensors;
        _tmpSensors = _cursor.getString(_cursorIndexOfSensors);
        _result.setSensors(_tmpSensors);
        final String _tmpGPSFix;
        _tmpGPSFix = _cursor.getString(_cursorIndexOfGPSFix);
        _result.setGPSFix(_tmpGPSFix);
        final String _tmpMSG;
        _tmpMSG = _cursor.getString(_cursorIndexOfMSG);
        _result.setMSG(_tmpMSG);
      } else {
        // No match gives null, not an empty entity, so callers must check for null.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an empty list, so Room supplies no type converters for this DAO. Every column is
  // handled here as a plain int or String.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
