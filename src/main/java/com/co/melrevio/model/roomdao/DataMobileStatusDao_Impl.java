/*
 * Stores, changes, removes and reads rows of the DataMobileStatus table, each an integer id with
 * name, value and perc held as text. Construction prepares an insert adapter, a delete-by-id
 * adapter, an update adapter and a shared delete-all statement. Each write method runs its adapter
 * inside its own transaction, which commits only if no exception escapes. Reads build a pooled
 * query and copy each cursor row into a new DataMobileStatus through its setters. The cursor is
 * closed and the query released in a finally block.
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
public final class DataMobileStatusDao_Impl implements DataMobileStatusDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DataMobileStatus> __insertionAdapterOfDataMobileStatus;

  private final EntityDeletionOrUpdateAdapter<DataMobileStatus> __deletionAdapterOfDataMobileStatus;

  private final EntityDeletionOrUpdateAdapter<DataMobileStatus> __updateAdapterOfDataMobileStatus;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public DataMobileStatusDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDataMobileStatus = new EntityInsertionAdapter<DataMobileStatus>(__db) {
      @Override
      protected String createQuery() {
        // nullif turns an id of 0 into NULL so SQLite can pick the key. OR ABORT makes a duplicate
        // id throw, which rolls back the whole insertAll batch.
        return "INSERT OR ABORT INTO `DataMobileStatus` (`id`,`name`,`value`,`perc`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, DataMobileStatus value) {
        stmt.bindLong(1, value.getId());
        stmt.bindString(2, value.getName());
        stmt.bindString(3, value.getValue());
        stmt.bindString(4, value.getPerc());
      }
    };
    this.__deletionAdapterOfDataMobileStatus = new EntityDeletionOrUpdateAdapter<DataMobileStatus>(__db) {
      @Override
      protected String createQuery() {
        return "DELETE FROM `DataMobileStatus` WHERE `id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, DataMobileStatus value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfDataMobileStatus = new EntityDeletionOrUpdateAdapter<DataMobileStatus>(__db) {
      @Override
      protected String createQuery() {
        return "UPDATE OR ABORT `DataMobileStatus` SET `id` = ?,`name` = ?,`value` = ?,`perc` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, DataMobileStatus value) {
        stmt.bindLong(1, value.getId());
        stmt.bindString(2, value.getName());
        stmt.bindString(3, value.getValue());
        stmt.bindString(4, value.getPerc());
        // The fifth placeholder repeats the id for the WHERE clause, so rows are matched by their
        // current id. An id that matches no row updates nothing, silently.
        stmt.bindLong(5, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM DataMobileStatus";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(DataMobileStatus... dataMobileStatuses) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Any exception skips setTransactionSuccessful, so endTransaction rolls back every status
      // already inserted by this call.
      __insertionAdapterOfDataMobileStatus.insert(dataMobileStatuses);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(DataMobileStatus dataMobileStatus) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Only the id is bound, so the row whose id matches is deleted whatever its other fields
      // hold; a missing id is not an error.
      __deletionAdapterOfDataMobileStatus.handle(dataMobileStatus);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(DataMobileStatus... dataMobileStatuses) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All entities share one transaction, so a failure part way leaves every row as it was.
      __updateAdapterOfDataMobileStatus.handleMultiple(dataMobileStatuses);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The compiled statement is shared across calls, so the release in the outer finally must run
    // even when the delete or the transaction throws.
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
  public List<DataMobileStatus> getAll() {
    final String _sql = "SELECT * FROM DataMobileStatus";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each column index is found by name once; a missing column throws.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final int _cursorIndexOfPerc = CursorUtil.getColumnIndexOrThrow(_cursor, "perc");
      // Sized up front from the cursor's row count; an empty table yields an empty list, not null.
      final List<DataMobileStatus> _result = new ArrayList<DataMobileStatus>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final DataMobileStatus _item;
        _item = new DataMobileStatus();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpValue;
        _tmpValue = _cursor.getString(_cursorIndexOfValue);
        _item.setValue(_tmpValue);
        final String _tmpPerc;
        _tmpPerc = _cursor.getString(_cursorIndexOfPerc);
        _item.setPerc(_tmpPerc);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public DataMobileStatus findById(String id) {
    // LIKE compares the string argument with the id column as text, so % and _ widen the match.
    // For example, "1%" matches ids 1, 10 and 15.
    final String _sql = "SELECT * FROM DataMobileStatus WHERE id LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final int _cursorIndexOfPerc = CursorUtil.getColumnIndexOrThrow(_cursor, "perc");
      final DataMobileStatus _result;
      // Only the first row is read, and null is returned when nothing matches.
      if (_cursor.moveToFirst()) {
        _result = new DataMobileStatus();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result.setName(_tmpName);
        final String _tmpValue;
        _tmpValue = _cursor.getString(_cursorIndexOfValue);
        _result.setValue(_tmpValue);
        final String _tmpPerc;
        _tmpPerc = _cursor.getString(_cursorIndexOfPerc);
        _result.setPerc(_tmpPerc);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // No type converters are needed because all four columns are plain integer or text values.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
