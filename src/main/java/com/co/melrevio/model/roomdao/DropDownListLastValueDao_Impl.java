/*
 * Keeps one remembered text value per combination of userID, frmID, proID and jowID in the
 * DropDownListLastValue table. Every method takes a Continuation and hands its work to
 * CoroutinesRoom.execute, so each one is a Kotlin suspend call and returns either its result or a
 * suspension marker. insert writes a whole entity, update rewrites only the value column of the
 * rows that match, and getDataBy reads back one value or null. The insert adapter and the update
 * statement are built once in the constructor and reused by every call.
 */
package com.co.melrevio.model.roomdao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DropDownListLastValueDao_Impl implements DropDownListLastValueDao {
  private final RoomDatabase database;

  private final EntityInsertionAdapter<DropDownListLastValue> insertionAdapterOfDropDownListLastValue;

  // A compiled UPDATE that is shared between calls: each use must acquire it and then release it,
  // or later calls cannot reuse it.
  private final SharedSQLiteStatement updateStatement;

  public DropDownListLastValueDao_Impl(final RoomDatabase database) {
    this.database = database;
    this.insertionAdapterOfDropDownListLastValue = new EntityInsertionAdapter<DropDownListLastValue>(database) {
      @Override
      protected String createQuery() {
        // An id of 0 is sent as NULL rather than 0. OR REPLACE makes a constraint conflict
        // replace the existing row.
        return "INSERT OR REPLACE INTO `DropDownListLastValue` (`id`,`userID`,`frmID`,`proID`,`jowID`,`value`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement,
          final DropDownListLastValue entity) {
        // Bind indexes 1 to 6 follow the column order in the INSERT text, so adding a column means
        // changing both together.
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getUserID());
        statement.bindString(3, entity.getFrmID());
        statement.bindLong(4, entity.getProID());
        statement.bindLong(5, entity.getJowID());
        statement.bindString(6, entity.getValue());
      }
    };
    this.updateStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE DropDownListLastValue SET value = ? WHERE userID = ? AND frmID = ? AND proID = ? AND jowID = ?";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final DropDownListLastValue data, final Continuation<? super Unit> continuation) {
    // The true flag runs the Callable inside Room's transaction context, and the Unit result
    // becomes the value the suspended caller resumes with.
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The insert commits only if setTransactionSuccessful is reached; if insert throws,
        // endTransaction rolls the write back.
        database.beginTransaction();
        try {
          insertionAdapterOfDropDownListLastValue.insert(data);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object update(final String value, final int userID, final String frmID, final int proID,
      final int jowID, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Index 1 is the new value and 2 to 5 are the WHERE keys. If no row matches, nothing is
        // written and no row is created, because the affected-row count from executeUpdateDelete
        // is thrown away.
        final SupportSQLiteStatement _stmt = updateStatement.acquire();
        int _argIndex = 1;
        _stmt.bindString(_argIndex, value);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, userID);
        _argIndex = 3;
        _stmt.bindString(_argIndex, frmID);
        _argIndex = 4;
        _stmt.bindLong(_argIndex, proID);
        _argIndex = 5;
        _stmt.bindLong(_argIndex, jowID);
        try {
          database.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            database.endTransaction();
          }
        } finally {
          // The release sits in the outer finally, so the shared statement goes back to its pool
          // even when the transaction throws.
          updateStatement.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object getDataBy(final int userID, final String frmID, final int proID, final int jowID,
      final Continuation<? super String> continuation) {
    final String _sql = "SELECT value FROM DropDownListLastValue WHERE userID = ? AND frmID = ? AND proID =? AND jowID = ?";
    // A pooled query with room for four arguments. Its arguments are bound on the calling thread,
    // before any work is dispatched.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userID);
    _argIndex = 2;
    _statement.bindString(_argIndex, frmID);
    _argIndex = 3;
    _statement.bindLong(_argIndex, proID);
    _argIndex = 4;
    _statement.bindLong(_argIndex, jowID);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The false flag means no transaction is opened for this read. The cancellation signal lets a
    // cancelled coroutine stop the running query.
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<String>() {
      @Override
      public String call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final String _result;
          // Only the first row is read, and with no ORDER BY it is not fixed which row that is
          // when several match. No matching row and a stored NULL both give null, so a caller
          // cannot tell the two apart.
          if(_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getString(0);
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object insertOrUpdate(final DropDownListLastValue data, final Continuation<? super String> continuation) {
    // Hands this instance to the interface's default body, so any calls that body makes go through
    // the methods above.
    return DropDownListLastValueDao.DefaultImpls.insertOrUpdate(DropDownListLastValueDao_Impl.this, data, continuation);
  }

  // This class needs no type converters, because every column it binds is an integer or a string.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
