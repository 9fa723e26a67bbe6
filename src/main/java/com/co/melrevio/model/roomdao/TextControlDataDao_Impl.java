/*
 * Keeps text values in the TextControlData table of a Room database, keyed by user, form,
 * property, control type and a jowID column. Every method hands its work to Room's coroutine
 * executor and returns through a continuation instead of blocking. Writes use one insertion
 * adapter or two shared statements, all built once in the constructor and reused, and each write
 * runs in its own transaction, so a failure leaves the table unchanged. The read binds its five
 * keys before it is scheduled, and insertOrUpdate hands off to the interface's own body.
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
public final class TextControlDataDao_Impl implements TextControlDataDao {
  // The database that every statement here is compiled against and every transaction is opened on.
  private final RoomDatabase __db;

  // Writes one TextControlData as a row; the order in which fields are bound must follow the seven
  // placeholders of its query.
  private final EntityInsertionAdapter<TextControlData> __insertionAdapterOfTextControlData;

  // Compiled once and reused: acquire lends the statement to a call, and release hands it back for
  // the next one.
  private final SharedSQLiteStatement __preparedStmtOfUpdate;

  private final SharedSQLiteStatement __preparedStmtOfDeleteBy;

  public TextControlDataDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTextControlData = new EntityInsertionAdapter<TextControlData>(__db) {
      @Override
      protected String createQuery() {
        // nullif turns an id of 0 into NULL, so SQLite assigns a fresh row id. Any other id is
        // inserted as given, and OR REPLACE replaces the row with that id.
        return "INSERT OR REPLACE INTO `TextControlData` (`id`,`userID`,`frmID`,`proID`,`proControlType`,`jowID`,`text`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, TextControlData value) {
        // Field order follows the column list in createQuery, and getId() fills the nullif slot.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getUserID());
        stmt.bindString(3, value.getFrmID());
        stmt.bindLong(4, value.getProID());
        stmt.bindString(5, value.getProControlType());
        stmt.bindLong(6, value.getJowID());
        stmt.bindString(7, value.getText());
      }
    };
    this.__preparedStmtOfUpdate = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE TextControlData SET text = ? WHERE userID = ? AND frmID = ? AND proID = ? AND proControlType = ? AND jowID = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteBy = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM TextControlData WHERE userID =? AND proID = ?";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final TextControlData data,
      Continuation<? super Unit> continuation) {
    // The true flag marks this as a write for Room's coroutine executor; the explicit begin and
    // end make the single insert commit or roll back as one unit.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfTextControlData.insert(data);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Sets text on every row whose five key columns all equal the arguments. For example, text "abc"
  // with userID 1, frmID "F1", proID 2, type "T" and jowID 3 changes only rows that carry exactly
  // those values. When no row matches, nothing changes and no error is raised, because the
  // affected-row count is dropped.
  @Override
  public Object update(final String text, final int userID, final String frmID, final int proID,
      final String proControlType, final int jowID, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdate.acquire();
        int _argIndex = 1;
        _stmt.bindString(_argIndex, text);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, userID);
        _argIndex = 3;
        _stmt.bindString(_argIndex, frmID);
        _argIndex = 4;
        _stmt.bindLong(_argIndex, proID);
        _argIndex = 5;
        _stmt.bindString(_argIndex, proControlType);
        _argIndex = 6;
        _stmt.bindLong(_argIndex, jowID);
        // Arguments are bound before the try, and the outer finally releases the statement whether
        // or not the transaction commits; endTransaction without setTransactionSuccessful rolls
        // the update back.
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
          __preparedStmtOfUpdate.release(_stmt);
        }
      }
    }, continuation);
  }

  // Removes every row for one userID and proID pair, whatever its frmID, control type or jowID.
  @Override
  public Object deleteBy(final int userID, final int proID,
      Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBy.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, userID);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, proID);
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
          __preparedStmtOfDeleteBy.release(_stmt);
        }
      }
    }, continuation);
  }

  // Resolves with the text stored for one five-column key. It gives null when no row matches or
  // the stored text is NULL, and when several rows match, only the first one the cursor returns is
  // used.
  @Override
  public Object getTextBy(final int userID, final String frmID, final int proID,
      final String proControlType, final int jowID, Continuation<? super String> continuation) {
    final String _sql = "SELECT text FROM TextControlData WHERE userID = ? AND frmID = ? AND proID =? AND proControlType = ? AND jowID = ?";
    // The pooled query gets exactly five argument slots, one for each ? in _sql, and must be
    // released once the cursor is done.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userID);
    _argIndex = 2;
    _statement.bindString(_argIndex, frmID);
    _argIndex = 3;
    _statement.bindLong(_argIndex, proID);
    _argIndex = 4;
    _statement.bindString(_argIndex, proControlType);
    _argIndex = 5;
    _statement.bindLong(_argIndex, jowID);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false marks this as a read outside a transaction; the cancellation signal lets Room stop the
    // query if the calling coroutine is cancelled.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal,new Callable<String>() {
      @Override
      public String call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final String _result;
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
          // Both the cursor and the pooled query are freed even when reading the column throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object insertOrUpdate(final TextControlData data,
      Continuation<? super String> continuation) {
    // Passes this instance and the continuation unchanged to the body defined on the
    // TextControlDataDao interface.
    return TextControlDataDao.DefaultImpls.insertOrUpdate(TextControlDataDao_Impl.this, data, continuation);
  }

  // No type converters are needed, because every column binds as a long or a string.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
