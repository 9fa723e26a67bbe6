/*
 * Saves and looks up TravelsNP rows in a Room database through Kotlin suspend functions.
 * CoroutinesRoom.execute runs each method's Callable against the shared RoomDatabase and resumes
 * the caller's Continuation with the result. insert and deleteAll are write transactions, and
 * getByCode reads at most one row without a transaction. The insert adapter and the DELETE
 * statement are made once in the constructor and reused by all later calls.
 */
package com.co.melrevio.model.roomdao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TravelsNPDao_Impl implements TravelsNPDao {
  private final RoomDatabase db;

  // Compiled INSERT for TravelsNP. An id of 0 is bound and then turned into NULL by nullif, while
  // any other id such as 12 is stored as given.
  private final EntityInsertionAdapter<TravelsNP> __insertionAdapterOfTravelsNP;

  // The DELETE is shared between calls, so it is acquired and released around each use.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public TravelsNPDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.__insertionAdapterOfTravelsNP = new EntityInsertionAdapter<TravelsNP>(__db) {
      @Override
      protected String createQuery() {
        // OR ABORT makes a duplicate key or other constraint failure throw, which rolls back the
        // surrounding transaction.
        return "INSERT OR ABORT INTO `TravelsNP` (`id`,`Code`,`ETA`,`N`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, TravelsNP value) {
        // Positions 1 to 4 match id, Code, ETA and N in the INSERT column list.
        stmt.bindLong(1, value.getId());
        stmt.bindString(2, value.getCode());
        stmt.bindString(3, value.getETA());
        stmt.bindString(4, value.getN());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM TravelsNP";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final TravelsNP data, final Continuation<? super Unit> $completion) {
    // The true flag runs the Callable as a transaction, and the result comes back through the
    // Continuation.
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          __insertionAdapterOfTravelsNP.insert(data);
          // Without this call, endTransaction rolls the insert back; an exception skips it on
          // purpose.
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteAll(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The outer finally returns the statement even if beginning, running or ending the
        // transaction throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        try {
          db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object getByCode(final String code, final Continuation<? super TravelsNP> $completion) {
    final String _sql = "SELECT * FROM TravelsNP WHERE Code = ?";
    // Takes a pooled query object with one bind slot, which is released in the finally after the
    // cursor closes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, code);
    // Passed to execute, which cancels it when the waiting coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<TravelsNP>() {
      @Override
      public TravelsNP call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          // Each column index is resolved by name once, and a missing column throws before any row
          // is read.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "Code");
          final int _cursorIndexOfETA = CursorUtil.getColumnIndexOrThrow(_cursor, "ETA");
          final int _cursorIndexOfN = CursorUtil.getColumnIndexOrThrow(_cursor, "N");
          final TravelsNP _result;
          // Only the first row counts: an unknown Code returns null, and further rows with the
          // same Code are not read.
          if(_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpCode;
            _tmpCode = _cursor.getString(_cursorIndexOfCode);
            final String _tmpETA;
            _tmpETA = _cursor.getString(_cursorIndexOfETA);
            final String _tmpN;
            _tmpN = _cursor.getString(_cursorIndexOfN);
            _result = new TravelsNP(_tmpId,_tmpCode,_tmpETA,_tmpN);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // No type converters are needed to map this entity.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
