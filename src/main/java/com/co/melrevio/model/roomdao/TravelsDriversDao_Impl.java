/*
 * Backs TravelsDriversDao with SQL on the shared RoomDatabase: insertAll writes a whole list
 * through one reusable INSERT, deleteAll runs a cached DELETE, and getByCode reads the drivers of
 * one travel code into TravelsDrivers objects. Each method passes its work to
 * CoroutinesRoom.execute, so the caller suspends until a database thread has finished it.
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

/**
 * Room data access for TravelsDrivers rows. Every method suspends; writes run in a transaction.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TravelsDriversDao_Impl implements TravelsDriversDao {
  // Database shared by every method; each statement and transaction runs on it.
  private final RoomDatabase __db;

  // A single reused INSERT serves every driver of a list; the row binding below runs once per
  // element.
  private final EntityInsertionAdapter<TravelsDrivers> __insertionAdapterOfTravelsDrivers;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public TravelsDriversDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTravelsDrivers = new EntityInsertionAdapter<TravelsDrivers>(__db) {
      @Override
      protected String createQuery() {
        // nullif turns an id of 0 into NULL, so SQLite assigns the next rowid. OR ABORT makes a
        // conflict throw instead of replacing the row.
        return "INSERT OR ABORT INTO `TravelsDrivers` (`id`,`IDDriver`,`Code`,`Name`,`Point`,`PointID`,`Sequence`,`Identification`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final TravelsDrivers value) {
        // Bind positions follow the column list of the INSERT: id, IDDriver, Code, Name, Point,
        // PointID, Sequence, Identification. IDDriver and Sequence are Ints and are bound as
        // longs.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getIDDriver());
        stmt.bindString(3, value.getCode());
        stmt.bindString(4, value.getName());
        stmt.bindString(5, value.getPoint());
        stmt.bindString(6, value.getPointID());
        stmt.bindLong(7, value.getSequence());
        stmt.bindString(8, value.getIdentification());
      }
    };
    // A fixed DELETE, compiled once and reused by every deleteAll.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM TravelsDrivers";
        return _query;
      }
    };
  }

  // An empty list begins and commits a transaction that writes no rows.
  @Override
  public Object insertAll(final ArrayList<TravelsDrivers> data, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The whole list goes in one transaction: one aborted row drops them all.
        __db.beginTransaction();
        try {
          __insertionAdapterOfTravelsDrivers.insert(data);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Clears the drivers of every travel, not just those of one code.
  @Override
  public Object deleteAll(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The cached statement is checked out here and handed back in the outer finally, even when
        // the DELETE throws.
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
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    }, $completion);
  }

  // Returns all drivers whose Code equals code exactly. Under SQLite's default collation = is
  // case-sensitive, and no match gives an empty list.
  @Override
  public Object getByCode(final String code, final Continuation<? super List<TravelsDrivers>> $completion) {
    final String _sql = "SELECT * FROM TravelsDrivers WHERE Code = ?";
    // One argument, for the single ? of the WHERE clause.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, code);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false means the read runs outside a transaction; the cancellation signal stops the query if
    // the calling coroutine is cancelled.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<TravelsDrivers>>() {
      @Override
      public List<TravelsDrivers> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are found once by name; a missing column throws before any row is read.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfIDDriver = CursorUtil.getColumnIndexOrThrow(_cursor, "IDDriver");
          final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "Code");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "Name");
          final int _cursorIndexOfPoint = CursorUtil.getColumnIndexOrThrow(_cursor, "Point");
          final int _cursorIndexOfPointID = CursorUtil.getColumnIndexOrThrow(_cursor, "PointID");
          final int _cursorIndexOfSequence = CursorUtil.getColumnIndexOrThrow(_cursor, "Sequence");
          final int _cursorIndexOfIdentification = CursorUtil.getColumnIndexOrThrow(_cursor, "Identification");
          // There is no ORDER BY, so the list follows the order in which SQLite scans the rows,
          // not Sequence.
          final List<TravelsDrivers> _result = new ArrayList<TravelsDrivers>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final TravelsDrivers _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final int _tmpIDDriver;
            _tmpIDDriver = _cursor.getInt(_cursorIndexOfIDDriver);
            final String _tmpCode;
            _tmpCode = _cursor.getString(_cursorIndexOfCode);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpPoint;
            _tmpPoint = _cursor.getString(_cursorIndexOfPoint);
            final String _tmpPointID;
            _tmpPointID = _cursor.getString(_cursorIndexOfPointID);
            final int _tmpSequence;
            _tmpSequence = _cursor.getInt(_cursorIndexOfSequence);
            final String _tmpIdentification;
            _tmpIdentification = _cursor.getString(_cursorIndexOfIdentification);
            // The constructor order is id, IDDriver, Code, Name, Point, PointID, Sequence,
            // Identification, matching the reads above.
            _item = new TravelsDrivers(_tmpId,_tmpIDDriver,_tmpCode,_tmpName,_tmpPoint,_tmpPointID,_tmpSequence,_tmpIdentification);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed and the statement returned to Room's pool whatever happens in the
          // loop.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Empty, because every column is a plain Int or String and needs no type converter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
