/*
 * Implements MotivesReviewTechnicianDao against a RoomDatabase. The constructor prepares two
 * statements once: an insertion adapter that binds the three columns, and a shared DELETE.
 * insertAll and deleteAll each run their statement inside a transaction. getAll maps the cursor
 * row by row into new objects. Every method first asserts that it is not running inside a
 * suspending transaction.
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
 * Room data access for MotivesReviewTechnician rows. Every call blocks, so callers run them off the
 * main thread.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MotivesReviewTechnicianDao_Impl implements MotivesReviewTechnicianDao {
  private final RoomDatabase __db;

  // Holds the INSERT text and binds each motive into it. It is built once and lives as long as the
  // DAO.
  private final EntityInsertionAdapter<MotivesReviewTechnician> __insertionAdapterOfMotivesReviewTechnician;

  // Compiled once and reused; acquire and release hand it between callers.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public MotivesReviewTechnicianDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMotivesReviewTechnician = new EntityInsertionAdapter<MotivesReviewTechnician>(__db) {
      // The backticks let the column named select, which is an SQL keyword, be used as a name.
      @Override
      protected String createQuery() {
        // An id of 0 becomes NULL, so SQLite numbers the new row.
        return "INSERT OR ABORT INTO `MotivesReviewTechnician` (`id`,`motive`,`select`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, MotivesReviewTechnician value) {
        // Bind positions follow the column list: id, motive, select.
        stmt.bindLong(1, value.getId());
        stmt.bindString(2, value.getMotive());
        stmt.bindLong(3, value.getSelect());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM MotivesReviewTechnician";
      }
    };
  }

  @Override
  public void insertAll(final MotivesReviewTechnician... motives) {
    // Throws if the current thread is inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // The whole batch shares one transaction. If any motive conflicts, the exception skips
    // setTransactionSuccessful and endTransaction rolls back the earlier inserts too. For example,
    // if three motives are inserted and the second reuses id 4, none of the three is kept.
    __db.beginTransaction();
    try {
      __insertionAdapterOfMotivesReviewTechnician.insert(motives);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Borrows the shared statement. The outer finally returns it even if the delete throws.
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
  public List<MotivesReviewTechnician> getAll() {
    final String _sql = "SELECT * FROM MotivesReviewTechnician";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are found by name once, before the loop, so the column order of SELECT * does not
      // matter.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMotive = CursorUtil.getColumnIndexOrThrow(_cursor, "motive");
      final int _cursorIndexOfSelect = CursorUtil.getColumnIndexOrThrow(_cursor, "select");
      // Sized to the row count. An empty table yields an empty list, never null.
      final List<MotivesReviewTechnician> _result = new ArrayList<MotivesReviewTechnician>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MotivesReviewTechnician _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpMotive;
        _tmpMotive = _cursor.getString(_cursorIndexOfMotive);
        final int _tmpSelect;
        _tmpSelect = _cursor.getInt(_cursorIndexOfSelect);
        _item = new MotivesReviewTechnician(_tmpId,_tmpMotive,_tmpSelect);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs on every path, including a failed mapping, so the cursor is closed and the query
      // object goes back to its pool.
      _cursor.close();
      _statement.release();
    }
  }

  // No type converters are needed, since every column is an int or text.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
