/*
 * Keeps CronometroControlData rows, each linking a userID, a formID and a proID to a long
 * startTime. Inserts return the new row id, updateCronometro rewrites a row matched by id, and
 * deleteBy clears a user's rows for one form whatever their proID. The reads fetch a row by all
 * three keys, a formID by user, or a row by formID or by id. Writes run through
 * CoroutinesRoom.execute inside an explicit transaction; reads run without one, and getByFrmID and
 * getCronometroById hand their bound query to querySingle, which reads the row and releases the
 * query.
 */
package com.co.melrevio.model.roomdao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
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
public final class CronometroControlDataDao_Impl implements CronometroControlDataDao {
  private final RoomDatabase db;

  // Compiled insert, reused by each insert call; insertAndReturnId gives back the new rowid.
  private final EntityInsertionAdapter<CronometroControlData> insertionAdapterOfCronometroControlData;

  // Pooled DELETE keyed on userID and formID; its two placeholders are bound again after each
  // acquire.
  private final SharedSQLiteStatement preparedStmtOfDeleteBy;

  // Runs the UPDATE keyed on id for one entity.
  private final EntityDeletionOrUpdateAdapter<CronometroControlData> updateAdapterOfCronometroControlData;

  public CronometroControlDataDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.insertionAdapterOfCronometroControlData = new EntityInsertionAdapter<CronometroControlData>(__db) {
      @Override
      protected String createQuery() {
        // nullif(?, 0) writes an id of 0 as NULL, letting SQLite assign the key when id is the
        // integer primary key; the rowid that insert returns then tells the caller which id was
        // used.
        return "INSERT OR ABORT INTO `CronometroControlData` (`id`,`userID`,`formID`,`proID`,`startTime`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, CronometroControlData value) {
        // userID, proID and startTime are bound as longs and formID as a String, at the same
        // positions as the column list.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getUserID());
        stmt.bindString(3, value.getFormID());
        stmt.bindLong(4, value.getProID());
        stmt.bindLong(5, value.getStartTime());
      }
    };
    this.preparedStmtOfDeleteBy = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM CronometroControlData WHERE userID = ? AND formID = ?";
        return _query;
      }
    };
    this.updateAdapterOfCronometroControlData = new EntityDeletionOrUpdateAdapter<CronometroControlData>(__db) {
      @Override
      protected String createQuery() {
        // The row is matched by id; only the table's columns are written.
        return "UPDATE OR ABORT `CronometroControlData` SET `id` = ?,`userID` = ?,`formID` = ?,`proID` = ?,`startTime` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, CronometroControlData value) {
        // Indexes 1 to 5 fill the SET list, and index 6 repeats the id for the WHERE clause, so
        // the row keeps its own id. If no row has that id, nothing changes and no error is raised.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getUserID());
        stmt.bindString(3, value.getFormID());
        stmt.bindLong(4, value.getProID());
        stmt.bindLong(5, value.getStartTime());
        stmt.bindLong(6, value.getId());
      }
    };
  }

  @Override
  public Object insert(final CronometroControlData data, Continuation<? super Long> continuation) {
    return CoroutinesRoom.execute(db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        db.beginTransaction();
        try {
          // Returns the new rowid, which stays valid only if the transaction below is marked
          // successful and committed.
          long _result = insertionAdapterOfCronometroControlData.insertAndReturnId(data);
          db.setTransactionSuccessful();
          return _result;
        } finally {
          db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteBy(final int userID, final String formID, Continuation<? super Unit> continuation) {
    // Deletes in one transaction; when no row matches, nothing is removed and Unit is still
    // returned.
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = preparedStmtOfDeleteBy.acquire();
        int _argIndex = 1;
        // Arguments are bound in placeholder order: userID at 1 and formID at 2.
        _stmt.bindLong(_argIndex, userID);
        _argIndex = 2;
        _stmt.bindString(_argIndex, formID);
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
          // Returns the statement to the pool even when the delete throws.
          preparedStmtOfDeleteBy.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object getDataBy(final int userID, final String formID, final int proID,
      Continuation<? super CronometroControlData> continuation) {
    // There is no LIMIT, so when several rows match, only the first one read by moveToFirst is
    // returned.
    final String _sql = "SELECT * FROM CronometroControlData WHERE userID = ? AND formID = ? AND proID =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userID);
    _argIndex = 2;
    _statement.bindString(_argIndex, formID);
    _argIndex = 3;
    // All three keys must match: for example, a row for user 5 and form "A" with proID 2 is not
    // found by a request for proID 3.
    _statement.bindLong(_argIndex, proID);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<CronometroControlData>() {
      @Override
      public CronometroControlData call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfUserID = CursorUtil.getColumnIndexOrThrow(_cursor, "userID");
          final int _cursorIndexOfFormID = CursorUtil.getColumnIndexOrThrow(_cursor, "formID");
          final int _cursorIndexOfProID = CursorUtil.getColumnIndexOrThrow(_cursor, "proID");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
          final CronometroControlData _result;
          if (_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final int _tmpUserID;
            _tmpUserID = _cursor.getInt(_cursorIndexOfUserID);
            final String _tmpFormID;
            _tmpFormID = _cursor.getString(_cursorIndexOfFormID);
            final int _tmpProID;
            _tmpProID = _cursor.getInt(_cursorIndexOfProID);
            final long _tmpStartTime;
            _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
            _result = new CronometroControlData(_tmpId,_tmpUserID,_tmpFormID,_tmpProID,_tmpStartTime);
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
  public Object getFormIDByUserID(final int userID, Continuation<? super String> continuation) {
    // Only formID is selected, so the value is read from column 0 below.
    final String _sql = "SELECT formID FROM CronometroControlData WHERE userID = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userID);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<String>() {
      @Override
      public String call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final String _result;
          if (_cursor.moveToFirst()) {
            // A NULL formID and a user with no rows both give null, so a caller cannot tell these
            // two cases apart.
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

  // First row with the given formID, whatever its user and proID, or null.
  @Override
  public Object getByFrmID(final String formID,
      Continuation<? super CronometroControlData> continuation) {
    final String _sql = "SELECT * FROM CronometroControlData WHERE formID = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindString(1, formID);
    return querySingle(_statement, continuation);
  }

  @Override
  public Object getCronometroById(final int id,
      Continuation<? super CronometroControlData> continuation) {
    // Matches on id, the same key that updateCronometro uses in its WHERE clause.
    final String _sql = "SELECT * FROM CronometroControlData WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, id);
    return querySingle(_statement, continuation);
  }

  @Override
  public Object updateCronometro(final CronometroControlData data,
      Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          // handle returns the number of changed rows, and that count is not used here.
          updateAdapterOfCronometroControlData.handle(data);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, continuation);
  }

  // Reads the first row the statement yields, or null.
  private Object querySingle(final RoomSQLiteQuery _statement,
      Continuation<? super CronometroControlData> continuation) {
    // querySingle now owns the statement passed in and releases it in its finally, so callers must
    // not reuse or release it again.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<CronometroControlData>() {
      @Override
      public CronometroControlData call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfUserID = CursorUtil.getColumnIndexOrThrow(_cursor, "userID");
          final int _cursorIndexOfFormID = CursorUtil.getColumnIndexOrThrow(_cursor, "formID");
          final int _cursorIndexOfProID = CursorUtil.getColumnIndexOrThrow(_cursor, "proID");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
          if (_cursor.moveToFirst()) {
            // Fields are read in constructor order: id, userID, formID, proID, then startTime as a
            // long.
            return new CronometroControlData(_cursor.getInt(_cursorIndexOfId),
                _cursor.getInt(_cursorIndexOfUserID), _cursor.getString(_cursorIndexOfFormID),
                _cursor.getInt(_cursorIndexOfProID), _cursor.getLong(_cursorIndexOfStartTime));
          }
          return null;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Returns an empty list because every column is an int, a long or a String, which Room stores
  // without a converter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
