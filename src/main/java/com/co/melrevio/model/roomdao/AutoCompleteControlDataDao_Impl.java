/*
 * Stores and looks up autocomplete selections in the AutoCompleteControlData table through Room,
 * with every method suspending via CoroutinesRoom and resuming the given Continuation. In practice
 * a row is found by five columns together: userID, frmID, proID, proControlType and jowID.
 * getDataBy reads one row by that key and update rewrites itemName and itemId for it. insert adds
 * a new row, and deleteBy clears rows by userID and proID alone. The UPDATE and DELETE statements
 * are built once in the constructor and shared across calls, so each use must acquire them and
 * then release them.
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
public final class AutoCompleteControlDataDao_Impl implements AutoCompleteControlDataDao {
  // Database that the adapter and both shared statements are bound to; every write here opens and
  // ends its transaction on it.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<AutoCompleteControlData> __insertionAdapterOfAutoCompleteControlData;

  private final SharedSQLiteStatement __preparedStmtOfUpdate;

  private final SharedSQLiteStatement __preparedStmtOfDeleteBy;

  public AutoCompleteControlDataDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAutoCompleteControlData = new EntityInsertionAdapter<AutoCompleteControlData>(__db) {
      @Override
      protected String createQuery() {
        // nullif turns an id of 0 into NULL, so a new entity with id 0 gets its key from the
        // database instead of storing 0. OR ABORT makes a constraint conflict throw rather than
        // replace an existing row.
        return "INSERT OR ABORT INTO `AutoCompleteControlData` (`id`,`userID`,`frmID`,`proID`,`proControlType`,`jowID`,`itemId`,`itemName`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, AutoCompleteControlData value) {
        // Placeholders are 1-based and follow the column order of the INSERT. The text columns use
        // bindString, which the platform statement rejects for null, so frmID, proControlType,
        // itemId and itemName must all be set.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getUserID());
        stmt.bindString(3, value.getFrmID());
        stmt.bindLong(4, value.getProID());
        stmt.bindString(5, value.getProControlType());
        stmt.bindLong(6, value.getJowID());
        stmt.bindString(7, value.getItemId());
        stmt.bindString(8, value.getItemName());
      }
    };
    this.__preparedStmtOfUpdate = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches on all five key columns. The binding order in update must follow these seven
        // placeholders: the two new values first, then the key.
        final String _query = "UPDATE AutoCompleteControlData SET itemName = ?, itemId = ? WHERE userID = ? AND frmID = ? AND proID = ? AND proControlType = ? AND jowID = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteBy = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Filters on userID and proID only, so rows for every frmID, proControlType and jowID
        // under that pair are removed.
        final String _query = "DELETE FROM AutoCompleteControlData WHERE userID =? AND proID = ?";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final AutoCompleteControlData data,
      Continuation<? super Unit> continuation) {
    // The true flag runs the callable on Room's transaction dispatcher. The returned Object is
    // either the suspension marker or Unit.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfAutoCompleteControlData.insert(data);
          // Reached only if insert returns normally, so an aborted insert is rolled back when
          // endTransaction runs in the finally.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object update(final String itemName, final String itemId, final int user_ID,
      final String frm_ID, final int pro_ID, final String pro_ctrl_type, final int jow_ID,
      Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // acquire hands out the shared compiled statement, or a fresh one if another caller holds
        // it, and must be paired with the release in the outer finally.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdate.acquire();
        int _argIndex = 1;
        _stmt.bindString(_argIndex, itemName);
        _argIndex = 2;
        _stmt.bindString(_argIndex, itemId);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, user_ID);
        _argIndex = 4;
        _stmt.bindString(_argIndex, frm_ID);
        _argIndex = 5;
        _stmt.bindLong(_argIndex, pro_ID);
        _argIndex = 6;
        _stmt.bindString(_argIndex, pro_ctrl_type);
        _argIndex = 7;
        _stmt.bindLong(_argIndex, jow_ID);
        try {
          __db.beginTransaction();
          try {
            // The count of changed rows is discarded. If no row has this key, the call still
            // succeeds and nothing changes.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          // Releasing in its own finally frees the shared statement even when the transaction
          // throws.
          __preparedStmtOfUpdate.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteBy(final int userID, final int proID, Continuation<? super Unit> continuation) {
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
            // With userID 5 and proID 2, every row holding that pair is deleted in one statement;
            // no match deletes nothing and still commits.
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

  @Override
  public Object insertOrUpdate(AutoCompleteControlData data,
      Continuation<? super AutoCompleteControlData> continuation) {
    // Delegates to the interface's default body, passing this instance as the DAO it works on.
    return AutoCompleteControlDataDao.DefaultImpls.insertOrUpdate(AutoCompleteControlDataDao_Impl.this, data, continuation);
  }

  @Override
  public Object getDataBy(final int user_ID, final String frm_ID, final int pro_ID,
      final String pro_ctrl_type, final int jow_ID,
      Continuation<? super AutoCompleteControlData> continuation) {
    final String _sql = "SELECT * FROM AutoCompleteControlData WHERE userID = ? AND frmID = ? AND proID =? AND proControlType = ? AND jowID = ?";
    // Takes a pooled query object sized for five arguments; it goes back to the pool in the
    // finally after the cursor closes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, user_ID);
    _argIndex = 2;
    _statement.bindString(_argIndex, frm_ID);
    _argIndex = 3;
    _statement.bindLong(_argIndex, pro_ID);
    _argIndex = 4;
    _statement.bindString(_argIndex, pro_ctrl_type);
    _argIndex = 5;
    _statement.bindLong(_argIndex, jow_ID);
    // The signal lets coroutine cancellation interrupt the running query. The false flag means
    // this read opens no transaction.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<AutoCompleteControlData>() {
      @Override
      public AutoCompleteControlData call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name, so the order of SELECT * does not matter; a missing
          // column throws.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfUserID = CursorUtil.getColumnIndexOrThrow(_cursor, "userID");
          final int _cursorIndexOfFrmID = CursorUtil.getColumnIndexOrThrow(_cursor, "frmID");
          final int _cursorIndexOfProID = CursorUtil.getColumnIndexOrThrow(_cursor, "proID");
          final int _cursorIndexOfProControlType = CursorUtil.getColumnIndexOrThrow(_cursor, "proControlType");
          final int _cursorIndexOfJowID = CursorUtil.getColumnIndexOrThrow(_cursor, "jowID");
          final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "itemId");
          final int _cursorIndexOfItemName = CursorUtil.getColumnIndexOrThrow(_cursor, "itemName");
          final AutoCompleteControlData _result;
          // Only the first matching row is mapped, and any further rows with the same key are
          // ignored. For example, if two rows share userID 3 and the other four keys, whichever
          // the cursor lists first is returned. No match yields null.
          if (_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final int _tmpUserID;
            _tmpUserID = _cursor.getInt(_cursorIndexOfUserID);
            final String _tmpFrmID;
            _tmpFrmID = _cursor.getString(_cursorIndexOfFrmID);
            final int _tmpProID;
            _tmpProID = _cursor.getInt(_cursorIndexOfProID);
            final String _tmpProControlType;
            _tmpProControlType = _cursor.getString(_cursorIndexOfProControlType);
            final int _tmpJowID;
            _tmpJowID = _cursor.getInt(_cursorIndexOfJowID);
            final String _tmpItemId;
            _tmpItemId = _cursor.getString(_cursorIndexOfItemId);
            final String _tmpItemName;
            _tmpItemName = _cursor.getString(_cursorIndexOfItemName);
            _result = new AutoCompleteControlData(_tmpId,_tmpUserID,_tmpFrmID,_tmpProID,_tmpProControlType,_tmpJowID,_tmpItemId,_tmpItemName);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed before the query object is released, so the pooled statement is
          // not reused while rows are still open.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // No type converters are needed because every column maps directly to an int or a String.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
