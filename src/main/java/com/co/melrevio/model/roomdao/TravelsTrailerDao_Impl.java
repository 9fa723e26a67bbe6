/*
 * Saves and looks up TravelsTrailer rows in a Room database through Kotlin suspend functions. Each
 * method gives its SQL work to CoroutinesRoom.execute as a Callable along with the caller's
 * Continuation, so the returned Object is either the result or the suspended marker. insert and
 * deleteAll run as write transactions, and getByCode reads the first row for a Code without a
 * transaction. The constructor builds the insert adapter and the DELETE statement once, and they
 * are reused with the shared RoomDatabase.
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
public final class TravelsTrailerDao_Impl implements TravelsTrailerDao {
  private final RoomDatabase db;

  // Compiled INSERT for trailers. Through nullif, an id of 0 is inserted as NULL, while an id such
  // as 5 is kept as 5.
  private final EntityInsertionAdapter<TravelsTrailer> __insertionAdapterOfTravelsTrailer;

  // A single DELETE statement shared across calls; each use must acquire it and release it
  // afterwards.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public TravelsTrailerDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.__insertionAdapterOfTravelsTrailer = new EntityInsertionAdapter<TravelsTrailer>(__db) {
      @Override
      protected String createQuery() {
        // OR ABORT turns a constraint clash into an exception, and the transaction around it then
        // rolls back.
        return "INSERT OR ABORT INTO `TravelsTrailer` (`id`,`IDTrailer`,`Code`,`Type`,`Plate`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, TravelsTrailer value) {
        // Positions 1 to 5 follow id, IDTrailer, Code, Type and Plate; note that Type is bound
        // before Plate here.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getIDTrailer());
        stmt.bindString(3, value.getCode());
        stmt.bindString(4, value.getType());
        stmt.bindString(5, value.getPlate());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM TravelsTrailer";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final TravelsTrailer data, final Continuation<? super Unit> $completion) {
    // The true flag makes Room run this Callable as a transaction.
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          __insertionAdapterOfTravelsTrailer.insert(data);
          // Reached only if insert returns normally, so a failed insert is not committed.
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
        // Acquired before the transaction begins and released after it ends, so it is returned on
        // every path.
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
  public Object getByCode(final String code, final Continuation<? super TravelsTrailer> $completion) {
    final String _sql = "SELECT * FROM TravelsTrailer WHERE Code = ?";
    // One-slot pooled query for the Code argument, which is released in the finally below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, code);
    // execute cancels this signal when the calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<TravelsTrailer>() {
      @Override
      public TravelsTrailer call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          // Column indexes are resolved by name once, and a missing column throws rather than
          // reading a wrong slot.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfIDTrailer = CursorUtil.getColumnIndexOrThrow(_cursor, "IDTrailer");
          final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "Code");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "Type");
          final int _cursorIndexOfPlate = CursorUtil.getColumnIndexOrThrow(_cursor, "Plate");
          final TravelsTrailer _result;
          // If no row matches, the result is null; when several rows share a Code, only the first
          // one the cursor returns is mapped.
          if(_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final int _tmpIDTrailer;
            _tmpIDTrailer = _cursor.getInt(_cursorIndexOfIDTrailer);
            final String _tmpCode;
            _tmpCode = _cursor.getString(_cursorIndexOfCode);
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            final String _tmpPlate;
            _tmpPlate = _cursor.getString(_cursorIndexOfPlate);
            // The constructor arguments follow IDTrailer, Code, Type, Plate, matching the cursor
            // reads above.
            _result = new TravelsTrailer(_tmpId,_tmpIDTrailer,_tmpCode,_tmpType,_tmpPlate);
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

  // Reports that mapping trailers requires no type converters.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
