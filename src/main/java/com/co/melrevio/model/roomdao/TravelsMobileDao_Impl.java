/*
 * Saves and looks up TravelsMobile rows in a Room database through Kotlin suspend functions. Each
 * public method wraps its SQL in a Callable and passes it to CoroutinesRoom.execute with the
 * caller's Continuation, so the returned Object is either the result or the coroutine-suspended
 * marker. insert and deleteAll run as write transactions, while getByCode reads without one. The
 * insert adapter and the DELETE statement are built once in the constructor and then reused by
 * every call on the RoomDatabase that all members share.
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
public final class TravelsMobileDao_Impl implements TravelsMobileDao {
  private final RoomDatabase db;

  // Holds the compiled INSERT. nullif turns an id of 0 into NULL, so id 0 stores NULL in the id
  // column while id 7 stores 7. NULL gets a fresh key if that column is an integer primary key.
  private final EntityInsertionAdapter<TravelsMobile> __insertionAdapterOfTravelsMobile;

  // A single DELETE statement shared across calls; each use must acquire it and release it
  // afterwards so later calls can get it again.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public TravelsMobileDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.__insertionAdapterOfTravelsMobile = new EntityInsertionAdapter<TravelsMobile>(__db) {
      @Override
      protected String createQuery() {
        // OR ABORT makes a constraint clash throw, so the caller's transaction is never marked
        // successful and the row is not kept.
        return "INSERT OR ABORT INTO `TravelsMobile` (`id`,`IDMobile`,`Code`,`Plate`,`Type`,`Ope`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, TravelsMobile value) {
        // Bind positions 1 to 6 follow the column list of the INSERT above; changing the order on
        // one side only would store values in the wrong columns.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getIDMobile());
        stmt.bindString(3, value.getCode());
        stmt.bindString(4, value.getPlate());
        stmt.bindString(5, value.getType());
        stmt.bindString(6, value.getOpe());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM TravelsMobile";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final TravelsMobile data, final Continuation<? super Unit> $completion) {
    // The true flag asks Room to run this Callable as a transaction.
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          __insertionAdapterOfTravelsMobile.insert(data);
          // Only this mark makes endTransaction commit; if insert throws, the mark is skipped and
          // the insert is rolled back.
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
        // Acquired outside the transaction and released in the outer finally, so the statement
        // goes back even when the delete or the commit fails.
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
  public Object getByCode(final String code, final Continuation<? super TravelsMobile> $completion) {
    final String _sql = "SELECT * FROM TravelsMobile WHERE Code = ?";
    // Pooled query with one argument slot; the finally below releases it after the cursor is
    // closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, code);
    // execute cancels this signal when the calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<TravelsMobile>() {
      @Override
      public TravelsMobile call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          // Column positions are looked up once by name before any row is read; a missing column
          // throws here rather than yielding -1.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfIDMobile = CursorUtil.getColumnIndexOrThrow(_cursor, "IDMobile");
          final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "Code");
          final int _cursorIndexOfPlate = CursorUtil.getColumnIndexOrThrow(_cursor, "Plate");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "Type");
          final int _cursorIndexOfOpe = CursorUtil.getColumnIndexOrThrow(_cursor, "Ope");
          final TravelsMobile _result;
          // Only the first matching row is mapped: no match returns null, and if two rows share a
          // Code the later ones are ignored.
          if(_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final int _tmpIDMobile;
            _tmpIDMobile = _cursor.getInt(_cursorIndexOfIDMobile);
            final String _tmpCode;
            _tmpCode = _cursor.getString(_cursorIndexOfCode);
            final String _tmpPlate;
            _tmpPlate = _cursor.getString(_cursorIndexOfPlate);
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            final String _tmpOpe;
            _tmpOpe = _cursor.getString(_cursorIndexOfOpe);
            _result = new TravelsMobile(_tmpId,_tmpIDMobile,_tmpCode,_tmpPlate,_tmpType,_tmpOpe);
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

  // Tells Room this DAO needs no type converters.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
