/*
 * Reads and writes rows of the ElapsedTime table, where rows are matched by IdService and each row
 * holds twelve integer time fields. All of these methods block: each first checks that it is not
 * running inside a suspending Room transaction, then does its work on the calling thread. Every
 * write wraps one prebuilt adapter or shared statement in its own transaction, so a failure leaves
 * no partial change. getAll and findById map the twelve columns, looked up by name, into the
 * ElapsedTime constructor.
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
public final class ElapsedTimeDao_Impl implements ElapsedTimeDao {
  private final RoomDatabase database;

  // OR ABORT makes a conflicting insert throw instead of replacing the row. An IdService of 0 is
  // bound through nullif as NULL rather than 0.
  private final EntityInsertionAdapter<ElapsedTime> insertionAdapterOfElapsedTime;

  private final EntityDeletionOrUpdateAdapter<ElapsedTime> deletionAdapterOfElapsedTime;

  private final EntityDeletionOrUpdateAdapter<ElapsedTime> updateAdapterOfElapsedTime;

  private final SharedSQLiteStatement deleteAllStatement;

  public ElapsedTimeDao_Impl(final RoomDatabase database) {
    this.database = database;
    this.insertionAdapterOfElapsedTime = new EntityInsertionAdapter<ElapsedTime>(database) {
      @Override
      protected String createQuery() {
        return "INSERT OR ABORT INTO `ElapsedTime` (`IdService`,`Days`,`Hours`,`Milliseconds`,`Minutes`,`Seconds`,`Ticks`,`TotalDays`,`TotalHours`,`TotalMilliseconds`,`TotalMinutes`,`TotalSeconds`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final ElapsedTime entity) {
        // Bind indexes 1 to 12 follow the column order listed in the INSERT text.
        statement.bindLong(1, entity.getIdService());
        statement.bindLong(2, entity.getDays());
        statement.bindLong(3, entity.getHours());
        statement.bindLong(4, entity.getMilliseconds());
        statement.bindLong(5, entity.getMinutes());
        statement.bindLong(6, entity.getSeconds());
        statement.bindLong(7, entity.getTicks());
        statement.bindLong(8, entity.getTotalDays());
        statement.bindLong(9, entity.getTotalHours());
        statement.bindLong(10, entity.getTotalMilliseconds());
        statement.bindLong(11, entity.getTotalMinutes());
        statement.bindLong(12, entity.getTotalSeconds());
      }
    };
    // Matches only on IdService, so the entity's other fields play no part in choosing which row
    // to delete.
    this.deletionAdapterOfElapsedTime = new EntityDeletionOrUpdateAdapter<ElapsedTime>(database) {
      @Override
      protected String createQuery() {
        return "DELETE FROM `ElapsedTime` WHERE `IdService` = ?";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final ElapsedTime entity) {
        statement.bindLong(1, entity.getIdService());
      }
    };
    // Every column is rewritten, and parameter 13 is the WHERE key. Both IdService bindings come
    // from the same getter, so for an entity with IdService 7 the statement runs as SET IdService
    // = 7 ... WHERE IdService = 7. The key therefore never changes, and if no row has that id
    // nothing is written.
    this.updateAdapterOfElapsedTime = new EntityDeletionOrUpdateAdapter<ElapsedTime>(database) {
      @Override
      protected String createQuery() {
        return "UPDATE OR ABORT `ElapsedTime` SET `IdService` = ?,`Days` = ?,`Hours` = ?,`Milliseconds` = ?,`Minutes` = ?,`Seconds` = ?,`Ticks` = ?,`TotalDays` = ?,`TotalHours` = ?,`TotalMilliseconds` = ?,`TotalMinutes` = ?,`TotalSeconds` = ? WHERE `IdService` = ?";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final ElapsedTime entity) {
        statement.bindLong(1, entity.getIdService());
        statement.bindLong(2, entity.getDays());
        statement.bindLong(3, entity.getHours());
        statement.bindLong(4, entity.getMilliseconds());
        statement.bindLong(5, entity.getMinutes());
        statement.bindLong(6, entity.getSeconds());
        statement.bindLong(7, entity.getTicks());
        statement.bindLong(8, entity.getTotalDays());
        statement.bindLong(9, entity.getTotalHours());
        statement.bindLong(10, entity.getTotalMilliseconds());
        statement.bindLong(11, entity.getTotalMinutes());
        statement.bindLong(12, entity.getTotalSeconds());
        statement.bindLong(13, entity.getIdService());
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ElapsedTime";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final ElapsedTime... value) {
    // Throws instead of running this blocking write inside a coroutine transaction, where it could
    // deadlock against that transaction.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // All items go in as one transaction. For example, if the third of five items conflicts, OR
      // ABORT throws, setTransactionSuccessful is skipped, and endTransaction rolls back the first
      // two items as well.
      insertionAdapterOfElapsedTime.insert(value);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void delete(final ElapsedTime value) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // The affected-row count is ignored, so deleting an entity whose IdService is not stored
      // does nothing and raises no error.
      deletionAdapterOfElapsedTime.handle(value);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void update(final ElapsedTime... value) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // Same all-or-nothing rule as insertAll: one failing entity rolls back the updates already
      // made to the others in the same call.
      updateAdapterOfElapsedTime.handleMultiple(value);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    database.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction starts and released in the outer
    // finally, so it goes back to its pool even when the delete fails.
    final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
    try {
      database.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        database.setTransactionSuccessful();
      } finally {
        database.endTransaction();
      }
    } finally {
      deleteAllStatement.release(_stmt);
    }
  }

  @Override
  public List<ElapsedTime> getAll() {
    // There is no ORDER BY, so the list comes back in whatever order SQLite returns the rows.
    final String _sql = "SELECT * FROM ElapsedTime";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Column positions are looked up by name once per query, so the column order of SELECT *
      // does not matter. A missing column throws before any row is read.
      final int _cursorIndexOfIdService = CursorUtil.getColumnIndexOrThrow(_cursor, "IdService");
      final int _cursorIndexOfDays = CursorUtil.getColumnIndexOrThrow(_cursor, "Days");
      final int _cursorIndexOfHours = CursorUtil.getColumnIndexOrThrow(_cursor, "Hours");
      final int _cursorIndexOfMilliseconds = CursorUtil.getColumnIndexOrThrow(_cursor, "Milliseconds");
      final int _cursorIndexOfMinutes = CursorUtil.getColumnIndexOrThrow(_cursor, "Minutes");
      final int _cursorIndexOfSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "Seconds");
      final int _cursorIndexOfTicks = CursorUtil.getColumnIndexOrThrow(_cursor, "Ticks");
      final int _cursorIndexOfTotalDays = CursorUtil.getColumnIndexOrThrow(_cursor, "TotalDays");
      final int _cursorIndexOfTotalHours = CursorUtil.getColumnIndexOrThrow(_cursor, "TotalHours");
      final int _cursorIndexOfTotalMilliseconds = CursorUtil.getColumnIndexOrThrow(_cursor, "TotalMilliseconds");
      final int _cursorIndexOfTotalMinutes = CursorUtil.getColumnIndexOrThrow(_cursor, "TotalMinutes");
      final int _cursorIndexOfTotalSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "TotalSeconds");
      // The list is sized to the row count up front, so adding rows never has to grow it.
      final List<ElapsedTime> _result = new ArrayList<ElapsedTime>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ElapsedTime _item;
        final int _tmpIdService;
        _tmpIdService = _cursor.getInt(_cursorIndexOfIdService);
        final int _tmpDays;
        _tmpDays = _cursor.getInt(_cursorIndexOfDays);
        final int _tmpHours;
        _tmpHours = _cursor.getInt(_cursorIndexOfHours);
        final int _tmpMilliseconds;
        _tmpMilliseconds = _cursor.getInt(_cursorIndexOfMilliseconds);
        final int _tmpMinutes;
        _tmpMinutes = _cursor.getInt(_cursorIndexOfMinutes);
        final int _tmpSeconds;
        _tmpSeconds = _cursor.getInt(_cursorIndexOfSeconds);
        final int _tmpTicks;
        _tmpTicks = _cursor.getInt(_cursorIndexOfTicks);
        final int _tmpTotalDays;
        _tmpTotalDays = _cursor.getInt(_cursorIndexOfTotalDays);
        final int _tmpTotalHours;
        _tmpTotalHours = _cursor.getInt(_cursorIndexOfTotalHours);
        final int _tmpTotalMilliseconds;
        _tmpTotalMilliseconds = _cursor.getInt(_cursorIndexOfTotalMilliseconds);
        final int _tmpTotalMinutes;
        _tmpTotalMinutes = _cursor.getInt(_cursorIndexOfTotalMinutes);
        final int _tmpTotalSeconds;
        _tmpTotalSeconds = _cursor.getInt(_cursorIndexOfTotalSeconds);
        // The constructor arguments must stay in this order, which matches the ElapsedTime
        // constructor's parameter order.
        _item = new ElapsedTime(_tmpIdService,_tmpDays,_tmpHours,_tmpMilliseconds,_tmpMinutes,_tmpSeconds,_tmpTicks,_tmpTotalDays,_tmpTotalHours,_tmpTotalMilliseconds,_tmpTotalMinutes,_tmpTotalSeconds);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // The cursor is closed before the pooled query is released, and both happen even if mapping
      // a row throws.
      _statement.release();
    }
  }

  @Override
  public ElapsedTime findById(final int idService) {
    // LIKE compares the number as text. With no wildcards in an integer this acts as an exact
    // match, so 12 matches an IdService of 12 but not 120.
    final String _sql = "SELECT * FROM ElapsedTime WHERE IdService LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, idService);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfIdService = CursorUtil.getColumnIndexOrThrow(_cursor, "IdService");
      final int _cursorIndexOfDays = CursorUtil.getColumnIndexOrThrow(_cursor, "Days");
      final int _cursorIndexOfHours = CursorUtil.getColumnIndexOrThrow(_cursor, "Hours");
      final int _cursorIndexOfMilliseconds = CursorUtil.getColumnIndexOrThrow(_cursor, "Milliseconds");
      final int _cursorIndexOfMinutes = CursorUtil.getColumnIndexOrThrow(_cursor, "Minutes");
      final int _cursorIndexOfSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "Seconds");
      final int _cursorIndexOfTicks = CursorUtil.getColumnIndexOrThrow(_cursor, "Ticks");
      final int _cursorIndexOfTotalDays = CursorUtil.getColumnIndexOrThrow(_cursor, "TotalDays");
      final int _cursorIndexOfTotalHours = CursorUtil.getColumnIndexOrThrow(_cursor, "TotalHours");
      final int _cursorIndexOfTotalMilliseconds = CursorUtil.getColumnIndexOrThrow(_cursor, "TotalMilliseconds");
      final int _cursorIndexOfTotalMinutes = CursorUtil.getColumnIndexOrThrow(_cursor, "TotalMinutes");
      final int _cursorIndexOfTotalSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "TotalSeconds");
      final ElapsedTime _result;
      // Only the first matching row is mapped, and when no row matches the method returns null
      // instead of throwing.
      if(_cursor.moveToFirst()) {
        final int _tmpIdService;
        _tmpIdService = _cursor.getInt(_cursorIndexOfIdService);
        final int _tmpDays;
        _tmpDays = _cursor.getInt(_cursorIndexOfDays);
        final int _tmpHours;
        _tmpHours = _cursor.getInt(_cursorIndexOfHours);
        final int _tmpMilliseconds;
        _tmpMilliseconds = _cursor.getInt(_cursorIndexOfMilliseconds);
        final int _tmpMinutes;
        _tmpMinutes = _cursor.getInt(_cursorIndexOfMinutes);
        final int _tmpSeconds;
        _tmpSeconds = _cursor.getInt(_cursorIndexOfSeconds);
        final int _tmpTicks;
        _tmpTicks = _cursor.getInt(_cursorIndexOfTicks);
        final int _tmpTotalDays;
        _tmpTotalDays = _cursor.getInt(_cursorIndexOfTotalDays);
        final int _tmpTotalHours;
        _tmpTotalHours = _cursor.getInt(_cursorIndexOfTotalHours);
        final int _tmpTotalMilliseconds;
        _tmpTotalMilliseconds = _cursor.getInt(_cursorIndexOfTotalMilliseconds);
        final int _tmpTotalMinutes;
        _tmpTotalMinutes = _cursor.getInt(_cursorIndexOfTotalMinutes);
        final int _tmpTotalSeconds;
        _tmpTotalSeconds = _cursor.getInt(_cursorIndexOfTotalSeconds);
        _result = new ElapsedTime(_tmpIdService,_tmpDays,_tmpHours,_tmpMilliseconds,_tmpMinutes,_tmpSeconds,_tmpTicks,_tmpTotalDays,_tmpTotalHours,_tmpTotalMilliseconds,_tmpTotalMinutes,_tmpTotalSeconds);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // This class needs no type converters, because every column it reads or writes is an integer.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
