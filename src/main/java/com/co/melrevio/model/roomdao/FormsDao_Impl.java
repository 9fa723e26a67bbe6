/*
 * Stores and reads form records in a local SQLite table through Room, exposing each operation as a
 * Kotlin suspend call that takes a Continuation and hands its work to CoroutinesRoom.execute. The
 * constructor builds two reusable statement helpers once: one for inserts and one for deleting
 * every row. Both write paths run inside a database transaction. The read paths build a query,
 * bind arguments before the coroutine starts, then map each cursor row column by column into a
 * Forms object and release the query in a finally block.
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
 * Every method works on the single RoomDatabase passed in, so instances share that database's
 * connection pool and transaction state.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class FormsDao_Impl implements FormsDao {
  // Used both to open transactions and to run queries, so each operation's transaction and cursor
  // belong to this one database.
  private final RoomDatabase __db;

  // Built once and reused for every insertForm call; the library prepares its SQL from createQuery
  // and binds each entity through bind.
  private final EntityInsertionAdapter<Forms> __insertionAdapterOfForms;

  // Shared statement that must be taken with acquire and handed back with release around each use,
  // as deleteAll does.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Only stores the database and sets up the two helpers; no SQL runs here, because the helpers
  // prepare their statements when they are first used.
  public FormsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfForms = new EntityInsertionAdapter<Forms>(__db) {
      @Override
      protected String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns the next rowid: an id of 0
        // gets a new key, while an id of 7 is stored as 7. OR ABORT makes a key or constraint
        // conflict fail the statement with an exception instead of replacing the row.
        return "INSERT OR ABORT INTO `Forms` (`id`,`frmID`,`frmName`,`frmDateInsert`,`frmPersonID`,`frmTableName`,`frmModuleID`,`frmProcess`,`frmProcessFunction`,`frmVisible`,`frmEditable`,`frmParentForm`,`FrmWithoutMobile`,`frmSellerID`,`frmStatus`,`frmGroupName`,`frmIcon`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, Forms value) {
        // The bind indices 1 to 17 must follow the column order of the INSERT above; swapping two
        // lines would silently store values in the wrong columns. Only id is bound as a long, and
        // every other field is bound as text.
        stmt.bindLong(1, value.getId());
        stmt.bindString(2, value.getFrmID());
        stmt.bindString(3, value.getFrmName());
        stmt.bindString(4, value.getFrmDateInsert());
        stmt.bindString(5, value.getFrmPersonID());
        stmt.bindString(6, value.getFrmTableName());
        stmt.bindString(7, value.getFrmModuleID());
        stmt.bindString(8, value.getFrmProcess());
        stmt.bindString(9, value.getFrmProcessFunction());
        stmt.bindString(10, value.getFrmVisible());
        stmt.bindString(11, value.getFrmEditable());
        stmt.bindString(12, value.getFrmParentForm());
        stmt.bindString(13, value.getFrmWithoutMobile());
        stmt.bindString(14, value.getFrmSellerID());
        stmt.bindString(15, value.getFrmStatus());
        stmt.bindString(16, value.getFrmGroupName());
        stmt.bindString(17, value.getFrmIcon());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Has no WHERE clause, so every row in Forms is removed.
        final String _query = "DELETE FROM Forms";
        return _query;
      }
    };
  }

  @Override
  public Object insertForm(final Forms form, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // setTransactionSuccessful has to run before endTransaction in the finally block. If
        // insert throws, that mark is skipped and endTransaction rolls the insert back.
        __db.beginTransaction();
        try {
          __insertionAdapterOfForms.insert(form);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteAll(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is acquired before the transaction starts and released in the outer
        // finally. This returns it to the shared helper even when the delete or the commit throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        try {
          __db.beginTransaction();
          try {
            // The number of rows affected is returned by this call but not used, so callers cannot
            // tell how many forms were deleted.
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

  @Override
  public Object getAllByGroupNames(final List<String> frmGroupNames,
      final Continuation<? super List<Forms>> $completion) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM Forms WHERE frmGroupName IN (");
    final int _inputSize = frmGroupNames.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ORDER BY frmDateInsert ASC");
    final String _sql = _stringBuilder.toString();
    // The list supplies every argument, since the query has no fixed parameters outside the IN
    // clause.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    // SQLite parameters start at 1. Names are bound in list iteration order, matching the
    // placeholder positions one to one.
    int _argIndex = 1;
    for (String _item : frmGroupNames) {
      _statement.bindString(_argIndex, _item);
      _argIndex ++;
    }
    // The signal lets the running query be stopped if the calling coroutine is cancelled. The
    // false passed next marks this as a read that is not wrapped in a transaction.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Forms>>() {
      @Override
      public List<Forms> call() throws Exception {
        // The statement was built and bound outside the Callable, so it is released only in the
        // finally below, after the query has run or failed.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up once by name rather than for every row, and a missing
          // column throws at once. The lookup for FrmWithoutMobile uses a capital F, the same
          // spelling used in the INSERT.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfFrmID = CursorUtil.getColumnIndexOrThrow(_cursor, "frmID");
          final int _cursorIndexOfFrmName = CursorUtil.getColumnIndexOrThrow(_cursor, "frmName");
          final int _cursorIndexOfFrmDateInsert = CursorUtil.getColumnIndexOrThrow(_cursor, "frmDateInsert");
          final int _cursorIndexOfFrmPersonID = CursorUtil.getColumnIndexOrThrow(_cursor, "frmPersonID");
          final int _cursorIndexOfFrmTableName = CursorUtil.getColumnIndexOrThrow(_cursor, "frmTableName");
          final int _cursorIndexOfFrmModuleID = CursorUtil.getColumnIndexOrThrow(_cursor, "frmModuleID");
          final int _cursorIndexOfFrmProcess = CursorUtil.getColumnIndexOrThrow(_cursor, "frmProcess");
          final int _cursorIndexOfFrmProcessFunction = CursorUtil.getColumnIndexOrThrow(_cursor, "frmProcessFunction");
          final int _cursorIndexOfFrmVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "frmVisible");
          final int _cursorIndexOfFrmEditable = CursorUtil.getColumnIndexOrThrow(_cursor, "frmEditable");
          final int _cursorIndexOfFrmParentForm = CursorUtil.getColumnIndexOrThrow(_cursor, "frmParentForm");
          final int _cursorIndexOfFrmWithoutMobile = CursorUtil.getColumnIndexOrThrow(_cursor, "FrmWithoutMobile");
          final int _cursorIndexOfFrmSellerID = CursorUtil.getColumnIndexOrThrow(_cursor, "frmSellerID");
          final int _cursorIndexOfFrmStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "frmStatus");
          final int _cursorIndexOfFrmGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "frmGroupName");
          final int _cursorIndexOfFrmIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "frmIcon");
          // Sizes the list to the cursor's row count so it does not have to grow while rows are
          // added.
          final List<Forms> _result = new ArrayList<Forms>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Forms _item_1;
            final int _tmpId;
            // The id is read with getInt and no null check, so a NULL id would come back as 0.
            // Each text column below is checked with isNull, so a SQL NULL becomes a Java null and
            // not a string.
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpFrmID;
            if (_cursor.isNull(_cursorIndexOfFrmID)) {
              _tmpFrmID = null;
            } else {
              _tmpFrmID = _cursor.getString(_cursorIndexOfFrmID);
            }
            final String _tmpFrmName;
            if (_cursor.isNull(_cursorIndexOfFrmName)) {
              _tmpFrmName = null;
            } else {
              _tmpFrmName = _cursor.getString(_cursorIndexOfFrmName);
            }
            final String _tmpFrmDateInsert;
            if (_cursor.isNull(_cursorIndexOfFrmDateInsert)) {
              _tmpFrmDateInsert = null;
            } else {
              _tmpFrmDateInsert = _cursor.getString(_cursorIndexOfFrmDateInsert);
            }
            final String _tmpFrmPersonID;
            if (_cursor.isNull(_cursorIndexOfFrmPersonID)) {
              _tmpFrmPersonID = null;
            } else {
              _tmpFrmPersonID = _cursor.getString(_cursorIndexOfFrmPersonID);
            }
            final String _tmpFrmTableName;
            if (_cursor.isNull(_cursorIndexOfFrmTableName)) {
              _tmpFrmTableName = null;
            } else {
              _tmpFrmTableName = _cursor.getString(_cursorIndexOfFrmTableName);
            }
            final String _tmpFrmModuleID;
            if (_cursor.isNull(_cursorIndexOfFrmModuleID)) {
              _tmpFrmModuleID = null;
            } else {
              _tmpFrmModuleID = _cursor.getString(_cursorIndexOfFrmModuleID);
            }
            final String _tmpFrmProcess;
            if (_cursor.isNull(_cursorIndexOfFrmProcess)) {
              _tmpFrmProcess = null;
            } else {
              _tmpFrmProcess = _cursor.getString(_cursorIndexOfFrmProcess);
            }
            final String _tmpFrmProcessFunction;
            if (_cursor.isNull(_cursorIndexOfFrmProcessFunction)) {
              _tmpFrmProcessFunction = null;
            } else {
              _tmpFrmProcessFunction = _cursor.getString(_cursorIndexOfFrmProcessFunction);
            }
            final String _tmpFrmVisible;
            if (_cursor.isNull(_cursorIndexOfFrmVisible)) {
              _tmpFrmVisible = null;
            } else {
              _tmpFrmVisible = _cursor.getString(_cursorIndexOfFrmVisible);
            }
            final String _tmpFrmEditable;
            if (_cursor.isNull(_cursorIndexOfFrmEditable)) {
              _tmpFrmEditable = null;
            } else {
              _tmpFrmEditable = _cursor.getString(_cursorIndexOfFrmEditable);
            }
            final String _tmpFrmParentForm;
            if (_cursor.isNull(_cursorIndexOfFrmParentForm)) {
              _tmpFrmParentForm = null;
            } else {
              _tmpFrmParentForm = _cursor.getString(_cursorIndexOfFrmParentForm);
            }
            final String _tmpFrmWithoutMobile;
            if (_cursor.isNull(_cursorIndexOfFrmWithoutMobile)) {
              _tmpFrmWithoutMobile = null;
            } else {
              _tmpFrmWithoutMobile = _cursor.getString(_cursorIndexOfFrmWithoutMobile);
            }
            final String _tmpFrmSellerID;
            if (_cursor.isNull(_cursorIndexOfFrmSellerID)) {
              _tmpFrmSellerID = null;
            } else {
              _tmpFrmSellerID = _cursor.getString(_cursorIndexOfFrmSellerID);
            }
            final String _tmpFrmStatus;
            if (_cursor.isNull(_cursorIndexOfFrmStatus)) {
              _tmpFrmStatus = null;
            } else {
              _tmpFrmStatus = _cursor.getString(_cursorIndexOfFrmStatus);
            }
            final String _tmpFrmGroupName;
            if (_cursor.isNull(_cursorIndexOfFrmGroupName)) {
              _tmpFrmGroupName = null;
            } else {
              _tmpFrmGroupName = _cursor.getString(_cursorIndexOfFrmGroupName);
            }
            final String _tmpFrmIcon;
            if (_cursor.isNull(_cursorIndexOfFrmIcon)) {
              _tmpFrmIcon = null;
            } else {
              _tmpFrmIcon = _cursor.getString(_cursorIndexOfFrmIcon);
            }
            // The constructor arguments must follow the same field order as the binding in the
            // insertion adapter, or values land in the wrong properties.
            _item_1 = new Forms(_tmpId,_tmpFrmID,_tmpFrmName,_tmpFrmDateInsert,_tmpFrmPersonID,_tmpFrmTableName,_tmpFrmModuleID,_tmpFrmProcess,_tmpFrmProcessFunction,_tmpFrmVisible,_tmpFrmEditable,_tmpFrmParentForm,_tmpFrmWithoutMobile,_tmpFrmSellerID,_tmpFrmStatus,_tmpFrmGroupName,_tmpFrmIcon);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          // Closing the cursor and releasing the statement in finally frees both even when a
          // column lookup or a row mapping throws partway through.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getByFrmID(final String frmID, final Continuation<? super Forms> $completion) {
    final String _sql = "SELECT * FROM Forms WHERE frmID = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, frmID);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Forms>() {
      @Override
      public Forms call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfFrmID = CursorUtil.getColumnIndexOrThrow(_cursor, "frmID");
          final int _cursorIndexOfFrmName = CursorUtil.getColumnIndexOrThrow(_cursor, "frmName");
          final int _cursorIndexOfFrmDateInsert = CursorUtil.getColumnIndexOrThrow(_cursor, "frmDateInsert");
          final int _cursorIndexOfFrmPersonID = CursorUtil.getColumnIndexOrThrow(_cursor, "frmPersonID");
          final int _cursorIndexOfFrmTableName = CursorUtil.getColumnIndexOrThrow(_cursor, "frmTableName");
          final int _cursorIndexOfFrmModuleID = CursorUtil.getColumnIndexOrThrow(_cursor, "frmModuleID");
          final int _cursorIndexOfFrmProcess = CursorUtil.getColumnIndexOrThrow(_cursor, "frmProcess");
          final int _cursorIndexOfFrmProcessFunction = CursorUtil.getColumnIndexOrThrow(_cursor, "frmProcessFunction");
          final int _cursorIndexOfFrmVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "frmVisible");
          final int _cursorIndexOfFrmEditable = CursorUtil.getColumnIndexOrThrow(_cursor, "frmEditable");
          final int _cursorIndexOfFrmParentForm = CursorUtil.getColumnIndexOrThrow(_cursor, "frmParentForm");
          final int _cursorIndexOfFrmWithoutMobile = CursorUtil.getColumnIndexOrThrow(_cursor, "FrmWithoutMobile");
          final int _cursorIndexOfFrmSellerID = CursorUtil.getColumnIndexOrThrow(_cursor, "frmSellerID");
          final int _cursorIndexOfFrmStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "frmStatus");
          final int _cursorIndexOfFrmGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "frmGroupName");
          final int _cursorIndexOfFrmIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "frmIcon");
          final Forms _result;
          // moveToFirst returns false when the query matched no row, which leads to the null
          // branch below.
          if(_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpFrmID;
            if (_cursor.isNull(_cursorIndexOfFrmID)) {
              _tmpFrmID = null;
            } else {
              _tmpFrmID = _cursor.getString(_cursorIndexOfFrmID);
            }
            final String _tmpFrmName;
            if (_cursor.isNull(_cursorIndexOfFrmName)) {
              _tmpFrmName = null;
            } else {
              _tmpFrmName = _cursor.getString(_cursorIndexOfFrmName);
            }
            final String _tmpFrmDateInsert;
            if (_cursor.isNull(_cursorIndexOfFrmDateInsert)) {
              _tmpFrmDateInsert = null;
            } else {
              _tmpFrmDateInsert = _cursor.getString(_cursorIndexOfFrmDateInsert);
            }
            final String _tmpFrmPersonID;
            if (_cursor.isNull(_cursorIndexOfFrmPersonID)) {
              _tmpFrmPersonID = null;
            } else {
              _tmpFrmPersonID = _cursor.getString(_cursorIndexOfFrmPersonID);
            }
            final String _tmpFrmTableName;
            if (_cursor.isNull(_cursorIndexOfFrmTableName)) {
              _tmpFrmTableName = null;
            } else {
              _tmpFrmTableName = _cursor.getString(_cursorIndexOfFrmTableName);
            }
            final String _tmpFrmModuleID;
            if (_cursor.isNull(_cursorIndexOfFrmModuleID)) {
              _tmpFrmModuleID = null;
            } else {
              _tmpFrmModuleID = _cursor.getString(_cursorIndexOfFrmModuleID);
            }
            final String _tmpFrmProcess;
            if (_cursor.isNull(_cursorIndexOfFrmProcess)) {
              _tmpFrmProcess = null;
            } else {
              _tmpFrmProcess = _cursor.getString(_cursorIndexOfFrmProcess);
            }
            final String _tmpFrmProcessFunction;
            if (_cursor.isNull(_cursorIndexOfFrmProcessFunction)) {
              _tmpFrmProcessFunction = null;
            } else {
              _tmpFrmProcessFunction = _cursor.getString(_cursorIndexOfFrmProcessFunction);
            }
            final String _tmpFrmVisible;
            if (_cursor.isNull(_cursorIndexOfFrmVisible)) {
              _tmpFrmVisible = null;
            } else {
              _tmpFrmVisible = _cursor.getString(_cursorIndexOfFrmVisible);
            }
            final String _tmpFrmEditable;
            if (_cursor.isNull(_cursorIndexOfFrmEditable)) {
              _tmpFrmEditable = null;
            } else {
              _tmpFrmEditable = _cursor.getString(_cursorIndexOfFrmEditable);
            }
            final String _tmpFrmParentForm;
            if (_cursor.isNull(_cursorIndexOfFrmParentForm)) {
              _tmpFrmParentForm = null;
            } else {
              _tmpFrmParentForm = _cursor.getString(_cursorIndexOfFrmParentForm);
            }
            final String _tmpFrmWithoutMobile;
            if (_cursor.isNull(_cursorIndexOfFrmWithoutMobile)) {
              _tmpFrmWithoutMobile = null;
            } else {
              _tmpFrmWithoutMobile = _cursor.getString(_cursorIndexOfFrmWithoutMobile);
            }
            final String _tmpFrmSellerID;
            if (_cursor.isNull(_cursorIndexOfFrmSellerID)) {
              _tmpFrmSellerID = null;
            } else {
              _tmpFrmSellerID = _cursor.getString(_cursorIndexOfFrmSellerID);
            }
            final String _tmpFrmStatus;
            if (_cursor.isNull(_cursorIndexOfFrmStatus)) {
              _tmpFrmStatus = null;
            } else {
              _tmpFrmStatus = _cursor.getString(_cursorIndexOfFrmStatus);
            }
            final String _tmpFrmGroupName;
            if (_cursor.isNull(_cursorIndexOfFrmGroupName)) {
              _tmpFrmGroupName = null;
            } else {
              _tmpFrmGroupName = _cursor.getString(_cursorIndexOfFrmGroupName);
            }
            final String _tmpFrmIcon;
            if (_cursor.isNull(_cursorIndexOfFrmIcon)) {
              _tmpFrmIcon = null;
            } else {
              _tmpFrmIcon = _cursor.getString(_cursorIndexOfFrmIcon);
            }
            _result = new Forms(_tmpId,_tmpFrmID,_tmpFrmName,_tmpFrmDateInsert,_tmpFrmPersonID,_tmpFrmTableName,_tmpFrmModuleID,_tmpFrmProcess,_tmpFrmProcessFunction,_tmpFrmVisible,_tmpFrmEditable,_tmpFrmParentForm,_tmpFrmWithoutMobile,_tmpFrmSellerID,_tmpFrmStatus,_tmpFrmGroupName,_tmpFrmIcon);
          } else {
            // Callers get null rather than an exception when no form has this frmID.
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

  // The Forms columns map directly to int and String, so no type converters are needed and the
  // list is empty.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
