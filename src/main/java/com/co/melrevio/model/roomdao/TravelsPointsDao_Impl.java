/*
 * Stores and reads TravelsPoints rows, many per Code, in a Room database through Kotlin suspend
 * functions. insertAll writes a whole list in one transaction, deleteAll empties the table, and
 * getByCode returns every row matching a Code as a list. Each method hands a Callable to
 * CoroutinesRoom.execute with the caller's Continuation. The insert adapter and the DELETE
 * statement are created once in the constructor and shared by all calls. The NX flag is kept as a
 * boolean in the entity but as an integer in the table, and the insert binding and the query
 * mapping convert it in opposite directions.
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TravelsPointsDao_Impl implements TravelsPointsDao {
  private final RoomDatabase db;

  // Compiled INSERT used for every element of a list. nullif sends an id of 0 as NULL, so a list
  // of new points all with id 0 does not reuse one key value.
  private final EntityInsertionAdapter<TravelsPoints> __insertionAdapterOfTravelsPoints;

  // Shared DELETE statement that must be acquired and released around each use.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public TravelsPointsDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.__insertionAdapterOfTravelsPoints = new EntityInsertionAdapter<TravelsPoints>(__db) {
      @Override
      protected String createQuery() {
        // OR ABORT throws on the first constraint clash; because insertAll wraps the batch in one
        // transaction, the rows inserted before it are rolled back too.
        return "INSERT OR ABORT INTO `TravelsPoints` (`id`,`Code`,`A`,`D`,`N`,`NX`,`S`,`X`,`y`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, TravelsPoints value) {
        stmt.bindLong(1, value.getId());
        stmt.bindString(2, value.getCode());
        stmt.bindString(3, value.getA());
        stmt.bindString(4, value.getD());
        stmt.bindString(5, value.getN());
        final int _tmp;
        // NX is stored as an integer: true binds 1 and false binds 0.
        _tmp = value.getNX() ? 1 : 0;
        stmt.bindLong(6, _tmp);
        // Positions 1 to 9 follow the INSERT column list, ending with X and then y.
        stmt.bindLong(7, value.getS());
        stmt.bindString(8, value.getX());
        stmt.bindString(9, value.getY());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM TravelsPoints";
        return _query;
      }
    };
  }

  @Override
  public Object insertAll(final ArrayList<TravelsPoints> data, final Continuation<? super Unit> $completion) {
    // The true flag runs the whole batch as one transaction, so the list is stored entirely or not
    // at all.
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          // The adapter runs the same compiled statement once per element in list order; an empty
          // list inserts nothing but still commits.
          __insertionAdapterOfTravelsPoints.insert(data);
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
        // The outer finally returns the statement to the shared slot even when the delete throws.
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
  public Object getByCode(final String code, final Continuation<? super List<TravelsPoints>> $completion) {
    final String _sql = "SELECT * FROM TravelsPoints WHERE Code = ?";
    // Pooled query with one bind slot for the Code; it is released after the cursor closes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, code);
    // execute cancels this signal if the calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<List<TravelsPoints>>() {
      @Override
      public List<TravelsPoints> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          // Every column position is resolved once before the loop, and a missing column throws
          // immediately.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "Code");
          final int _cursorIndexOfA = CursorUtil.getColumnIndexOrThrow(_cursor, "A");
          final int _cursorIndexOfD = CursorUtil.getColumnIndexOrThrow(_cursor, "D");
          final int _cursorIndexOfN = CursorUtil.getColumnIndexOrThrow(_cursor, "N");
          final int _cursorIndexOfNX = CursorUtil.getColumnIndexOrThrow(_cursor, "NX");
          final int _cursorIndexOfS = CursorUtil.getColumnIndexOrThrow(_cursor, "S");
          final int _cursorIndexOfX = CursorUtil.getColumnIndexOrThrow(_cursor, "X");
          final int _cursorIndexOfY = CursorUtil.getColumnIndexOrThrow(_cursor, "y");
          // Sized from the row count; a Code with no rows returns an empty list, never null.
          final List<TravelsPoints> _result = new ArrayList<TravelsPoints>(_cursor.getCount());
          // moveToNext starts before the first row, so every matching row is visited in cursor
          // order.
          while(_cursor.moveToNext()) {
            final TravelsPoints _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpCode;
            _tmpCode = _cursor.getString(_cursorIndexOfCode);
            final String _tmpA;
            _tmpA = _cursor.getString(_cursorIndexOfA);
            final String _tmpD;
            _tmpD = _cursor.getString(_cursorIndexOfD);
            final String _tmpN;
            _tmpN = _cursor.getString(_cursorIndexOfN);
            final boolean _tmpNX;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfNX);
            // Any nonzero value reads back as true, so a stored 1 or 2 gives true and only 0 gives
            // false.
            _tmpNX = _tmp != 0;
            final int _tmpS;
            _tmpS = _cursor.getInt(_cursorIndexOfS);
            final String _tmpX;
            _tmpX = _cursor.getString(_cursorIndexOfX);
            final String _tmpY;
            _tmpY = _cursor.getString(_cursorIndexOfY);
            _item = new TravelsPoints(_tmpId,_tmpCode,_tmpA,_tmpD,_tmpN,_tmpNX,_tmpS,_tmpX,_tmpY);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // This entity needs no registered type converters, because NX is converted by hand above.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
