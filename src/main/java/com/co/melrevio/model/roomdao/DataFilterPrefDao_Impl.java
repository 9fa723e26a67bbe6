/*
 * Stores a record of twenty on/off filter flags, keyed by an integer id, in the SQLite table
 * DataFilterPref through Room. There is one row per DataFilterPref, and each flag is held as 0 or
 * 1. The constructor builds four reusable statements on the one RoomDatabase it is given: insert,
 * delete by id, update by id, and delete every row. Each write method checks it is not inside a
 * suspending transaction, opens a transaction, runs its statement and marks the transaction
 * successful before ending it, so a throw rolls back everything that call wrote. The two reads run
 * a SELECT, look up every column index by name, and turn each row's integers back into booleans on
 * a new DataFilterPref.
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
 * Implements DataFilterPrefDao over the RoomDatabase passed to the constructor. Every statement
 * holder is final and built once, so all calls on one instance share the same compiled SQL and the
 * same database.
 */
@SuppressWarnings("unchecked")
public final class DataFilterPrefDao_Impl implements DataFilterPrefDao {
  /**
   * The database that every method uses for transactions and cursors. The adapters below are built
   * on this same instance, so their statements join the transactions opened here.
   */
  private final RoomDatabase __db;

  /**
   * Binds a DataFilterPref into the INSERT below; insertAll uses it once per element of its array.
   */
  private final EntityInsertionAdapter<DataFilterPref> __insertionAdapterOfDataFilterPref;

  /**
   * Binds only the id of a DataFilterPref into the DELETE below; delete uses it.
   */
  private final EntityDeletionOrUpdateAdapter<DataFilterPref> __deletionAdapterOfDataFilterPref;

  /**
   * Binds every field of a DataFilterPref, plus the id a second time as the row key, into the
   * UPDATE below; update uses it.
   */
  private final EntityDeletionOrUpdateAdapter<DataFilterPref> __updateAdapterOfDataFilterPref;

