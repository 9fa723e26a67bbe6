/*
 * Stores and reads DataMobileDevice rows in a SQLite table through Room. The constructor builds
 * one insert, delete and update adapter plus a shared clear-table statement, and each holds its
 * SQL and binds the entity's getters to numbered placeholders in column order. Every write method
 * wraps its adapter or statement in a database transaction that commits only if the work finishes
 * without throwing. The read methods take a pooled query, run it, copy each row into a new
 * DataMobileDevice by column name, and free the cursor and query in a finally block. Every public
 * method first runs Room's check against being called inside a coroutine transaction.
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
public final class DataMobileDeviceDao_Impl implements DataMobileDeviceDao {
  // Database that every adapter, shared statement and query in this class runs against.
  private final RoomDatabase __db;

  // Builds its INSERT from createQuery and binds one entity per execution; insertAll is its only
  // caller.
  private final EntityInsertionAdapter<DataMobileDevice> __insertionAdapterOfDataMobileDevice;

  private final EntityDeletionOrUpdateAdapter<DataMobileDevice> __deletionAdapterOfDataMobileDevice;

  private final EntityDeletionOrUpdateAdapter<DataMobileDevice> __updateAdapterOfDataMobileDevice;

  // Reusable DELETE statement for deleteAll, acquired and released on each call.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public DataMobileDeviceDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDataMobileDevice = new EntityInsertionAdapter<DataMobileDevice>(__db) {
      @Override
      protected String createQuery() {
        // nullif(?, 0) stores NULL instead of an id of 0, so the database can supply the key where
        // the column allows it, while a nonzero id such as 7 is stored as given. OR ABORT makes a
        // constraint conflict, such as a duplicate id, throw and abort the statement.
        return "INSERT OR ABORT INTO `DataMobileDevice` (`id`,`vehId`,`vehPlate`,`longitude`,`latitude`,`location`,`sensors`,`speed`,`route`,`msg`,`heading`,`deployed`,`vhpSafeParking`,`vehImgPath`,`fleetId`,`timeStamp`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt,
          final DataMobileDevice value) {
        // Placeholder positions must follow the column list in the SQL exactly; id is position 1
        // and timeStamp is position 16.
        stmt.bindLong(1, value.getId());
        stmt.bindString(2, value.getVehId());
        stmt.bindString(3, value.getVehPlate());
        stmt.bindString(4, value.getLongitude());
        stmt.bindString(5, value.getLatitude());
        stmt.bindString(6, value.getLocation());
        stmt.bindString(7, value.getSensors());
        stmt.bindString(8, value.getSpeed());
        stmt.bindString(9, value.getRoute());
        stmt.bindString(10, value.getMsg());
        stmt.bindString(11, value.getHeading());
        stmt.bindString(12, value.getDeployed());
        stmt.bindString(13, value.getVhpSafeParking());
        stmt.bindString(14, value.getVehImgPath());
        stmt.bindString(15, value.getFleetId());
        // timeStamp is bound as a long, and getAll and the find methods read it back with getLong.
        stmt.bindLong(16, value.getTimeStamp());
      }
    };
    this.__deletionAdapterOfDataMobileDevice = new EntityDeletionOrUpdateAdapter<DataMobileDevice>(__db) {
      @Override
      protected String createQuery() {
        // Rows are matched on id alone, so the other fields of the passed object do not affect
        // what is deleted.
        return "DELETE FROM `DataMobileDevice` WHERE `id` = ?";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final DataMobileDevice value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfDataMobileDevice = new EntityDeletionOrUpdateAdapter<DataMobileDevice>(__db) {
      @Override
      protected String createQuery() {
        // Every column is rewritten, including id, and the WHERE clause picks the row by id. An
        // object whose id has no row changes nothing and raises no error.
        return "UPDATE OR ABORT `DataMobileDevice` SET `id` = ?,`vehId` = ?,`vehPlate` = ?,`longitude` = ?,`latitude` = ?,`location` = ?,`sensors` = ?,`speed` = ?,`route` = ?,`msg` = ?,`heading` = ?,`deployed` = ?,`vhpSafeParking` = ?,`vehImgPath` = ?,`fleetId` = ?,`timeStamp` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final DataMobileDevice value) {
        stmt.bindLong(1, value.getId());
        stmt.bindString(2, value.getVehId());
        stmt.bindString(3, value.getVehPlate());
        stmt.bindString(4, value.getLongitude());
        stmt.bindString(5, value.getLatitude());
        stmt.bindString(6, value.getLocation());
        stmt.bindString(7, value.getSensors());
        stmt.bindString(8, value.getSpeed());
        stmt.bindString(9, value.getRoute());
        stmt.bindString(10, value.getMsg());
        stmt.bindString(11, value.getHeading());
        stmt.bindString(12, value.getDeployed());
        stmt.bindString(13, value.getVhpSafeParking());
        stmt.bindString(14, value.getVehImgPath());
        stmt.bindString(15, value.getFleetId());
        stmt.bindLong(16, value.getTimeStamp());
        // Position 17 fills the WHERE clause from the same getter as position 1, so the row's key
        // is set to the value it already has.
        stmt.bindLong(17, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Has no WHERE clause, so every row in the table is removed.
        final String _query = "DELETE FROM DataMobileDevice";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final DataMobileDevice... value) {
    // Room's guard that rejects this blocking call when it is made from inside a coroutine-based
    // transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Every element of the varargs array is inserted inside one transaction. If any insert
      // throws, setTransactionSuccessful is skipped and endTransaction rolls all of them back. An
      // empty array commits an empty transaction.
      __insertionAdapterOfDataMobileDevice.insert(value);
      __db.setTransactionSuccessful();
    } finally {
      // Commits only if the transaction was marked successful; otherwise it rolls back. It runs
      // even when the insert throws.
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final DataMobileDevice value) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the DELETE for this one object. The count of affected rows is dropped, so a missing
      // id passes silently.
      __deletionAdapterOfDataMobileDevice.handle(value);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final DataMobileDevice... value) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Updates each element in array order within the same transaction. A failure on any element
      // rolls back the earlier ones, and the returned row total is discarded.
      __updateAdapterOfDataMobileDevice.handleMultiple(value);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction starts and released in the outer finally
    // block, so it goes back to the shared slot even if beginning or running the transaction
    // throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    try {
      __db.beginTransaction();
      try {
        // Returns the number of rows removed, which this method does not use.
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
  public List<DataMobileDevice> getAll() {
    final String _sql = "SELECT * FROM DataMobileDevice";
    // The 0 means the query takes no bind arguments. The pooled query is handed back by release()
    // in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false means the result is not copied into a separate cursor, and null means no cancellation
    // signal is passed.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each column index is looked up by name once, before the row loop. getColumnIndexOrThrow
      // throws if the table lacks that column, and it does so before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfVehId = CursorUtil.getColumnIndexOrThrow(_cursor, "vehId");
      final int _cursorIndexOfVehPlate = CursorUtil.getColumnIndexOrThrow(_cursor, "vehPlate");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
      final int _cursorIndexOfSensors = CursorUtil.getColumnIndexOrThrow(_cursor, "sensors");
      final int _cursorIndexOfSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "speed");
      final int _cursorIndexOfRoute = CursorUtil.getColumnIndexOrThrow(_cursor, "route");
      final int _cursorIndexOfMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "msg");
      final int _cursorIndexOfHeading = CursorUtil.getColumnIndexOrThrow(_cursor, "heading");
      final int _cursorIndexOfDeployed = CursorUtil.getColumnIndexOrThrow(_cursor, "deployed");
      final int _cursorIndexOfVhpSafeParking = CursorUtil.getColumnIndexOrThrow(_cursor, "vhpSafeParking");
      final int _cursorIndexOfVehImgPath = CursorUtil.getColumnIndexOrThrow(_cursor, "vehImgPath");
      final int _cursorIndexOfFleetId = CursorUtil.getColumnIndexOrThrow(_cursor, "fleetId");
      final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
      // The list is sized from the row count. An empty table gives an empty list, not null.
      final List<DataMobileDevice> _result = new ArrayList<DataMobileDevice>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DataMobileDevice _item;
        _item = new DataMobileDevice();
        // The id is read with getInt, while the insert and update adapters bind it with bindLong.
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _item.setVehId(_cursor.getString(_cursorIndexOfVehId));
        _item.setVehPlate(_cursor.getString(_cursorIndexOfVehPlate));
        _item.setLongitude(_cursor.getString(_cursorIndexOfLongitude));
        _item.setLatitude(_cursor.getString(_cursorIndexOfLatitude));
        _item.setLocation(_cursor.getString(_cursorIndexOfLocation));
        _item.setSensors(_cursor.getString(_cursorIndexOfSensors));
        _item.setSpeed(_cursor.getString(_cursorIndexOfSpeed));
        _item.setRoute(_cursor.getString(_cursorIndexOfRoute));
        _item.setMsg(_cursor.getString(_cursorIndexOfMsg));
        _item.setHeading(_cursor.getString(_cursorIndexOfHeading));
        _item.setDeployed(_cursor.getString(_cursorIndexOfDeployed));
        _item.setVhpSafeParking(_cursor.getString(_cursorIndexOfVhpSafeParking));
        _item.setVehImgPath(_cursor.getString(_cursorIndexOfVehImgPath));
        _item.setFleetId(_cursor.getString(_cursorIndexOfFleetId));
        // The only column read as a long. Every other column except id is read as a String.
        _item.setTimeStamp(_cursor.getLong(_cursorIndexOfTimeStamp));
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query released even if mapping a row throws midway.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public DataMobileDevice findById(final String id) {
    // LIKE compares the id as text against a pattern, so % and _ in the argument act as wildcards.
    // For example, "1%" matches ids 1, 10 and 123, and "5" matches only id 5.
    final String _sql = "SELECT * FROM DataMobileDevice WHERE id LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Argument positions start at 1. The string is bound as-is, with no escaping of wildcard
    // characters.
    _statement.bindString(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfVehId = CursorUtil.getColumnIndexOrThrow(_cursor, "vehId");
      final int _cursorIndexOfVehPlate = CursorUtil.getColumnIndexOrThrow(_cursor, "vehPlate");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
      final int _cursorIndexOfSensors = CursorUtil.getColumnIndexOrThrow(_cursor, "sensors");
      final int _cursorIndexOfSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "speed");
      final int _cursorIndexOfRoute = CursorUtil.getColumnIndexOrThrow(_cursor, "route");
      final int _cursorIndexOfMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "msg");
      final int _cursorIndexOfHeading = CursorUtil.getColumnIndexOrThrow(_cursor, "heading");
      final int _cursorIndexOfDeployed = CursorUtil.getColumnIndexOrThrow(_cursor, "deployed");
      final int _cursorIndexOfVhpSafeParking = CursorUtil.getColumnIndexOrThrow(_cursor, "vhpSafeParking");
      final int _cursorIndexOfVehImgPath = CursorUtil.getColumnIndexOrThrow(_cursor, "vehImgPath");
      final int _cursorIndexOfFleetId = CursorUtil.getColumnIndexOrThrow(_cursor, "fleetId");
      final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
      final DataMobileDevice _result;
      // Only the first matching row is mapped. When a pattern matches several rows, the rest are
      // ignored, and with no ORDER BY the row chosen is not fixed.
      if(_cursor.moveToFirst()) {
        _result = new DataMobileDevice();
        _result.setId(_cursor.getInt(_cursorIndexOfId));
        _result.setVehId(_cursor.getString(_cursorIndexOfVehId));
        _result.setVehPlate(_cursor.getString(_cursorIndexOfVehPlate));
        _result.setLongitude(_cursor.getString(_cursorIndexOfLongitude));
        _result.setLatitude(_cursor.getString(_cursorIndexOfLatitude));
        _result.setLocation(_cursor.getString(_cursorIndexOfLocation));
        _result.setSensors(_cursor.getString(_cursorIndexOfSensors));
        _result.setSpeed(_cursor.getString(_cursorIndexOfSpeed));
        _result.setRoute(_cursor.getString(_cursorIndexOfRoute));
        _result.setMsg(_cursor.getString(_cursorIndexOfMsg));
        _result.setHeading(_cursor.getString(_cursorIndexOfHeading));
        _result.setDeployed(_cursor.getString(_cursorIndexOfDeployed));
        _result.setVhpSafeParking(_cursor.getString(_cursorIndexOfVhpSafeParking));
        _result.setVehImgPath(_cursor.getString(_cursorIndexOfVehImgPath));
        _result.setFleetId(_cursor.getString(_cursorIndexOfFleetId));
        _result.setTimeStamp(_cursor.getLong(_cursorIndexOfTimeStamp));
      } else {
        // No match gives null rather than an exception, so callers must check the result.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DataMobileDevice> findByVehicleId(final String vehId) {
    // Same LIKE rules as findById, but all matches are returned. For example, "AB%" returns every
    // row whose vehId starts with AB, in no guaranteed order.
    final String _sql = "SELECT * FROM DataMobileDevice WHERE vehId LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, vehId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfVehId = CursorUtil.getColumnIndexOrThrow(_cursor, "vehId");
      final int _cursorIndexOfVehPlate = CursorUtil.getColumnIndexOrThrow(_cursor, "vehPlate");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
      final int _cursorIndexOfSensors = CursorUtil.getColumnIndexOrThrow(_cursor, "sensors");
      final int _cursorIndexOfSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "speed");
      final int _cursorIndexOfRoute = CursorUtil.getColumnIndexOrThrow(_cursor, "route");
      final int _cursorIndexOfMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "msg");
      final int _cursorIndexOfHeading = CursorUtil.getColumnIndexOrThrow(_cursor, "heading");
      final int _cursorIndexOfDeployed = CursorUtil.getColumnIndexOrThrow(_cursor, "deployed");
      final int _cursorIndexOfVhpSafeParking = CursorUtil.getColumnIndexOrThrow(_cursor, "vhpSafeParking");
      final int _cursorIndexOfVehImgPath = CursorUtil.getColumnIndexOrThrow(_cursor, "vehImgPath");
      final int _cursorIndexOfFleetId = CursorUtil.getColumnIndexOrThrow(_cursor, "fleetId");
      final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
      // A pattern with no match gives an empty list. The loop starts before the first row, so
      // moveToNext visits every row.
      final List<DataMobileDevice> _result = new ArrayList<DataMobileDevice>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DataMobileDevice _item;
        _item = new DataMobileDevice();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _item.setVehId(_cursor.getString(_cursorIndexOfVehId));
        _item.setVehPlate(_cursor.getString(_cursorIndexOfVehPlate));
        _item.setLongitude(_cursor.getString(_cursorIndexOfLongitude));
        _item.setLatitude(_cursor.getString(_cursorIndexOfLatitude));
        _item.setLocation(_cursor.getString(_cursorIndexOfLocation));
        _item.setSensors(_cursor.getString(_cursorIndexOfSensors));
        _item.setSpeed(_cursor.getString(_cursorIndexOfSpeed));
        _item.setRoute(_cursor.getString(_cursorIndexOfRoute));
        _item.setMsg(_cursor.getString(_cursorIndexOfMsg));
        _item.setHeading(_cursor.getString(_cursorIndexOfHeading));
        _item.setDeployed(_cursor.getString(_cursorIndexOfDeployed));
        _item.setVhpSafeParking(_cursor.getString(_cursorIndexOfVhpSafeParking));
        _item.setVehImgPath(_cursor.getString(_cursorIndexOfVehImgPath));
        _item.setFleetId(_cursor.getString(_cursorIndexOfFleetId));
        _item.setTimeStamp(_cursor.getLong(_cursorIndexOfTimeStamp));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Empty because every column maps directly to a String, int or long, so no type converters are
  // needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
