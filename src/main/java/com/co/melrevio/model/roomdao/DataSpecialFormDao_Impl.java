/*
 * Stores and reads DataSpecialForm rows in a Room database through suspend-style calls that return
 * Object and take a Continuation. Every method hands a Callable to CoroutinesRoom.execute, which
 * runs it off the caller's thread and resumes the continuation with the result. Writes pass true
 * so they run inside a transaction, and reads pass false along with a cancellation signal. The
 * insert adapter and the shared delete statement are built once in the constructor and reused on
 * each call. Each read acquires a RoomSQLiteQuery, binds its arguments, maps cursor rows to
 * objects and releases the query when done.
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
public final class DataSpecialFormDao_Impl implements DataSpecialFormDao {
  private final RoomDatabase __db;

  // Built once per DAO; its insert(data) compiles or reuses the INSERT below, binds one entity and
  // runs it.
  private final EntityInsertionAdapter<DataSpecialForm> __insertionAdapterOfDataSpecialForm;

  // A single prepared DELETE shared across calls; callers must acquire and release it in pairs so
  // later calls can reuse it.
  private final SharedSQLiteStatement __preparedStmtOfDeletePendingById;

  public DataSpecialFormDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDataSpecialForm = new EntityInsertionAdapter<DataSpecialForm>(__db) {
      @Override
      protected String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so a new object with the default id 0 does not
        // insert a literal 0; OR ABORT makes a constraint violation throw and undo only this
        // statement.
        return "INSERT OR ABORT INTO `DataSpecialForm` (`id`,`intMobileID`,`dtForm`,`dtDate`,`sJSON`,`dtDateName`,`iForm`,`dtDateValidity`,`intNotification`,`uuid`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final DataSpecialForm value) {
        // Positions 1 to 10 follow the column order of the INSERT text, so adding or reordering a
        // column means changing both the query and these binds.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getIntMobileID());
        stmt.bindString(3, value.getDtForm());
        stmt.bindString(4, value.getDtDate());
        stmt.bindString(5, value.getSJSON());
        stmt.bindString(6, value.getDtDateName());
        stmt.bindLong(7, value.getIForm());
        stmt.bindString(8, value.getDtDateValidity());
        stmt.bindLong(9, value.getIntNotification());
        stmt.bindString(10, value.getUuid());
      }
    };
    // Acquired only by deletePendingById; the query text is prepared lazily on first acquire.
    this.__preparedStmtOfDeletePendingById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM DataSpecialForm WHERE id = ?";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final DataSpecialForm data, final Continuation<? super Unit> $completion) {
    // Passing true asks Room to run the callable as a write transaction on its transaction
    // executor.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // If the insert throws, setTransactionSuccessful is skipped and endTransaction in the
        // finally rolls the row back before the exception reaches the caller.
        __db.beginTransaction();
        try {
          __insertionAdapterOfDataSpecialForm.insert(data);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deletePendingById(final int id, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The id is bound before the transaction opens; an id with no matching row deletes nothing
        // and raises no error.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeletePendingById.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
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
          // Release runs even if the delete throws, otherwise the shared statement would stay
          // locked for later callers.
          __preparedStmtOfDeletePendingById.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object getPending(final Continuation<? super List<DataSpecialForm>> $completion) {
    // ORDER BY id DESC LIMIT 1 yields at most one row, the one with the largest id; an empty table
    // gives an empty list rather than null.
    final String _sql = "SELECT * FROM DataSpecialForm ORDER BY id DESC LIMIT 1";
    // The query comes from Room's pool and must be released once the cursor is finished, which the
    // finally below does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The signal lets Room cancel the running SQLite query if the calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<DataSpecialForm>>() {
      @Override
      public List<DataSpecialForm> call() throws Exception {
        // The third argument false means no extra copy of the cursor is made, so rows are read
        // straight from the query result.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once before the loop, and a missing column
          // throws at once rather than reading the wrong field.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfIntMobileID = CursorUtil.getColumnIndexOrThrow(_cursor, "intMobileID");
          final int _cursorIndexOfDtForm = CursorUtil.getColumnIndexOrThrow(_cursor, "dtForm");
          final int _cursorIndexOfDtDate = CursorUtil.getColumnIndexOrThrow(_cursor, "dtDate");
          final int _cursorIndexOfSJSON = CursorUtil.getColumnIndexOrThrow(_cursor, "sJSON");
          final int _cursorIndexOfDtDateName = CursorUtil.getColumnIndexOrThrow(_cursor, "dtDateName");
          final int _cursorIndexOfIForm = CursorUtil.getColumnIndexOrThrow(_cursor, "iForm");
          final int _cursorIndexOfDtDateValidity = CursorUtil.getColumnIndexOrThrow(_cursor, "dtDateValidity");
          final int _cursorIndexOfIntNotification = CursorUtil.getColumnIndexOrThrow(_cursor, "intNotification");
          final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
          // getCount presizes the list; for this query it is 0 or 1.
          final List<DataSpecialForm> _result = new ArrayList<DataSpecialForm>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DataSpecialForm _item;
            final int _tmpId;
            // Each row becomes a new DataSpecialForm built through its ten-argument constructor,
            // in the same field order as the INSERT.
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final int _tmpIntMobileID;
            _tmpIntMobileID = _cursor.getInt(_cursorIndexOfIntMobileID);
            final String _tmpDtForm;
            _tmpDtForm = _cursor.getString(_cursorIndexOfDtForm);
            final String _tmpDtDate;
            _tmpDtDate = _cursor.getString(_cursorIndexOfDtDate);
            final String _tmpSJSON;
            _tmpSJSON = _cursor.getString(_cursorIndexOfSJSON);
            final String _tmpDtDateName;
            _tmpDtDateName = _cursor.getString(_cursorIndexOfDtDateName);
            final int _tmpIForm;
            _tmpIForm = _cursor.getInt(_cursorIndexOfIForm);
            final String _tmpDtDateValidity;
            _tmpDtDateValidity = _cursor.getString(_cursorIndexOfDtDateValidity);
            final int _tmpIntNotification;
            _tmpIntNotification = _cursor.getInt(_cursorIndexOfIntNotification);
            final String _tmpUuid;
            _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
            _item = new DataSpecialForm(_tmpId,_tmpIntMobileID,_tmpDtForm,_tmpDtDate,_tmpSJSON,_tmpDtDateName,_tmpIForm,_tmpDtDateValidity,_tmpIntNotification,_tmpUuid);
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

  @Override
  public Object getIdByFieldValues(final int intMobileID, final String dtForm, final String dtDate,
      final String sJSON, final String dtDateName, final int iForm, final String dtDateValidity,
      final int intNotification, final String uuid, final Continuation<? super Integer> $completion) {
    // Every one of the nine columns must match exactly, so this finds the id of a stored row
    // identical to the given values except for its id.
    final String _sql = "SELECT id FROM DataSpecialForm WHERE intMobileID =? AND dtForm =? AND dtDate = ? AND sJSON = ? AND dtDateName = ? AND iForm = ? AND dtDateValidity = ? AND intNotification = ? AND uuid =?";
    // The 9 tells the pooled query how many argument slots to hold; it must equal the number of ?
    // marks.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 9);
    int _argIndex = 1;
    // Argument slots are 1-based and follow the order of the conditions in the WHERE clause.
    _statement.bindLong(_argIndex, intMobileID);
    _argIndex = 2;
    _statement.bindString(_argIndex, dtForm);
    _argIndex = 3;
    _statement.bindString(_argIndex, dtDate);
    _argIndex = 4;
    _statement.bindString(_argIndex, sJSON);
    _argIndex = 5;
    _statement.bindString(_argIndex, dtDateName);
    _argIndex = 6;
    _statement.bindLong(_argIndex, iForm);
    _argIndex = 7;
    _statement.bindString(_argIndex, dtDateValidity);
    _argIndex = 8;
    _statement.bindLong(_argIndex, intNotification);
    _argIndex = 9;
    _statement.bindString(_argIndex, uuid);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Unlike the row readers, this callable reads only column 0, the single selected id.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // No matching row returns null; if several rows match, only the first row's id is
          // returned, in whatever order SQLite yields them.
          if(_cursor.moveToFirst()) {
            final Integer _tmp;
            // A NULL in the id column also gives null, so callers cannot tell it apart from no
            // match.
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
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

  @Override
  public Object getByUuid(final String uuid, final Continuation<? super List<DataSpecialForm>> $completion) {
    // Matches on uuid alone; duplicates are not prevented here, so the list may hold zero, one or
    // many rows.
    final String _sql = "SELECT * FROM DataSpecialForm WHERE uuid =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, uuid);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<DataSpecialForm>>() {
      @Override
      public List<DataSpecialForm> call() throws Exception {
        // Mapping is the same as in getPending, so a change to the entity's columns has to be made
        // in all three readers.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfIntMobileID = CursorUtil.getColumnIndexOrThrow(_cursor, "intMobileID");
          final int _cursorIndexOfDtForm = CursorUtil.getColumnIndexOrThrow(_cursor, "dtForm");
          final int _cursorIndexOfDtDate = CursorUtil.getColumnIndexOrThrow(_cursor, "dtDate");
          final int _cursorIndexOfSJSON = CursorUtil.getColumnIndexOrThrow(_cursor, "sJSON");
          final int _cursorIndexOfDtDateName = CursorUtil.getColumnIndexOrThrow(_cursor, "dtDateName");
          final int _cursorIndexOfIForm = CursorUtil.getColumnIndexOrThrow(_cursor, "iForm");
          final int _cursorIndexOfDtDateValidity = CursorUtil.getColumnIndexOrThrow(_cursor, "dtDateValidity");
          final int _cursorIndexOfIntNotification = CursorUtil.getColumnIndexOrThrow(_cursor, "intNotification");
          final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
          final List<DataSpecialForm> _result = new ArrayList<DataSpecialForm>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DataSpecialForm _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final int _tmpIntMobileID;
            _tmpIntMobileID = _cursor.getInt(_cursorIndexOfIntMobileID);
            final String _tmpDtForm;
            _tmpDtForm = _cursor.getString(_cursorIndexOfDtForm);
            final String _tmpDtDate;
            _tmpDtDate = _cursor.getString(_cursorIndexOfDtDate);
            final String _tmpSJSON;
            _tmpSJSON = _cursor.getString(_cursorIndexOfSJSON);
            final String _tmpDtDateName;
            _tmpDtDateName = _cursor.getString(_cursorIndexOfDtDateName);
            final int _tmpIForm;
            _tmpIForm = _cursor.getInt(_cursorIndexOfIForm);
            final String _tmpDtDateValidity;
            _tmpDtDateValidity = _cursor.getString(_cursorIndexOfDtDateValidity);
            final int _tmpIntNotification;
            _tmpIntNotification = _cursor.getInt(_cursorIndexOfIntNotification);
            final String _tmpUuid;
            _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
            _item = new DataSpecialForm(_tmpId,_tmpIntMobileID,_tmpDtForm,_tmpDtDate,_tmpSJSON,_tmpDtDateName,_tmpIForm,_tmpDtDateValidity,_tmpIntNotification,_tmpUuid);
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

  @Override
  public Object getAll(final Continuation<? super List<DataSpecialForm>> $completion) {
    // Returns every row in SQLite's natural order, with no ORDER BY; an empty table yields an
    // empty list.
    final String _sql = "SELECT * FROM DataSpecialForm";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<DataSpecialForm>>() {
      @Override
      public List<DataSpecialForm> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfIntMobileID = CursorUtil.getColumnIndexOrThrow(_cursor, "intMobileID");
          final int _cursorIndexOfDtForm = CursorUtil.getColumnIndexOrThrow(_cursor, "dtForm");
          final int _cursorIndexOfDtDate = CursorUtil.getColumnIndexOrThrow(_cursor, "dtDate");
          final int _cursorIndexOfSJSON = CursorUtil.getColumnIndexOrThrow(_cursor, "sJSON");
          final int _cursorIndexOfDtDateName = CursorUtil.getColumnIndexOrThrow(_cursor, "dtDateName");
          final int _cursorIndexOfIForm = CursorUtil.getColumnIndexOrThrow(_cursor, "iForm");
          final int _cursorIndexOfDtDateValidity = CursorUtil.getColumnIndexOrThrow(_cursor, "dtDateValidity");
          final int _cursorIndexOfIntNotification = CursorUtil.getColumnIndexOrThrow(_cursor, "intNotification");
          final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
          final List<DataSpecialForm> _result = new ArrayList<DataSpecialForm>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DataSpecialForm _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final int _tmpIntMobileID;
            _tmpIntMobileID = _cursor.getInt(_cursorIndexOfIntMobileID);
            final String _tmpDtForm;
            _tmpDtForm = _cursor.getString(_cursorIndexOfDtForm);
            final String _tmpDtDate;
            _tmpDtDate = _cursor.getString(_cursorIndexOfDtDate);
            final String _tmpSJSON;
            _tmpSJSON = _cursor.getString(_cursorIndexOfSJSON);
            final String _tmpDtDateName;
            _tmpDtDateName = _cursor.getString(_cursorIndexOfDtDateName);
            final int _tmpIForm;
            _tmpIForm = _cursor.getInt(_cursorIndexOfIForm);
            final String _tmpDtDateValidity;
            _tmpDtDateValidity = _cursor.getString(_cursorIndexOfDtDateValidity);
            final int _tmpIntNotification;
            _tmpIntNotification = _cursor.getInt(_cursorIndexOfIntNotification);
            final String _tmpUuid;
            _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
            _item = new DataSpecialForm(_tmpId,_tmpIntMobileID,_tmpDtForm,_tmpDtDate,_tmpSJSON,_tmpDtDateName,_tmpIForm,_tmpDtDateValidity,_tmpIntNotification,_tmpUuid);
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

  // No type converters are needed, since every column is bound and read as a plain long or string.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
