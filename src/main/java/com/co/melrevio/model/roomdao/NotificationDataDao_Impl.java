/*
 * Implements NotificationDataDao as suspending calls through CoroutinesRoom.execute, which runs
 * each Callable on Room's executors and resumes the caller with the result. insert takes the
 * transaction path. getDataBy and getAllByUserId bind their arguments, run a read query that can
 * be cancelled, and map cursor rows into NotificationData objects. Each query object comes from
 * RoomSQLiteQuery's pool and is released together with its cursor when the Callable ends.
 */
package com.co.melrevio.model.roomdao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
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
 * Room data access for NotificationData rows. Every method suspends; the insert runs in a
 * transaction.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class NotificationDataDao_Impl implements NotificationDataDao {
  private final RoomDatabase __db;

  // Built once in the constructor. It owns the INSERT text and the binding of all six columns.
  private final EntityInsertionAdapter<NotificationData> __insertionAdapterOfNotificationData;

  public NotificationDataDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNotificationData = new EntityInsertionAdapter<NotificationData>(__db) {
      @Override
      protected String createQuery() {
        // nullif turns an id of 0 into NULL, so SQLite assigns the next rowid. OR ABORT makes a
        // conflict throw instead of replacing the row.
        return "INSERT OR ABORT INTO `NotificationData` (`id`,`title`,`message`,`dateTime`,`type`,`userID`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final NotificationData value) {
        // Bind positions 1 to 6 follow the column list in createQuery. id goes first so that
        // nullif can test it.
        stmt.bindLong(1, value.getId());
        stmt.bindString(2, value.getTitle());
        stmt.bindString(3, value.getMessage());
        stmt.bindString(4, value.getDateTime());
        stmt.bindLong(5, value.getType());
        stmt.bindLong(6, value.getUserID());
      }
    };
  }

  @Override
  public Object insert(final NotificationData data, final Continuation<? super Unit> $completion) {
    // true marks this as a transaction, so Room runs it on its transaction executor rather than
    // the plain query executor.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The explicit transaction means an abort is rolled back and its exception comes out of
        // the suspending call.
        __db.beginTransaction();
        try {
          __insertionAdapterOfNotificationData.insert(data);
          __db.setTransactionSuccessful();
          // Unit is returned because the Kotlin signature returns nothing.
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object getDataBy(final String dateTime, final String message, final int type, final int userID, final Continuation<? super NotificationData> $completion) {
    // Same as the Query text, with each named parameter replaced by a question mark. The arguments
    // are bound by position below.
    final String _sql = "SELECT * FROM NotificationData WHERE dateTime = ? AND message = ? AND type = ? AND userID = ? LIMIT 1";
    // Takes a pooled query object with room for 4 arguments, matching the 4 placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    // Positions follow the placeholder order: dateTime, message, type, userID. A row stored with
    // type 2 for user 7 matches only when both ints and both strings are exactly equal.
    _statement.bindString(_argIndex, dateTime);
    _argIndex = 2;
    _statement.bindString(_argIndex, message);
    _argIndex = 3;
    _statement.bindLong(_argIndex, type);
    _argIndex = 4;
    _statement.bindLong(_argIndex, userID);
    // The signal lets Room stop the running query if the calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false means a plain read, not a transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<NotificationData>() {
      @Override
      public NotificationData call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Indexes are found by column name, so the table's column order does not affect the
          // mapping. A missing column throws IllegalArgumentException.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
          final int _cursorIndexOfDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "dateTime");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfUserID = CursorUtil.getColumnIndexOrThrow(_cursor, "userID");
          final NotificationData _result;
          // Reads only the first row, and LIMIT 1 already ensures there is no other. If there is
          // no row, the result is null, which the Kotlin return type allows.
          if (_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpMessage;
            _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
            final String _tmpDateTime;
            _tmpDateTime = _cursor.getString(_cursorIndexOfDateTime);
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            final int _tmpUserID;
            _tmpUserID = _cursor.getInt(_cursorIndexOfUserID);
            _result = new NotificationData(_tmpId,_tmpTitle,_tmpMessage,_tmpDateTime,_tmpType,_tmpUserID);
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
  public Object getAllByUserId(final int userID, final Continuation<? super List<NotificationData>> $completion) {
    final String _sql = "SELECT * FROM NotificationData WHERE userID = ? ORDER BY id DESC";
    // One placeholder, for userID.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userID);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<NotificationData>>() {
      @Override
      public List<NotificationData> call() throws Exception {
        // The cursor comes back ordered by id, highest first, and the loop keeps that order. For
        // example, rows with ids 3, 9 and 5 come out as 9, 5, 3.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
          final int _cursorIndexOfDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "dateTime");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfUserID = CursorUtil.getColumnIndexOrThrow(_cursor, "userID");
          // Sized to the row count. A user with no notifications gets an empty list.
          final List<NotificationData> _result = new ArrayList<NotificationData>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final NotificationData _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpMessage;
            _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
            final String _tmpDateTime;
            _tmpDateTime = _cursor.getString(_cursorIndexOfDateTime);
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            final int _tmpUserID;
            _tmpUserID = _cursor.getInt(_cursorIndexOfUserID);
            _item = new NotificationData(_tmpId,_tmpTitle,_tmpMessage,_tmpDateTime,_tmpType,_tmpUserID);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Runs even if a column read throws, so the cursor never stays open and the query object
          // returns to its pool.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Empty because every column maps directly to an int or a String.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
