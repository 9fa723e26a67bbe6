/*
 * Backs TravelsAppointmensDao with SQL on the shared RoomDatabase: insert binds one entity into a
 * reusable INSERT, deleteAll runs a single cached DELETE, and the three reads build their SQL on
 * every call because the IN list grows with the number of types. Reads turn each cursor row into a
 * TravelsAppointments in query order. Every method hands its work to CoroutinesRoom.execute, which
 * suspends the caller until the Callable finishes on a database thread. Nothing but the database
 * and the two cached statements is shared between calls.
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
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room data access for TravelsAppointments rows. Every method suspends; writes run in a
 * transaction.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TravelsAppointmensDao_Impl implements TravelsAppointmensDao {
  // Database that every statement and transaction of this class runs on; it is passed in once and
  // shared by all methods.
  private final RoomDatabase __db;

  // Compiles the INSERT once and binds each entity into it, so repeated inserts reuse one
  // statement.
  private final EntityInsertionAdapter<TravelsAppointments> __insertionAdapterOfTravelsAppointments;

  // Cached DELETE statement; each call must acquire it and then release it so the next call can
  // reuse it.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public TravelsAppointmensDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTravelsAppointments = new EntityInsertionAdapter<TravelsAppointments>(__db) {
      @Override
      protected String createQuery() {
        // nullif turns an id of 0 into NULL, so SQLite assigns the next rowid. OR ABORT makes a
        // conflict throw instead of replacing the row.
        return "INSERT OR ABORT INTO `TravelsAppointments` (`id`,`Code`,`Type`,`DK`,`D`,`C`,`S`,`P`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final TravelsAppointments value) {
        // The binding order must match the column list of the INSERT: 1 is id, 2 Code, 3 Type, 4
        // DK, 5 D, 6 C, 7 S, 8 P. If a column moves in one place and not the other, values are
        // written to the wrong columns.
        stmt.bindLong(1, value.getId());
        stmt.bindString(2, value.getCode());
        stmt.bindString(3, value.getType());
        stmt.bindString(4, value.getDK());
        stmt.bindString(5, value.getD());
        stmt.bindString(6, value.getC());
        // S is an Int, so it is bound as a long; every other column except id is bound as text.
        stmt.bindLong(7, value.getS());
        stmt.bindString(8, value.getP());
      }
    };
    // The query string never changes, so one compiled statement serves every deleteAll call.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM TravelsAppointments";
        return _query;
      }
    };
  }

  // Inserts one appointment; a conflict aborts it and the exception reaches the suspended caller.
  @Override
  public Object insert(final TravelsAppointments data, final Continuation<? super Unit> $completion) {
    // true marks this as a write, so the Callable runs on the database's transaction executor.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The order is begin, then setTransactionSuccessful, then endTransaction in finally. If
        // insert throws, setTransactionSuccessful is skipped and endTransaction rolls the row
        // back.
        __db.beginTransaction();
        try {
          __insertionAdapterOfTravelsAppointments.insert(data);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Removes every appointment at once; nothing is returned, so callers cannot tell how many rows
  // were deleted.
  @Override
  public Object deleteAll(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // acquire hands out the cached statement and must be paired with the release below.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          // The outer finally releases the statement even when the DELETE or the transaction
          // throws, so a later deleteAll still has it.
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    }, $completion);
  }

  // Returns every appointment whose Type is in types, with the newest D first.
  @Override
  public Object getByTypes(final List<String> types, final Continuation<? super List<TravelsAppointments>> $completion) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM TravelsAppointments WHERE Type IN (");
    final int _inputSize = types.size();
    // One "?" per list element, bound first; the other arguments follow.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ORDER BY D DESC");
    final String _sql = _stringBuilder.toString();
    // With types cargue and descargue, the SQL ends in IN (?,?) and 2 arguments are reserved. An
    // empty list gives IN () and 0 arguments, which SQLite accepts and which matches nothing.
    final int _argCount = 0 + _inputSize;
    // The statement is taken from Room's pool here and handed back by the release in the
    // Callable's finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : types) {
      _statement.bindString(_argIndex, _item);
      _argIndex ++;
    }
    // If the calling coroutine is cancelled, this signal cancels the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<TravelsAppointments>>() {
      @Override
      public List<TravelsAppointments> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up once, before the loop; a missing column throws here
          // rather than producing rows with empty fields.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "Code");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "Type");
          final int _cursorIndexOfDK = CursorUtil.getColumnIndexOrThrow(_cursor, "DK");
          final int _cursorIndexOfD = CursorUtil.getColumnIndexOrThrow(_cursor, "D");
          final int _cursorIndexOfC = CursorUtil.getColumnIndexOrThrow(_cursor, "C");
          final int _cursorIndexOfS = CursorUtil.getColumnIndexOrThrow(_cursor, "S");
          final int _cursorIndexOfP = CursorUtil.getColumnIndexOrThrow(_cursor, "P");
          // getCount sizes the list to the row count; a query with no matches returns an empty
          // list, never null.
          final List<TravelsAppointments> _result = new ArrayList<TravelsAppointments>(_cursor.getCount());
          // moveToNext starts before the first row and returns false after the last, so rows come
          // out in ORDER BY D DESC order.
          while(_cursor.moveToNext()) {
            final TravelsAppointments _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpCode;
            _tmpCode = _cursor.getString(_cursorIndexOfCode);
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            final String _tmpDK;
            _tmpDK = _cursor.getString(_cursorIndexOfDK);
            final String _tmpD;
            _tmpD = _cursor.getString(_cursorIndexOfD);
            final String _tmpC;
            _tmpC = _cursor.getString(_cursorIndexOfC);
            final int _tmpS;
            _tmpS = _cursor.getInt(_cursorIndexOfS);
            final String _tmpP;
            _tmpP = _cursor.getString(_cursorIndexOfP);
            // Arguments go in the constructor's order: id, Code, Type, DK, D, C, S, P. Values are
            // matched only by type, so two String columns swapped here would still compile.
            _item = new TravelsAppointments(_tmpId,_tmpCode,_tmpType,_tmpDK,_tmpD,_tmpC,_tmpS,_tmpP);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed and the statement released even if a column lookup or a row read
          // throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Reads the same way as getByTypes, but keeps only rows whose first ten characters of D equal
  // date.
  @Override
  public Object getByTypesAndDate(final List<String> types, final String date, final Continuation<? super List<TravelsAppointments>> $completion) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM TravelsAppointments WHERE Type IN (");
    final int _inputSize = types.size();
    // One "?" per list element, bound first; the other arguments follow.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND substr(D, 1, 10) = ? ORDER BY D DESC");
    final String _sql = _stringBuilder.toString();
    // There is one more argument than the list: with two types the placeholders are ?,? for Type
    // and a third ? for the date.
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : types) {
      _statement.bindString(_argIndex, _item);
      _argIndex ++;
    }
    // After the loop, _argIndex is types.size() + 1, the position of the date placeholder; with
    // two types the date is bound at 3.
    _statement.bindString(_argIndex, date);
    _argIndex ++;
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<TravelsAppointments>>() {
      @Override
      public List<TravelsAppointments> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "Code");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "Type");
          final int _cursorIndexOfDK = CursorUtil.getColumnIndexOrThrow(_cursor, "DK");
          final int _cursorIndexOfD = CursorUtil.getColumnIndexOrThrow(_cursor, "D");
          final int _cursorIndexOfC = CursorUtil.getColumnIndexOrThrow(_cursor, "C");
          final int _cursorIndexOfS = CursorUtil.getColumnIndexOrThrow(_cursor, "S");
          final int _cursorIndexOfP = CursorUtil.getColumnIndexOrThrow(_cursor, "P");
          final List<TravelsAppointments> _result = new ArrayList<TravelsAppointments>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final TravelsAppointments _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpCode;
            _tmpCode = _cursor.getString(_cursorIndexOfCode);
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            final String _tmpDK;
            _tmpDK = _cursor.getString(_cursorIndexOfDK);
            final String _tmpD;
            _tmpD = _cursor.getString(_cursorIndexOfD);
            final String _tmpC;
            _tmpC = _cursor.getString(_cursorIndexOfC);
            final int _tmpS;
            _tmpS = _cursor.getInt(_cursorIndexOfS);
            final String _tmpP;
            _tmpP = _cursor.getString(_cursorIndexOfP);
            _item = new TravelsAppointments(_tmpId,_tmpCode,_tmpType,_tmpDK,_tmpD,_tmpC,_tmpS,_tmpP);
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

  // Both bounds are compared as text, which orders correctly only when they and D share the
  // yyyy-MM-dd layout.
  @Override
  public Object getByTypesAndDateRange(final List<String> types, final String dateFrom, final String dateTo, final Continuation<? super List<TravelsAppointments>> $completion) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM TravelsAppointments WHERE Type IN (");
    final int _inputSize = types.size();
    // One "?" per list element, bound first; the other arguments follow.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND substr(D, 1, 10) BETWEEN ? AND ? ORDER BY D DESC");
    final String _sql = _stringBuilder.toString();
    // There are two arguments beyond the list: with two types the total is 4, and the Type values
    // sit at 1 and 2.
    final int _argCount = 2 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : types) {
      _statement.bindString(_argIndex, _item);
      _argIndex ++;
    }
    // dateFrom fills the first ? of BETWEEN and dateTo the second; swapping them gives an empty
    // result instead of an error.
    _statement.bindString(_argIndex, dateFrom);
    _argIndex ++;
    _statement.bindString(_argIndex, dateTo);
    _argIndex ++;
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<TravelsAppointments>>() {
      @Override
      public List<TravelsAppointments> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "Code");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "Type");
          final int _cursorIndexOfDK = CursorUtil.getColumnIndexOrThrow(_cursor, "DK");
          final int _cursorIndexOfD = CursorUtil.getColumnIndexOrThrow(_cursor, "D");
          final int _cursorIndexOfC = CursorUtil.getColumnIndexOrThrow(_cursor, "C");
          final int _cursorIndexOfS = CursorUtil.getColumnIndexOrThrow(_cursor, "S");
          final int _cursorIndexOfP = CursorUtil.getColumnIndexOrThrow(_cursor, "P");
          final List<TravelsAppointments> _result = new ArrayList<TravelsAppointments>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final TravelsAppointments _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpCode;
            _tmpCode = _cursor.getString(_cursorIndexOfCode);
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            final String _tmpDK;
            _tmpDK = _cursor.getString(_cursorIndexOfDK);
            final String _tmpD;
            _tmpD = _cursor.getString(_cursorIndexOfD);
            final String _tmpC;
            _tmpC = _cursor.getString(_cursorIndexOfC);
            final int _tmpS;
            _tmpS = _cursor.getInt(_cursorIndexOfS);
            final String _tmpP;
            _tmpP = _cursor.getString(_cursorIndexOfP);
            _item = new TravelsAppointments(_tmpId,_tmpCode,_tmpType,_tmpDK,_tmpD,_tmpC,_tmpS,_tmpP);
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

  // No column needs a type converter, because every field is stored as a plain Int or String.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
