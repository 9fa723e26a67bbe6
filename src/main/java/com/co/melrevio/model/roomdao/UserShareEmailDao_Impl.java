/*
 * Implements UserShareEmailDao on a RoomDatabase. One insertion adapter binds each entity into an
 * INSERT OR ABORT statement, and findByOwner maps cursor rows back into UserShareEmail objects.
 * Both calls run synchronously on the caller's thread and first assert that they are not inside a
 * suspending transaction. The adapter is built once in the constructor and reused for every batch.
 */
package com.co.melrevio.model.roomdao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Blocking DAO; each insert batch runs in its own transaction.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class UserShareEmailDao_Impl implements UserShareEmailDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<UserShareEmail> __insertionAdapterOfUserShareEmail;

  public UserShareEmailDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    // Built once per DAO: it compiles the statement from createQuery and fills it for each entity
    // through bind.
    this.__insertionAdapterOfUserShareEmail = new EntityInsertionAdapter<UserShareEmail>(__db) {
      @Override
      protected String createQuery() {
        // An id of 0 is stored as NULL through nullif, so the row gets a new id.
        return "INSERT OR ABORT INTO `UserShareEmail` (`id`,`email`,`owner`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, UserShareEmail value) {
        // Values bind in the column order of createQuery: id, email, owner.
        stmt.bindLong(1, value.getId());
        stmt.bindString(2, value.getEmail());
        stmt.bindString(3, value.getOwner());
      }
    };
  }

  @Override
  public void insertAll(final UserShareEmail... emails) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A conflicting row makes this throw before setTransactionSuccessful, so endTransaction
      // rolls back every row of the batch that was already written.
      __insertionAdapterOfUserShareEmail.insert(emails);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<UserShareEmail> findByOwner(final String owner) {
    final String _sql = "SELECT * FROM UserShareEmail WHERE owner = ?";
    // The query object comes from Room's shared pool and goes back to it through release in the
    // finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindString(1, owner);
    __db.assertNotSuspendingTransaction();
    // false means the cursor is not copied, and null means there is no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name, so a missing column throws instead of reading the wrong
      // one.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "owner");
      // An owner with no rows gives an empty list, never null.
      final List<UserShareEmail> _result = new ArrayList<UserShareEmail>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UserShareEmail _item = new UserShareEmail(
            _cursor.getInt(_cursorIndexOfId),
            _cursor.getString(_cursorIndexOfEmail),
            _cursor.getString(_cursorIndexOfOwner));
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
