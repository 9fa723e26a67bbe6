/*
 * Implements BLEDeviceDao on top of a RoomDatabase. The constructor builds the insert adapter and
 * three shared statements once, and every call reuses them. Each write first checks that no
 * suspending transaction is open, then runs in its own transaction. The transaction is marked
 * successful only after the statement completes and is ended in finally, so a throw rolls it back.
 * Shared statements are acquired, bound, run and released in finally, which frees them for the
 * next call. getAll copies every row through a cursor into new BLEDevice objects.
 */
package com.co.melrevio.model.roomdao;

import android.database.Cursor;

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
 * Room data access for BLEDevice rows. Every call blocks, so callers run them off the main thread.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class BLEDeviceDao_Impl implements BLEDeviceDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<BLEDevice> __insertionAdapterOfBLEDevice;

  // A shared statement compiles its SQL once and returns it from acquire while no other call holds
  // it; release hands it back.
  private final SharedSQLiteStatement __preparedStmtOfUpdateConnectionStatus;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByTypeAndVehicle;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public BLEDeviceDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBLEDevice = new EntityInsertionAdapter<BLEDevice>(__db) {
      @Override
      protected String createQuery() {
        // An id of 0 becomes NULL, so SQLite numbers the new row.
        return "INSERT OR ABORT INTO `BLEDevice` (`id`,`type`,`vehicleID`,`connectionStatus`,`configDetails`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, BLEDevice value) {
        // Bind indexes follow the column order in createQuery. For example, id 0 goes through
        // nullif(0, 0) and becomes NULL, so SQLite picks the next row id, while id 5 stays 5 and
        // the insert aborts if row 5 exists.
        stmt.bindLong(1, value.getId());
        stmt.bindString(2, value.getType());
        stmt.bindString(3, value.getVehicleID());
        stmt.bindLong(4, value.getConnectionStatus());
        stmt.bindString(5, value.getConfigDetails());
      }
    };
    this.__preparedStmtOfUpdateConnectionStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "UPDATE BLEDevice SET connectionStatus = ? WHERE type = ? AND vehicleID = ?";
      }
    };
    this.__preparedStmtOfDeleteByTypeAndVehicle = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM BLEDevice WHERE type = ? AND vehicleID = ?";
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM BLEDevice";
      }
    };
  }

  @Override
  public void insert(final BLEDevice device) {
    // Refuses to run this blocking write inside a suspending transaction of the same database.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfBLEDevice.insert(device);
      // This line is reached only when the insert did not throw. endTransaction then commits;
      // otherwise it rolls back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateConnectionStatus(final String type, final String vehicleID, final int connectionStatus) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateConnectionStatus.acquire();
    // Indexes follow the ? order in the SQL, so connectionStatus is bound first, unlike in the
    // method's parameter order.
    _stmt.bindLong(1, connectionStatus);
    _stmt.bindString(2, type);
    _stmt.bindString(3, vehicleID);
    try {
      __db.beginTransaction();
      try {
        // The count of changed rows is discarded. If no row matches the type and vehicleID, the
        // call changes nothing and reports no error.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      // The release sits in the outer finally, so the shared statement comes back even when the
      // transaction throws.
      __preparedStmtOfUpdateConnectionStatus.release(_stmt);
    }
  }

  @Override
  public void deleteByTypeAndVehicle(final String type, final String vehicleID) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByTypeAndVehicle.acquire();
    _stmt.bindString(1, type);
    _stmt.bindString(2, vehicleID);
    try {
      __db.beginTransaction();
      try {
        // Removes every row that matches both values; when nothing matches, the call still
        // succeeds.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteByTypeAndVehicle.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    try {
      __db.beginTransaction();
      try {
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
  public List<BLEDevice> getAll() {
    final String _sql = "SELECT * FROM BLEDevice";
    // The query takes 0 arguments because its SQL has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name once, before the loop, and the lookup throws if a
      // column is missing from the table.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfVehicleID = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleID");
      final int _cursorIndexOfConnectionStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "connectionStatus");
      final int _cursorIndexOfConfigDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "configDetails");
      final List<BLEDevice> _result = new ArrayList<BLEDevice>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BLEDevice _item;
        final int _tmpId;
        // Values are read by the indexes found above and passed to the BLEDevice constructor in
        // its parameter order.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        final String _tmpVehicleID;
        _tmpVehicleID = _cursor.getString(_cursorIndexOfVehicleID);
        final int _tmpConnectionStatus;
        _tmpConnectionStatus = _cursor.getInt(_cursorIndexOfConnectionStatus);
        final String _tmpConfigDetails;
        _tmpConfigDetails = _cursor.getString(_cursorIndexOfConfigDetails);
        _item = new BLEDevice(_tmpId,_tmpType,_tmpVehicleID,_tmpConnectionStatus,_tmpConfigDetails);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query released even when reading a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    // No type converters are needed, since every column is read as an int or a string.
    return Collections.emptyList();
  }
}