  /**
   * Holds one compiled DELETE that acquire lends out and release takes back; deleteAll must return
   * it after each use.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public DataFilterPrefDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDataFilterPref = new EntityInsertionAdapter<DataFilterPref>(__db) {
      @Override
      protected String createQuery() {
        // nullif(?, 0) binds NULL when the object's id is 0 and the id itself otherwise, so an id
        // of 0 is stored as NULL and an id of 7 as 7. OR ABORT makes a row that breaks a
        // constraint fail the statement with an exception instead of replacing the existing row.
        return "INSERT OR ABORT INTO `DataFilterPref` (`id`,`humidity`,`datalink`,`fuel`,`temp`,`tire`,`pax`,`volt`,`idle`,`rpm`,`onLine`,`noLocation`,`noGps`,`noBattery`,`sleeping`,`enables`,`disables`,`cmdOff`,`safeParking`,`bluetoothDevices`,`mphCamera`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, DataFilterPref value) {
        // Parameter 1 is the id. Parameters 2 to 21 follow the column list of the INSERT in the
        // same order, so a new column needs a matching place in both the SQL and these indexes.
        stmt.bindLong(1, value.getId());
        final int _tmp;
        // Each boolean is stored as 1 for true and 0 for false. getAll and findById read any
        // non-zero value back as true.
        _tmp = value.getHumidity() ? 1 : 0;
        stmt.bindLong(2, _tmp);
        final int _tmp_1;
        _tmp_1 = value.getDatalink() ? 1 : 0;
        stmt.bindLong(3, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.getFuel() ? 1 : 0;
        stmt.bindLong(4, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.getTemp() ? 1 : 0;
        stmt.bindLong(5, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.getTire() ? 1 : 0;
        stmt.bindLong(6, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.getPax() ? 1 : 0;
        stmt.bindLong(7, _tmp_5);
        final int _tmp_6;
        _tmp_6 = value.getVolt() ? 1 : 0;
        stmt.bindLong(8, _tmp_6);
        final int _tmp_7;
        _tmp_7 = value.getIdle() ? 1 : 0;
        stmt.bindLong(9, _tmp_7);
        final int _tmp_8;
        _tmp_8 = value.getRpm() ? 1 : 0;
        stmt.bindLong(10, _tmp_8);
        final int _tmp_9;
        _tmp_9 = value.getOnLine() ? 1 : 0;
        stmt.bindLong(11, _tmp_9);
        final int _tmp_10;
        _tmp_10 = value.getNoLocation() ? 1 : 0;
        stmt.bindLong(12, _tmp_10);
        final int _tmp_11;
        _tmp_11 = value.getNoGps() ? 1 : 0;
        stmt.bindLong(13, _tmp_11);
        final int _tmp_12;
        _tmp_12 = value.getNoBattery() ? 1 : 0;
        stmt.bindLong(14, _tmp_12);
        final int _tmp_13;
        _tmp_13 = value.getSleeping() ? 1 : 0;
        stmt.bindLong(15, _tmp_13);
        final int _tmp_14;
        _tmp_14 = value.getEnables() ? 1 : 0;
        stmt.bindLong(16, _tmp_14);
        final int _tmp_15;
        _tmp_15 = value.getDisables() ? 1 : 0;
        stmt.bindLong(17, _tmp_15);
        final int _tmp_16;
        _tmp_16 = value.getCmdOff() ? 1 : 0;
        stmt.bindLong(18, _tmp_16);
        final int _tmp_17;
        _tmp_17 = value.getSafeParking() ? 1 : 0;
        stmt.bindLong(19, _tmp_17);
        final int _tmp_18;
        _tmp_18 = value.getBluetoothDevices() ? 1 : 0;
        stmt.bindLong(20, _tmp_18);
        final int _tmp_19;
        _tmp_19 = value.getMphCamera() ? 1 : 0;
        stmt.bindLong(21, _tmp_19);
      }
    };
    this.__deletionAdapterOfDataFilterPref = new EntityDeletionOrUpdateAdapter<DataFilterPref>(__db) {
      @Override
      protected String createQuery() {
        // Matches on id alone; the other fields of the object passed in play no part, and an id
        // that matches no row deletes nothing.
        return "DELETE FROM `DataFilterPref` WHERE `id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, DataFilterPref value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfDataFilterPref = new EntityDeletionOrUpdateAdapter<DataFilterPref>(__db) {
      @Override
      protected String createQuery() {
        // Writes every column, including id, to the row whose id equals parameter 22. Because both
        // id parameters come from the same getId call, id is rewritten to its current value and
        // only the flags actually change.
        return "UPDATE OR ABORT `DataFilterPref` SET `id` = ?,`humidity` = ?,`datalink` = ?,`fuel` = ?,`temp` = ?,`tire` = ?,`pax` = ?,`volt` = ?,`idle` = ?,`rpm` = ?,`onLine` = ?,`noLocation` = ?,`noGps` = ?,`noBattery` = ?,`sleeping` = ?,`enables` = ?,`disables` = ?,`cmdOff` = ?,`safeParking` = ?,`bluetoothDevices` = ?,`mphCamera` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, DataFilterPref value) {
        stmt.bindLong(1, value.getId());
        final int _tmp;
        _tmp = value.getHumidity() ? 1 : 0;
        stmt.bindLong(2, _tmp);
        final int _tmp_1;
        _tmp_1 = value.getDatalink() ? 1 : 0;
        stmt.bindLong(3, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.getFuel() ? 1 : 0;
        stmt.bindLong(4, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.getTemp() ? 1 : 0;
        stmt.bindLong(5, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.getTire() ? 1 : 0;
        stmt.bindLong(6, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.getPax() ? 1 : 0;
        stmt.bindLong(7, _tmp_5);
        final int _tmp_6;
        _tmp_6 = value.getVolt() ? 1 : 0;
        stmt.bindLong(8, _tmp_6);
        final int _tmp_7;
        _tmp_7 = value.getIdle() ? 1 : 0;
        stmt.bindLong(9, _tmp_7);
        final int _tmp_8;
        _tmp_8 = value.getRpm() ? 1 : 0;
        stmt.bindLong(10, _tmp_8);
        final int _tmp_9;
        _tmp_9 = value.getOnLine() ? 1 : 0;
        stmt.bindLong(11, _tmp_9);
        final int _tmp_10;
        _tmp_10 = value.getNoLocation() ? 1 : 0;
        stmt.bindLong(12, _tmp_10);
        final int _tmp_11;
        _tmp_11 = value.getNoGps() ? 1 : 0;
        stmt.bindLong(13, _tmp_11);
        final int _tmp_12;
        _tmp_12 = value.getNoBattery() ? 1 : 0;
        stmt.bindLong(14, _tmp_12);
        final int _tmp_13;
        _tmp_13 = value.getSleeping() ? 1 : 0;
        stmt.bindLong(15, _tmp_13);
        final int _tmp_14;
        _tmp_14 = value.getEnables() ? 1 : 0;
        stmt.bindLong(16, _tmp_14);
        final int _tmp_15;
        _tmp_15 = value.getDisables() ? 1 : 0;
        stmt.bindLong(17, _tmp_15);
        final int _tmp_16;
        _tmp_16 = value.getCmdOff() ? 1 : 0;
        stmt.bindLong(18, _tmp_16);
        final int _tmp_17;
        _tmp_17 = value.getSafeParking() ? 1 : 0;
        stmt.bindLong(19, _tmp_17);
        final int _tmp_18;
        _tmp_18 = value.getBluetoothDevices() ? 1 : 0;
        stmt.bindLong(20, _tmp_18);
        final int _tmp_19;
        _tmp_19 = value.getMphCamera() ? 1 : 0;
        stmt.bindLong(21, _tmp_19);
        // Parameter 22 is the WHERE key. With the same id as parameter 1, an object with id 3
        // updates row 3 and leaves its id as 3.
        stmt.bindLong(22, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // With no WHERE clause, this empties the table in one statement.
        final String _query = "DELETE FROM DataFilterPref";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(DataFilterPref... prefs) {
    // Throws if called from inside a suspending (coroutine) transaction, where this blocking call
    // must not run.
    __db.assertNotSuspendingTransaction();
    // The transaction makes the whole array go in together. If the third of five inserts aborts,
    // the exception skips setTransactionSuccessful, and endTransaction rolls back the first two.
    __db.beginTransaction();
    try {
      // The adapter runs the INSERT once per array element in order. An empty array inserts
      // nothing and still commits an empty transaction.
      __insertionAdapterOfDataFilterPref.insert(prefs);
      __db.setTransactionSuccessful();
    } finally {
      // Runs even when the insert throws. It commits only when setTransactionSuccessful was
      // reached and otherwise rolls back.
      __db.endTransaction();
    }
  }

  @Override
  public void delete(DataFilterPref pref) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the DELETE once for pref. The transaction around it gives a single-row delete the
      // same all-or-nothing behaviour as the other writes.
      __deletionAdapterOfDataFilterPref.handle(pref);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(DataFilterPref... prefs) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the UPDATE once per element. An element whose id matches no row changes nothing and
      // raises no error, so the remaining elements are still applied and committed.
      __updateAdapterOfDataFilterPref.handleMultiple(prefs);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Borrows the shared compiled statement. The outer finally hands it back through release even
    // when the delete throws, so later deleteAll calls can reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    try {
      __db.beginTransaction();
      try {
        // Returns the number of rows removed; that count is ignored here, so an already-empty
        // table looks the same to the caller.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<DataFilterPref> getAll() {
    final String _sql = "SELECT * FROM DataFilterPref";
    // Takes a pooled query object for this SQL with zero bind arguments. The finally at the end
    // returns it to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The false and null arguments ask for no copy of the cursor and no cancellation signal, so
    // rows are read straight from the live cursor.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each lookup throws IllegalArgumentException if the result lacks that column. A table
      // missing any one of the 21 columns therefore fails before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfHumidity = CursorUtil.getColumnIndexOrThrow(_cursor, "humidity");
      final int _cursorIndexOfDatalink = CursorUtil.getColumnIndexOrThrow(_cursor, "datalink");
      final int _cursorIndexOfFuel = CursorUtil.getColumnIndexOrThrow(_cursor, "fuel");
      final int _cursorIndexOfTemp = CursorUtil.getColumnIndexOrThrow(_cursor, "temp");
      final int _cursorIndexOfTire = CursorUtil.getColumnIndexOrThrow(_cursor, "tire");
      final int _cursorIndexOfPax = CursorUtil.getColumnIndexOrThrow(_cursor, "pax");
      final int _cursorIndexOfVolt = CursorUtil.getColumnIndexOrThrow(_cursor, "volt");
      final int _cursorIndexOfIdle = CursorUtil.getColumnIndexOrThrow(_cursor, "idle");
      final int _cursorIndexOfRpm = CursorUtil.getColumnIndexOrThrow(_cursor, "rpm");
      final int _cursorIndexOfOnLine = CursorUtil.getColumnIndexOrThrow(_cursor, "onLine");
      final int _cursorIndexOfNoLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "noLocation");
      final int _cursorIndexOfNoGps = CursorUtil.getColumnIndexOrThrow(_cursor, "noGps");
      final int _cursorIndexOfNoBattery = CursorUtil.getColumnIndexOrThrow(_cursor, "noBattery");
      final int _cursorIndexOfSleeping = CursorUtil.getColumnIndexOrThrow(_cursor, "sleeping");
      final int _cursorIndexOfEnables = CursorUtil.getColumnIndexOrThrow(_cursor, "enables");
      final int _cursorIndexOfDisables = CursorUtil.getColumnIndexOrThrow(_cursor, "disables");
      final int _cursorIndexOfCmdOff = CursorUtil.getColumnIndexOrThrow(_cursor, "cmdOff");
      final int _cursorIndexOfSafeParking = CursorUtil.getColumnIndexOrThrow(_cursor, "safeParking");
      final int _cursorIndexOfBluetoothDevices = CursorUtil.getColumnIndexOrThrow(_cursor, "bluetoothDevices");
      final int _cursorIndexOfMphCamera = CursorUtil.getColumnIndexOrThrow(_cursor, "mphCamera");
      // The list is sized to the row count before rows are read. An empty table gives an empty
      // list, not null.
      final List<DataFilterPref> _result = new ArrayList<DataFilterPref>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final DataFilterPref _item;
        _item = new DataFilterPref();
        final int _tmpId;
        // id is read as a 32-bit int, while the write path binds it with bindLong, which widens
        // the same value.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final boolean _tmpHumidity;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfHumidity);
        // Any non-zero stored value, such as 1 or 5, becomes true, and 0 becomes false. The same
        // rule holds for each flag below.
        _tmpHumidity = _tmp != 0;
        _item.setHumidity(_tmpHumidity);
        final boolean _tmpDatalink;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfDatalink);
        _tmpDatalink = _tmp_1 != 0;
        _item.setDatalink(_tmpDatalink);
        final boolean _tmpFuel;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfFuel);
        _tmpFuel = _tmp_2 != 0;
        _item.setFuel(_tmpFuel);
        final boolean _tmpTemp;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfTemp);
        _tmpTemp = _tmp_3 != 0;
        _item.setTemp(_tmpTemp);
        final boolean _tmpTire;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfTire);
        _tmpTire = _tmp_4 != 0;
        _item.setTire(_tmpTire);
        final boolean _tmpPax;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfPax);
        _tmpPax = _tmp_5 != 0;
        _item.setPax(_tmpPax);
        final boolean _tmpVolt;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfVolt);
        _tmpVolt = _tmp_6 != 0;
        _item.setVolt(_tmpVolt);
        final boolean _tmpIdle;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfIdle);
        _tmpIdle = _tmp_7 != 0;
        _item.setIdle(_tmpIdle);
        final boolean _tmpRpm;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfRpm);
        _tmpRpm = _tmp_8 != 0;
        _item.setRpm(_tmpRpm);
        final boolean _tmpOnLine;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfOnLine);
        _tmpOnLine = _tmp_9 != 0;
        _item.setOnLine(_tmpOnLine);
        final boolean _tmpNoLocation;
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfNoLocation);
        _tmpNoLocation = _tmp_10 != 0;
        _item.setNoLocation(_tmpNoLocation);
        final boolean _tmpNoGps;
        final int _tmp_11;
        _tmp_11 = _cursor.getInt(_cursorIndexOfNoGps);
        _tmpNoGps = _tmp_11 != 0;
        _item.setNoGps(_tmpNoGps);
        final boolean _tmpNoBattery;
        final int _tmp_12;
        _tmp_12 = _cursor.getInt(_cursorIndexOfNoBattery);
        _tmpNoBattery = _tmp_12 != 0;
        _item.setNoBattery(_tmpNoBattery);
        final boolean _tmpSleeping;
        final int _tmp_13;
        _tmp_13 = _cursor.getInt(_cursorIndexOfSleeping);
        _tmpSleeping = _tmp_13 != 0;
        _item.setSleeping(_tmpSleeping);
        final boolean _tmpEnables;
        final int _tmp_14;
        _tmp_14 = _cursor.getInt(_cursorIndexOfEnables);
        _tmpEnables = _tmp_14 != 0;
        _item.setEnables(_tmpEnables);
        final boolean _tmpDisables;
        final int _tmp_15;
        _tmp_15 = _cursor.getInt(_cursorIndexOfDisables);
        _tmpDisables = _tmp_15 != 0;
        _item.setDisables(_tmpDisables);
        final boolean _tmpCmdOff;
        final int _tmp_16;
        _tmp_16 = _cursor.getInt(_cursorIndexOfCmdOff);
        _tmpCmdOff = _tmp_16 != 0;
        _item.setCmdOff(_tmpCmdOff);
        final boolean _tmpSafeParking;
        final int _tmp_17;
        _tmp_17 = _cursor.getInt(_cursorIndexOfSafeParking);
        _tmpSafeParking = _tmp_17 != 0;
        _item.setSafeParking(_tmpSafeParking);
        final boolean _tmpBluetoothDevices;
        final int _tmp_18;
        _tmp_18 = _cursor.getInt(_cursorIndexOfBluetoothDevices);
        _tmpBluetoothDevices = _tmp_18 != 0;
        _item.setBluetoothDevices(_tmpBluetoothDevices);
        final boolean _tmpMphCamera;
        final int _tmp_19;
        _tmp_19 = _cursor.getInt(_cursorIndexOfMphCamera);
        _tmpMphCamera = _tmp_19 != 0;
        _item.setMphCamera(_tmpMphCamera);
        _result.add(_item);
      }
      // The list is complete here. The finally still runs after the return value is taken, so the
      // cursor and the pooled statement are released before the caller sees the list.
      return _result;
    } finally {
      // Closes the cursor before the statement goes back to the pool, so the pooled object is not
      // reused while a cursor still reads from it.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public DataFilterPref findById(String id) {
    // LIKE compares the integer id as text with the String argument, so "7" matches id 7. Percent
    // and underscore in the argument act as wildcards, so "1%" also matches ids 10 and 15.
    final String _sql = "SELECT * FROM DataFilterPref WHERE id LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The caller's id is bound as a string parameter at index 1, the only placeholder in the SQL.
    _statement.bindString(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfHumidity = CursorUtil.getColumnIndexOrThrow(_cursor, "humidity");
      final int _cursorIndexOfDatalink = CursorUtil.getColumnIndexOrThrow(_cursor, "datalink");
      final int _cursorIndexOfFuel = CursorUtil.getColumnIndexOrThrow(_cursor, "fuel");
      final int _cursorIndexOfTemp = CursorUtil.getColumnIndexOrThrow(_cursor, "temp");
      final int _cursorIndexOfTire = CursorUtil.getColumnIndexOrThrow(_cursor, "tire");
      final int _cursorIndexOfPax = CursorUtil.getColumnIndexOrThrow(_cursor, "pax");
      final int _cursorIndexOfVolt = CursorUtil.getColumnIndexOrThrow(_cursor, "volt");
      final int _cursorIndexOfIdle = CursorUtil.getColumnIndexOrThrow(_cursor, "idle");
      final int _cursorIndexOfRpm = CursorUtil.getColumnIndexOrThrow(_cursor, "rpm");
      final int _cursorIndexOfOnLine = CursorUtil.getColumnIndexOrThrow(_cursor, "onLine");
      final int _cursorIndexOfNoLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "noLocation");
      final int _cursorIndexOfNoGps = CursorUtil.getColumnIndexOrThrow(_cursor, "noGps");
      final int _cursorIndexOfNoBattery = CursorUtil.getColumnIndexOrThrow(_cursor, "noBattery");
      final int _cursorIndexOfSleeping = CursorUtil.getColumnIndexOrThrow(_cursor, "sleeping");
      final int _cursorIndexOfEnables = CursorUtil.getColumnIndexOrThrow(_cursor, "enables");
      final int _cursorIndexOfDisables = CursorUtil.getColumnIndexOrThrow(_cursor, "disables");
      final int _cursorIndexOfCmdOff = CursorUtil.getColumnIndexOrThrow(_cursor, "cmdOff");
      final int _cursorIndexOfSafeParking = CursorUtil.getColumnIndexOrThrow(_cursor, "safeParking");
      final int _cursorIndexOfBluetoothDevices = CursorUtil.getColumnIndexOrThrow(_cursor, "bluetoothDevices");
      final int _cursorIndexOfMphCamera = CursorUtil.getColumnIndexOrThrow(_cursor, "mphCamera");
      final DataFilterPref _result;
      // Only the first matching row is mapped. Any further matches, which wildcards can produce,
      // are skipped.
      if(_cursor.moveToFirst()) {
        _result = new DataFilterPref();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final boolean _tmpHumidity;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfHumidity);
        _tmpHumidity = _tmp != 0;
        _result.setHumidity(_tmpHumidity);
        final boolean _tmpDatalink;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfDatalink);
        _tmpDatalink = _tmp_1 != 0;
        _result.setDatalink(_tmpDatalink);
        final boolean _tmpFuel;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfFuel);
        _tmpFuel = _tmp_2 != 0;
        _result.setFuel(_tmpFuel);
        final boolean _tmpTemp;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfTemp);
        _tmpTemp = _tmp_3 != 0;
        _result.setTemp(_tmpTemp);
        final boolean _tmpTire;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfTire);
        _tmpTire = _tmp_4 != 0;
        _result.setTire(_tmpTire);
        final boolean _tmpPax;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfPax);
        _tmpPax = _tmp_5 != 0;
        _result.setPax(_tmpPax);
        final boolean _tmpVolt;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfVolt);
        _tmpVolt = _tmp_6 != 0;
        _result.setVolt(_tmpVolt);
        final boolean _tmpIdle;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfIdle);
        _tmpIdle = _tmp_7 != 0;
        _result.setIdle(_tmpIdle);
        final boolean _tmpRpm;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfRpm);
        _tmpRpm = _tmp_8 != 0;
        _result.setRpm(_tmpRpm);
        final boolean _tmpOnLine;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfOnLine);
        _tmpOnLine = _tmp_9 != 0;
        _result.setOnLine(_tmpOnLine);
        final boolean _tmpNoLocation;
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfNoLocation);
        _tmpNoLocation = _tmp_10 != 0;
        _result.setNoLocation(_tmpNoLocation);
        final boolean _tmpNoGps;
        final int _tmp_11;
        _tmp_11 = _cursor.getInt(_cursorIndexOfNoGps);
        _tmpNoGps = _tmp_11 != 0;
        _result.setNoGps(_tmpNoGps);
        final boolean _tmpNoBattery;
        final int _tmp_12;
        _tmp_12 = _cursor.getInt(_cursorIndexOfNoBattery);
        _tmpNoBattery = _tmp_12 != 0;
        _result.setNoBattery(_tmpNoBattery);
        final boolean _tmpSleeping;
        final int _tmp_13;
        _tmp_13 = _cursor.getInt(_cursorIndexOfSleeping);
        _tmpSleeping = _tmp_13 != 0;
        _result.setSleeping(_tmpSleeping);
        final boolean _tmpEnables;
        final int _tmp_14;
        _tmp_14 = _cursor.getInt(_cursorIndexOfEnables);
        _tmpEnables = _tmp_14 != 0;
        _result.setEnables(_tmpEnables);
        final boolean _tmpDisables;
        final int _tmp_15;
        _tmp_15 = _cursor.getInt(_cursorIndexOfDisables);
        _tmpDisables = _tmp_15 != 0;
        _result.setDisables(_tmpDisables);
        final boolean _tmpCmdOff;
        final int _tmp_16;
        _tmp_16 = _cursor.getInt(_cursorIndexOfCmdOff);
        _tmpCmdOff = _tmp_16 != 0;
        _result.setCmdOff(_tmpCmdOff);
        final boolean _tmpSafeParking;
        final int _tmp_17;
        _tmp_17 = _cursor.getInt(_cursorIndexOfSafeParking);
        _tmpSafeParking = _tmp_17 != 0;
        _result.setSafeParking(_tmpSafeParking);
        final boolean _tmpBluetoothDevices;
        final int _tmp_18;
        _tmp_18 = _cursor.getInt(_cursorIndexOfBluetoothDevices);
        _tmpBluetoothDevices = _tmp_18 != 0;
        _result.setBluetoothDevices(_tmpBluetoothDevices);
        final boolean _tmpMphCamera;
        final int _tmp_19;
        _tmp_19 = _cursor.getInt(_cursorIndexOfMphCamera);
        _tmpMphCamera = _tmp_19 != 0;
        _result.setMphCamera(_tmpMphCamera);
      } else {
        // A null result tells the caller that no row matched the pattern.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns an empty list because every column maps by hand to an int or a boolean, so no type
   * converter classes are required.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
