/*
 * Stores, changes, removes and reads rows of the DataMobileFleetRoom table through the
 * RoomDatabase handed to the constructor. The constructor builds one reusable adapter for each
 * kind of write, plus a shared DELETE-all statement. Each write method runs its adapter inside its
 * own transaction, so a batch either commits whole or rolls back. The read methods build a pooled
 * query and copy each cursor row into a new DataMobileFleetRoom through its setters. They close
 * the cursor and release the query before returning. Each DAO method first asserts that it is not
 * running inside a suspending transaction.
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
public final class DataMobileDeviceFleetDao_Impl implements DataMobileDeviceFleetDao {
  private final RoomDatabase db;

  private final EntityInsertionAdapter<DataMobileFleetRoom> __insertionAdapterOfDataMobileFleetRoom;

  private final EntityDeletionOrUpdateAdapter<DataMobileFleetRoom> __deletionAdapterOfDataMobileFleetRoom;

  private final EntityDeletionOrUpdateAdapter<DataMobileFleetRoom> __updateAdapterOfDataMobileFleetRoom;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public DataMobileDeviceFleetDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.__insertionAdapterOfDataMobileFleetRoom = new EntityInsertionAdapter<DataMobileFleetRoom>(__db) {
      @Override
      protected String createQuery() {
        // nullif turns an id of 0 into NULL, so SQLite picks the key instead of storing 0. OR
        // ABORT makes a duplicate key throw, which aborts this statement.
        return "INSERT OR ABORT INTO `DataMobileFleetRoom` (`id`,`fleetId`,`name`,`vehCant`,`timeStamp`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, DataMobileFleetRoom value) {
        stmt.bindLong(1, value.getId());
        stmt.bindString(2, value.getFleetId());
        stmt.bindString(3, value.getName());
        stmt.bindLong(4, value.getVehCant());
        stmt.bindLong(5, value.getTimeStamp());
      }
    };
    this.__deletionAdapterOfDataMobileFleetRoom = new EntityDeletionOrUpdateAdapter<DataMobileFleetRoom>(__db) {
      @Override
      protected String createQuery() {
        return "DELETE FROM `DataMobileFleetRoom` WHERE `id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, DataMobileFleetRoom value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfDataMobileFleetRoom = new EntityDeletionOrUpdateAdapter<DataMobileFleetRoom>(__db) {
      @Override
      protected String createQuery() {
        // The id is bound twice, once as the new value and once in the WHERE clause. A row is
        // therefore found by the entity's current id, and an entity whose id matches no row
        // changes nothing and raises no error.
        return "UPDATE OR ABORT `DataMobileFleetRoom` SET `id` = ?,`fleetId` = ?,`name` = ?,`vehCant` = ?,`timeStamp` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, DataMobileFleetRoom value) {
        stmt.bindLong(1, value.getId());
        stmt.bindString(2, value.getFleetId());
        stmt.bindString(3, value.getName());
        stmt.bindLong(4, value.getVehCant());
        stmt.bindLong(5, value.getTimeStamp());
        stmt.bindLong(6, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM DataMobileFleetRoom";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(DataMobileFleetRoom... dataMobileFleetRooms) {
    // Throws when the caller is inside a suspending transaction, which blocking calls like this
    // one must not join.
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // Inserts the entries one by one with the same statement. If any fails, for example on a
      // duplicate id, setTransactionSuccessful is skipped and endTransaction rolls back the rows
      // already inserted by this call. An empty array commits an empty transaction.
      __insertionAdapterOfDataMobileFleetRoom.insert(dataMobileFleetRooms);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void delete(DataMobileFleetRoom dataMobileFleetRoom) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // Deletes by id only; the argument's other fields are ignored. An id with no matching row
      // deletes nothing, and the affected-row count from handle is discarded.
      __deletionAdapterOfDataMobileFleetRoom.handle(dataMobileFleetRoom);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void update(DataMobileFleetRoom... dataMobileFleetRoom) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // Runs the UPDATE once per entity inside this one transaction. Either all rows change, or on
      // an exception none do; the updated-row total is not returned.
      __updateAdapterOfDataMobileFleetRoom.handleMultiple(dataMobileFleetRoom);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    db.assertNotSuspendingTransaction();
    // acquire hands out the compiled shared statement, which must be handed back through release
    // even if the delete throws, as the outer finally does.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    try {
      db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        db.setTransactionSuccessful();
      } finally {
        db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<DataMobileFleetRoom> getAll() {
    final String _sql = "SELECT * FROM DataMobileFleetRoom";
    // Zero bind arguments; the pooled query object taken here goes back to the pool through
    // release in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      // Each column index is looked up once by name before the loop, and a missing column throws
      // rather than reading a wrong slot.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFleetId = CursorUtil.getColumnIndexOrThrow(_cursor, "fleetId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfVehCant = CursorUtil.getColumnIndexOrThrow(_cursor, "vehCant");
      final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
      // Presized from the row count; an empty table gives an empty list, never null.
      final List<DataMobileFleetRoom> _result = new ArrayList<DataMobileFleetRoom>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DataMobileFleetRoom _item;
        _item = new DataMobileFleetRoom();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpFleetId;
        _tmpFleetId = _cursor.getString(_cursorIndexOfFleetId);
        _item.setFleetId(_tmpFleetId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final int _tmpVehCant;
        _tmpVehCant = _cursor.getInt(_cursorIndexOfVehCant);
        _item.setVehCant(_tmpVehCant);
        final long _tmpTimeStamp;
        _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
        _item.setTimeStamp(_tmpTimeStamp);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query is released, and both run even when mapping a row
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public DataMobileFleetRoom findById(String id) {
    // LIKE makes this a pattern match, not equality: the string argument is compared with the text
    // form of the id column, so % or _ in it act as wildcards.
    final String _sql = "SELECT * FROM DataMobileFleetRoom WHERE id LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, id);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFleetId = CursorUtil.getColumnIndexOrThrow(_cursor, "fleetId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfVehCant = CursorUtil.getColumnIndexOrThrow(_cursor, "vehCant");
      final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
      final DataMobileFleetRoom _result;
      // Only the first matching row is mapped; with no match the method returns null instead of
      // throwing.
      if (_cursor.moveToFirst()) {
        _result = new DataMobileFleetRoom();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpFleetId;
        _tmpFleetId = _cursor.getString(_cursorIndexOfFleetId);
        _result.setFleetId(_tmpFleetId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result.setName(_tmpName);
        final int _tmpVehCant;
        _tmpVehCant = _cursor.getInt(_cursorIndexOfVehCant);
        _result.setVehCant(_tmpVehCant);
        final long _tmpTimeStamp;
        _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
        _result.setTimeStamp(_tmpTimeStamp);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DataMobileFleetRoom> findByFleetId(String fleetId) {
    // Matched with LIKE, so % and _ in fleetId are wildcards and, under SQLite's default LIKE,
    // ASCII letters ignore case. For example, "ab%" returns every row whose fleetId starts with ab
    // or AB.
    final String _sql = "SELECT * FROM DataMobileFleetRoom WHERE fleetId LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, fleetId);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFleetId = CursorUtil.getColumnIndexOrThrow(_cursor, "fleetId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfVehCant = CursorUtil.getColumnIndexOrThrow(_cursor, "vehCant");
      final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
      final List<DataMobileFleetRoom> _result = new ArrayList<DataMobileFleetRoom>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DataMobileFleetRoom _item;
        _item = new DataMobileFleetRoom();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpFleetId;
        _tmpFleetId = _cursor.getString(_cursorIndexOfFleetId);
        _item.setFleetId(_tmpFleetId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final int _tmpVehCant;
        _tmpVehCant = _cursor.getInt(_cursorIndexOfVehCant);
        _item.setVehCant(_tmpVehCant);
        final long _tmpTimeStamp;
        _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
        _item.setTimeStamp(_tmpTimeStamp);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Empty because every column maps straight onto an SQLite integer or text value, so no type
  // converters are needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
