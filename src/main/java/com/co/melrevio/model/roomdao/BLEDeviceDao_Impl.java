package com.co.melrevio.model.roomdao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room data access for BLEDevice rows. getAll blocks, so callers run it off the main thread.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class BLEDeviceDao_Impl implements BLEDeviceDao {
  private final RoomDatabase __db;

  public BLEDeviceDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public List<BLEDevice> getAll() {
    final String _sql = "SELECT * FROM BLEDevice";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfVehicleID = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleID");
      final int _cursorIndexOfConnectionStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "connectionStatus");
      final int _cursorIndexOfConfigDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "configDetails");
      final List<BLEDevice> _result = new ArrayList<BLEDevice>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BLEDevice _item;
        final int _tmpId;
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
      _cursor.close();
      _statement.release();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
