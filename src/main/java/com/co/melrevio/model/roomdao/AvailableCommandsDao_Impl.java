/*
 * Gives blocking, synchronous access to the AvailableCommands table through Room. Writes go either
 * through entity adapters, which bind an AvailableCommands object's fields to a compiled
 * statement, or through the shared delete-all statement. Each write runs in its own transaction
 * that commits only if the statement finishes. Reads run SELECT queries and build a new
 * AvailableCommands from each cursor row through its setters. Every public method first asserts
 * that it is not inside a suspending transaction, because these calls block the calling thread.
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
public final class AvailableCommandsDao_Impl implements AvailableCommandsDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<AvailableCommands> __insertionAdapterOfAvailableCommands;

  // The deletion adapter and the update adapter both locate the row by id only.
  private final EntityDeletionOrUpdateAdapter<AvailableCommands> __deletionAdapterOfAvailableCommands;

  private final EntityDeletionOrUpdateAdapter<AvailableCommands> __updateAdapterOfAvailableCommands;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public AvailableCommandsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAvailableCommands = new EntityInsertionAdapter<AvailableCommands>(__db) {
      @Override
      protected String createQuery() {
        // An id of 0 becomes NULL through nullif, so the database assigns the key. OR ABORT throws
        // on a constraint conflict, and the surrounding transaction then rolls back.
        return "INSERT OR ABORT INTO `AvailableCommands` (`id`,`cmdID`,`cmdDiviceID`,`cmdName`,`cmdAvailableApp`,`cmsAccessControlID`,`password`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, AvailableCommands value) {
        // bindString rejects null on the platform statement, so cmdID, cmdDiviceID, cmdName,
        // cmdAvailableApp and password must be non-null before the insert.
        stmt.bindLong(1, value.getId());
        stmt.bindString(2, value.getCmdID());
        stmt.bindString(3, value.getCmdDiviceID());
        stmt.bindString(4, value.getCmdName());
        stmt.bindString(5, value.getCmdAvailableApp());
        stmt.bindLong(6, value.getCmsAccessControlID());
        stmt.bindString(7, value.getPassword());
      }
    };
    this.__deletionAdapterOfAvailableCommands = new EntityDeletionOrUpdateAdapter<AvailableCommands>(__db) {
      @Override
      protected String createQuery() {
        // Only the id is bound, so the other fields of the passed object play no part in which row
        // is deleted.
        return "DELETE FROM `AvailableCommands` WHERE `id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, AvailableCommands value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfAvailableCommands = new EntityDeletionOrUpdateAdapter<AvailableCommands>(__db) {
      @Override
      protected String createQuery() {
        // id appears twice: as the value in SET and as the key in WHERE.
        return "UPDATE OR ABORT `AvailableCommands` SET `id` = ?,`cmdID` = ?,`cmdDiviceID` = ?,`cmdName` = ?,`cmdAvailableApp` = ?,`cmsAccessControlID` = ?,`password` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, AvailableCommands value) {
        stmt.bindLong(1, value.getId());
        stmt.bindString(2, value.getCmdID());
        stmt.bindString(3, value.getCmdDiviceID());
        stmt.bindString(4, value.getCmdName());
        stmt.bindString(5, value.getCmdAvailableApp());
        stmt.bindLong(6, value.getCmsAccessControlID());
        stmt.bindString(7, value.getPassword());
        // Both id placeholders take the same getId value, so this statement never changes a row's
        // id; every other column is overwritten.
        stmt.bindLong(8, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM AvailableCommands";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final AvailableCommands... arr) {
    // Throws if the calling thread is inside a suspending transaction, because this method blocks.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All elements are inserted in one transaction, so if any row aborts, none of the array is
      // kept. An empty array commits with no rows.
      __insertionAdapterOfAvailableCommands.insert(arr);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final AvailableCommands arr) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A row whose id is absent from the table is skipped without error; the affected count from
      // handle is discarded.
      __deletionAdapterOfAvailableCommands.handle(arr);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final AvailableCommands... arr) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each element is matched by its own id within one transaction. Elements with no matching
      // row change nothing, and one abort rolls back the whole batch.
      __updateAdapterOfAvailableCommands.handleMultiple(arr);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Borrows the shared statement, which must be returned in the outer finally so later calls can
    // reuse it.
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
  public List<AvailableCommands> getAll() {
    final String _sql = "SELECT * FROM AvailableCommands";
    // Zero arguments, since this query has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCmdID = CursorUtil.getColumnIndexOrThrow(_cursor, "cmdID");
      final int _cursorIndexOfCmdDiviceID = CursorUtil.getColumnIndexOrThrow(_cursor, "cmdDiviceID");
      final int _cursorIndexOfCmdName = CursorUtil.getColumnIndexOrThrow(_cursor, "cmdName");
      final int _cursorIndexOfCmdAvailableApp = CursorUtil.getColumnIndexOrThrow(_cursor, "cmdAvailableApp");
      final int _cursorIndexOfCmsAccessControlID = CursorUtil.getColumnIndexOrThrow(_cursor, "cmsAccessControlID");
      final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
      // Presized to the cursor's row count. An empty table returns an empty list, never null.
      final List<AvailableCommands> _result = new ArrayList<AvailableCommands>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AvailableCommands _item;
        // Each row gets a fresh object built with the no-argument constructor and filled through
        // setters, so no two list entries share state.
        _item = new AvailableCommands();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpCmdID;
        _tmpCmdID = _cursor.getString(_cursorIndexOfCmdID);
        _item.setCmdID(_tmpCmdID);
        final String _tmpCmdDiviceID;
        _tmpCmdDiviceID = _cursor.getString(_cursorIndexOfCmdDiviceID);
        _item.setCmdDiviceID(_tmpCmdDiviceID);
        final String _tmpCmdName;
        _tmpCmdName = _cursor.getString(_cursorIndexOfCmdName);
        _item.setCmdName(_tmpCmdName);
        final String _tmpCmdAvailableApp;
        _tmpCmdAvailableApp = _cursor.getString(_cursorIndexOfCmdAvailableApp);
        _item.setCmdAvailableApp(_tmpCmdAvailableApp);
        final int _tmpCmsAccessControlID;
        _tmpCmsAccessControlID = _cursor.getInt(_cursorIndexOfCmsAccessControlID);
        _item.setCmsAccessControlID(_tmpCmsAccessControlID);
        final String _tmpPassword;
        _tmpPassword = _cursor.getString(_cursorIndexOfPassword);
        _item.setPassword(_tmpPassword);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public AvailableCommands findById(final long id) {
    // The long is compared with LIKE and no wildcards, so it matches rows whose id has the same
    // text; for example, 42 matches id 42 but not 142.
    final String _sql = "SELECT * FROM AvailableCommands WHERE id LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCmdID = CursorUtil.getColumnIndexOrThrow(_cursor, "cmdID");
      final int _cursorIndexOfCmdDiviceID = CursorUtil.getColumnIndexOrThrow(_cursor, "cmdDiviceID");
      final int _cursorIndexOfCmdName = CursorUtil.getColumnIndexOrThrow(_cursor, "cmdName");
      final int _cursorIndexOfCmdAvailableApp = CursorUtil.getColumnIndexOrThrow(_cursor, "cmdAvailableApp");
      final int _cursorIndexOfCmsAccessControlID = CursorUtil.getColumnIndexOrThrow(_cursor, "cmsAccessControlID");
      final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
      final AvailableCommands _result;
      // Only the first row is mapped; if no id matches, the method returns null.
      if(_cursor.moveToFirst()) {
        _result = new AvailableCommands();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpCmdID;
        _tmpCmdID = _cursor.getString(_cursorIndexOfCmdID);
        _result.setCmdID(_tmpCmdID);
        final String _tmpCmdDiviceID;
        _tmpCmdDiviceID = _cursor.getString(_cursorIndexOfCmdDiviceID);
        _result.setCmdDiviceID(_tmpCmdDiviceID);
        final String _tmpCmdName;
        _tmpCmdName = _cursor.getString(_cursorIndexOfCmdName);
        _result.setCmdName(_tmpCmdName);
        final String _tmpCmdAvailableApp;
        _tmpCmdAvailableApp = _cursor.getString(_cursorIndexOfCmdAvailableApp);
        _result.setCmdAvailableApp(_tmpCmdAvailableApp);
        final int _tmpCmsAccessControlID;
        _tmpCmsAccessControlID = _cursor.getInt(_cursorIndexOfCmsAccessControlID);
        _result.setCmsAccessControlID(_tmpCmsAccessControlID);
        final String _tmpPassword;
        _tmpPassword = _cursor.getString(_cursorIndexOfPassword);
        _result.setPassword(_tmpPassword);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed first, then the query object goes back to the pool, on both normal
      // return and exception.
      _cursor.close();
      _statement.release();
    }
  }

  // No type converters are needed because every column maps directly to an int or a String.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
