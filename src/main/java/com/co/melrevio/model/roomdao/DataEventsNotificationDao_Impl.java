/*
 * Stores, reads and clears event-notification rows in a Room SQLite database, and deletes user
 * rows by id. The constructor builds insert, update and delete adapters plus a reusable delete-all
 * statement, each with its SQL and the way entity fields bind to `?` placeholders. Each write
 * method runs inside its own transaction on the shared `RoomDatabase`, and each read method maps
 * cursor columns back onto new `DataEventsNotifications` objects. All of them share that one
 * database handle.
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
public final class DataEventsNotificationDao_Impl implements DataEventsNotificationDao {
  // Source of every transaction and query below; the adapters and the shared statement are bound
  // to it as well.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DataEventsNotifications> __insertionAdapterOfDataEventsNotifications;

  private final EntityDeletionOrUpdateAdapter<DataUser> __deletionAdapterOfDataUser;

  private final EntityDeletionOrUpdateAdapter<DataEventsNotifications> __updateAdapterOfDataEventsNotifications;

  // Compiled once and handed out through acquire/release, so repeated `deleteAll` calls can reuse
  // the statement instead of recompiling the SQL.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public DataEventsNotificationDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDataEventsNotifications = new EntityInsertionAdapter<DataEventsNotifications>(__db) {
      @Override
      protected String createQuery() {
        // `nullif(?, 0)` stores an id of 0 as NULL while any other id passes through unchanged,
        // e.g. 7 stays 7. Under OR ABORT a constraint conflict aborts the statement with an
        // exception.
        return "INSERT OR ABORT INTO `DataEventsNotifications` (`id`,`device`,`message`,`date`,`statusViewed`,`vehId`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, DataEventsNotifications value) {
        stmt.bindLong(1, value.getId());
        stmt.bindString(2, value.getDevice());
        stmt.bindString(3, value.getMessage());
        stmt.bindString(4, value.getDate());
        final int _tmp;
        // SQLite has no boolean type, so the flag is written as 1 for true and 0 for false; the
        // readers below turn it back with `!= 0`.
        _tmp = value.getStatusViewed() ? 1 : 0;
        stmt.bindLong(5, _tmp);
        stmt.bindString(6, value.getVehId());
      }
    };
    this.__deletionAdapterOfDataUser = new EntityDeletionOrUpdateAdapter<DataUser>(__db) {
      @Override
      protected String createQuery() {
        return "DELETE FROM `DataUser` WHERE `id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, DataUser value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfDataEventsNotifications = new EntityDeletionOrUpdateAdapter<DataEventsNotifications>(__db) {
      @Override
      protected String createQuery() {
        // The row is matched by its current id, and the SET clause writes that same id back, so
        // the key does not change.
        return "UPDATE OR ABORT `DataEventsNotifications` SET `id` = ?,`device` = ?,`message` = ?,`date` = ?,`statusViewed` = ?,`vehId` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, DataEventsNotifications value) {
        stmt.bindLong(1, value.getId());
        stmt.bindString(2, value.getDevice());
        stmt.bindString(3, value.getMessage());
        stmt.bindString(4, value.getDate());
        final int _tmp;
        _tmp = value.getStatusViewed() ? 1 : 0;
        stmt.bindLong(5, _tmp);
        stmt.bindString(6, value.getVehId());
        // The seventh placeholder is the WHERE key, so the id is bound a second time after the six
        // SET values.
        stmt.bindLong(7, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM DataEventsNotifications";
        return _query;
      }
    };
  }

  @Override
  public void insert(DataEventsNotifications... data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Every row in the varargs batch is inserted in this one transaction. If any insert throws,
      // `setTransactionSuccessful` is skipped and the whole batch is rolled back.
      __insertionAdapterOfDataEventsNotifications.insert(data);
      __db.setTransactionSuccessful();
    } finally {
      // Commits only when the success flag was set; on an exception the transaction is ended
      // without it, so earlier writes are undone.
      __db.endTransaction();
    }
  }

  @Override
  public void delete(DataUser obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Binds only the user's id, so only the row whose id equals `obj.getId()` is removed; the
      // other fields are ignored.
      __deletionAdapterOfDataUser.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(DataEventsNotifications... repos) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each entity is applied with its own UPDATE; an entity with no matching id changes nothing
      // and is not an error.
      __updateAdapterOfDataEventsNotifications.handleMultiple(repos);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is taken before the transaction and returned in the outer finally, so it is
    // released even if the delete or the commit throws.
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
  public List<DataEventsNotifications> getAll() {
    // `date` is read as a string, so DESC orders rows by text comparison of those strings, not by
    // parsed time.
    final String _sql = "SELECT * FROM DataEventsNotifications ORDER BY date DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name before the loop, and a missing column throws
      // instead of returning -1.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDevice = CursorUtil.getColumnIndexOrThrow(_cursor, "device");
      final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfStatusViewed = CursorUtil.getColumnIndexOrThrow(_cursor, "statusViewed");
      final int _cursorIndexOfVehId = CursorUtil.getColumnIndexOrThrow(_cursor, "vehId");
      // The list is pre-sized to the row count; with no rows the loop never runs and an empty list
      // is returned, never null.
      final List<DataEventsNotifications> _result = new ArrayList<DataEventsNotifications>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DataEventsNotifications _item;
        _item = new DataEventsNotifications();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpDevice;
        _tmpDevice = _cursor.getString(_cursorIndexOfDevice);
        _item.setDevice(_tmpDevice);
        final String _tmpMessage;
        _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
        _item.setMessage(_tmpMessage);
        final String _tmpDate;
        _tmpDate = _cursor.getString(_cursorIndexOfDate);
        _item.setDate(_tmpDate);
        final boolean _tmpStatusViewed;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfStatusViewed);
        // Any nonzero stored value reads as true, matching the 1/0 encoding used by the writers.
        _tmpStatusViewed = _tmp != 0;
        _item.setStatusViewed(_tmpStatusViewed);
        final String _tmpVehId;
        _tmpVehId = _cursor.getString(_cursorIndexOfVehId);
        _item.setVehId(_tmpVehId);
        _result.add(_item);
      }
      // Cursor and query are released in the finally below, whether the mapping succeeds or
      // throws.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public DataEventsNotifications findById(long id) {
    final String _sql = "SELECT * FROM DataEventsNotifications WHERE id LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The single placeholder is bound by position, starting at 1 as SQLite requires.
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDevice = CursorUtil.getColumnIndexOrThrow(_cursor, "device");
      final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfStatusViewed = CursorUtil.getColumnIndexOrThrow(_cursor, "statusViewed");
      final int _cursorIndexOfVehId = CursorUtil.getColumnIndexOrThrow(_cursor, "vehId");
      final DataEventsNotifications _result;
      // Only the first matching row is mapped; any further rows are ignored.
      if(_cursor.moveToFirst()) {
        _result = new DataEventsNotifications();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpDevice;
        _tmpDevice = _cursor.getString(_cursorIndexOfDevice);
        _result.setDevice(_tmpDevice);
        final String _tmpMessage;
        _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
        _result.setMessage(_tmpMessage);
        final String _tmpDate;
        _tmpDate = _cursor.getString(_cursorIndexOfDate);
        _result.setDate(_tmpDate);
        final boolean _tmpStatusViewed;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfStatusViewed);
        _tmpStatusViewed = _tmp != 0;
        _result.setStatusViewed(_tmpStatusViewed);
        final String _tmpVehId;
        _tmpVehId = _cursor.getString(_cursorIndexOfVehId);
        _result.setVehId(_tmpVehId);
      } else {
        // With no matching row the method returns null, so callers must check for it.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    // No type converters are needed, since every column maps to a plain string, integer or boolean
    // field.
    return Collections.emptyList();
  }
}
