/*
 * Runs the DataImageSpecialDao queries on Room's runtime classes. Each suspend method wraps its
 * work in a Callable and hands it to CoroutinesRoom.execute, which runs it on a Room executor and
 * resumes the caller with the result. Reads take a pooled RoomSQLiteQuery, bind the arguments, map
 * each cursor row onto the DataImageSpecial constructor, and release cursor and query in finally.
 * Writes reuse the insertion adapter or a shared statement between beginTransaction and
 * endTransaction. The SQL in this class is what executes, so a change to an @Query text in
 * DataImageSpecialDao takes effect only when it is made here as well.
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
 * Room data access for DataImageSpecial rows. Every method suspends; writes run in a transaction.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DataImageSpecialDao_Impl implements DataImageSpecialDao {
  // Every query, statement and transaction in this class goes through this handle, which the
  // constructor sets once.
  private final RoomDatabase __db;

  // Compiles the INSERT on first use and binds each entity into it.
  private final EntityInsertionAdapter<DataImageSpecial> __insertionAdapterOfDataImageSpecial;

  // Reuses one compiled UPDATE while it is free and makes a fresh one when another caller holds
  // it; every acquire must be matched by a release.
  private final SharedSQLiteStatement __preparedStmtOfUpdateImageUrl;

  // Same reuse scheme for the DELETE by uuid.
  private final SharedSQLiteStatement __preparedStmtOfDeletePendingByUuid;

  // Only sets up the statement holders; nothing is compiled against the database until a method
  // first uses one.
  public DataImageSpecialDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDataImageSpecial = new EntityInsertionAdapter<DataImageSpecial>(__db) {
      @Override
      protected String createQuery() {
        // nullif turns an id of 0 into NULL, so SQLite assigns the next rowid. OR ABORT makes a
        // conflict throw instead of replacing the row.
        return "INSERT OR ABORT INTO `DataImageSpecial` (`id`,`FileName`,`Base64`,`strFormID`,`destinationRoute`,`uuid`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final DataImageSpecial value) {
        // Positions 1 to 6 follow the column list in createQuery; swapping two text values would
        // store each in the other's column with no error.
        stmt.bindLong(1, value.getId());
        stmt.bindString(2, value.getFileName());
        stmt.bindString(3, value.getBase64());
        stmt.bindString(4, value.getStrFormID());
        stmt.bindString(5, value.getDestinationRoute());
        stmt.bindString(6, value.getUuid());
      }
    };
    // Holds the UPDATE behind updateImageUrl; its placeholders are Base64 first, then id.
    this.__preparedStmtOfUpdateImageUrl = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE DataImageSpecial SET Base64 = ? WHERE id = ?";
        return _query;
      }
    };
    // Holds the DELETE behind deletePendingByUuid.
    this.__preparedStmtOfDeletePendingByUuid = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM DataImageSpecial WHERE uuid = ?";
        return _query;
      }
    };
  }

  // Inserts one row in its own transaction; nothing is returned, so callers get the new id through
  // getIdByFieldValues.
  @Override
  public Object insert(final DataImageSpecial data, final Continuation<? super Unit> $completion) {
    // true runs the Callable on Room's transaction executor, keeping it apart from the query
    // executor that reads use.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls the
        // row back before the exception reaches the caller.
        __db.beginTransaction();
        try {
          __insertionAdapterOfDataImageSpecial.insert(data);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Loads every row of both stages into memory at once.
  @Override
  public Object getAll(final Continuation<? super List<DataImageSpecial>> $completion) {
    final String _sql = "SELECT * FROM DataImageSpecial";
    // Takes a query from Room's pool sized for 0 arguments; the finally below gives it back.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false: reads need no transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<DataImageSpecial>>() {
      @Override
      public List<DataImageSpecial> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Indexes are looked up once by name; a missing column throws IllegalArgumentException
          // instead of reading the wrong value.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "FileName");
          final int _cursorIndexOfBase64 = CursorUtil.getColumnIndexOrThrow(_cursor, "Base64");
          final int _cursorIndexOfStrFormID = CursorUtil.getColumnIndexOrThrow(_cursor, "strFormID");
          final int _cursorIndexOfDestinationRoute = CursorUtil.getColumnIndexOrThrow(_cursor, "destinationRoute");
          final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
          // Sized to the row count; no rows gives an empty list, never null.
          final List<DataImageSpecial> _result = new ArrayList<DataImageSpecial>(_cursor.getCount());
          // The cursor starts before the first row, so the loop reads each row once.
          while(_cursor.moveToNext()) {
            final DataImageSpecial _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpFileName;
            _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
            final String _tmpBase64;
            _tmpBase64 = _cursor.getString(_cursorIndexOfBase64);
            final String _tmpStrFormID;
            _tmpStrFormID = _cursor.getString(_cursorIndexOfStrFormID);
            final String _tmpDestinationRoute;
            _tmpDestinationRoute = _cursor.getString(_cursorIndexOfDestinationRoute);
            final String _tmpUuid;
            _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
            // Fills the entity through its six-argument constructor in column order, not through
            // setters.
            _item = new DataImageSpecial(_tmpId,_tmpFileName,_tmpBase64,_tmpStrFormID,_tmpDestinationRoute,_tmpUuid);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed and the query released even if mapping throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Same mapping as getAll with a filter: a Base64 of /storage/img.jpg is returned, while one
  // starting with https is not.
  @Override
  public Object getPendingFirebase(final Continuation<? super List<DataImageSpecial>> $completion) {
    final String _sql = "SELECT * FROM DataImageSpecial WHERE Base64 NOT LIKE 'http%'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<DataImageSpecial>>() {
      @Override
      public List<DataImageSpecial> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "FileName");
          final int _cursorIndexOfBase64 = CursorUtil.getColumnIndexOrThrow(_cursor, "Base64");
          final int _cursorIndexOfStrFormID = CursorUtil.getColumnIndexOrThrow(_cursor, "strFormID");
          final int _cursorIndexOfDestinationRoute = CursorUtil.getColumnIndexOrThrow(_cursor, "destinationRoute");
          final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
          final List<DataImageSpecial> _result = new ArrayList<DataImageSpecial>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DataImageSpecial _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpFileName;
            _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
            final String _tmpBase64;
            _tmpBase64 = _cursor.getString(_cursorIndexOfBase64);
            final String _tmpStrFormID;
            _tmpStrFormID = _cursor.getString(_cursorIndexOfStrFormID);
            final String _tmpDestinationRoute;
            _tmpDestinationRoute = _cursor.getString(_cursorIndexOfDestinationRoute);
            final String _tmpUuid;
            _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
            _item = new DataImageSpecial(_tmpId,_tmpFileName,_tmpBase64,_tmpStrFormID,_tmpDestinationRoute,_tmpUuid);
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

  // Rows of one uuid that still hold a local path.
  @Override
  public Object getPendingListFirebaseByUuid(final String uuid, final Continuation<? super List<DataImageSpecial>> $completion) {
    // The uuid goes in as a bound parameter, so quotes inside it are compared as part of the
    // value.
    final String _sql = "SELECT * FROM DataImageSpecial WHERE uuid = ? AND Base64 NOT LIKE 'http%'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // SQLite numbers arguments from 1; acquire was given one slot, so there is no index 2.
    _statement.bindString(_argIndex, uuid);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<DataImageSpecial>>() {
      @Override
      public List<DataImageSpecial> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "FileName");
          final int _cursorIndexOfBase64 = CursorUtil.getColumnIndexOrThrow(_cursor, "Base64");
          final int _cursorIndexOfStrFormID = CursorUtil.getColumnIndexOrThrow(_cursor, "strFormID");
          final int _cursorIndexOfDestinationRoute = CursorUtil.getColumnIndexOrThrow(_cursor, "destinationRoute");
          final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
          final List<DataImageSpecial> _result = new ArrayList<DataImageSpecial>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DataImageSpecial _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpFileName;
            _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
            final String _tmpBase64;
            _tmpBase64 = _cursor.getString(_cursorIndexOfBase64);
            final String _tmpStrFormID;
            _tmpStrFormID = _cursor.getString(_cursorIndexOfStrFormID);
            final String _tmpDestinationRoute;
            _tmpDestinationRoute = _cursor.getString(_cursorIndexOfDestinationRoute);
            final String _tmpUuid;
            _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
            _item = new DataImageSpecial(_tmpId,_tmpFileName,_tmpBase64,_tmpStrFormID,_tmpDestinationRoute,_tmpUuid);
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

  // Rows of one uuid whose Base64 is already a URL.
  @Override
  public Object getPendingWSByUuid(final String uuid, final Continuation<? super List<DataImageSpecial>> $completion) {
    // Every row of a uuid with a non-null Base64 falls in exactly one of this query and
    // getPendingListFirebaseByUuid.
    final String _sql = "SELECT * FROM DataImageSpecial WHERE uuid = ? AND Base64 LIKE 'http%'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, uuid);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<DataImageSpecial>>() {
      @Override
      public List<DataImageSpecial> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "FileName");
          final int _cursorIndexOfBase64 = CursorUtil.getColumnIndexOrThrow(_cursor, "Base64");
          final int _cursorIndexOfStrFormID = CursorUtil.getColumnIndexOrThrow(_cursor, "strFormID");
          final int _cursorIndexOfDestinationRoute = CursorUtil.getColumnIndexOrThrow(_cursor, "destinationRoute");
          final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
          final List<DataImageSpecial> _result = new ArrayList<DataImageSpecial>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DataImageSpecial _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpFileName;
            _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
            final String _tmpBase64;
            _tmpBase64 = _cursor.getString(_cursorIndexOfBase64);
            final String _tmpStrFormID;
            _tmpStrFormID = _cursor.getString(_cursorIndexOfStrFormID);
            final String _tmpDestinationRoute;
            _tmpDestinationRoute = _cursor.getString(_cursorIndexOfDestinationRoute);
            final String _tmpUuid;
            _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
            _item = new DataImageSpecial(_tmpId,_tmpFileName,_tmpBase64,_tmpStrFormID,_tmpDestinationRoute,_tmpUuid);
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

  // Finds a row's id from all five stored values, since insert returns none.
  @Override
  public Object getIdByFieldValues(final String fileName, final String base64, final String strFormID, final String destinationRoute, final String uuid, final Continuation<? super Integer> $completion) {
    // = on text is exact and case-sensitive, unlike LIKE, so every value must match byte for byte.
    final String _sql = "SELECT id FROM DataImageSpecial WHERE FileName = ? AND Base64 = ? AND strFormID = ? AND destinationRoute = ? AND uuid = ?";
    // Five slots, bound below in the order the placeholders appear.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    _statement.bindString(_argIndex, fileName);
    _argIndex = 2;
    _statement.bindString(_argIndex, base64);
    _argIndex = 3;
    _statement.bindString(_argIndex, strFormID);
    _argIndex = 4;
    _statement.bindString(_argIndex, destinationRoute);
    _argIndex = 5;
    _statement.bindString(_argIndex, uuid);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // Runs without a transaction; the single result column is read by position 0, not by name.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // Only the first row is read; with duplicate rows, which id comes back depends on
          // SQLite's scan order.
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            // Without this check getInt would turn a NULL into 0.
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            // No matching row also gives null, so null does not tell a missing row from a NULL id.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // Released in finally, as in the list queries.
          _statement.release();
        }
      }
    }, $completion);
  }

  // Replaces the Base64 of the row with this id, in a transaction.
  @Override
  public Object updateImageUrl(final int id, final String imageUrl, final Continuation<? super Unit> $completion) {
    // Runs on the transaction executor, as insert does.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is acquired and bound before the transaction opens and released in the
        // outer finally, so it returns to its holder even when the UPDATE fails.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateImageUrl.acquire();
        int _argIndex = 1;
        // Base64 is bound at 1 and id at 2, matching the placeholder order.
        _stmt.bindString(_argIndex, imageUrl);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, id);
        try {
          __db.beginTransaction();
          try {
            // The changed-row count is dropped, so an unknown id changes nothing and raises
            // nothing.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfUpdateImageUrl.release(_stmt);
        }
      }
    }, $completion);
  }

  // Deletes every row of the uuid, local paths and URLs alike; an unknown uuid deletes nothing.
  @Override
  public Object deletePendingByUuid(final String uuid, final Continuation<? super Unit> $completion) {
    // true runs the delete on the transaction executor, as for insert.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Same acquire, bind and release order as updateImageUrl.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeletePendingByUuid.acquire();
        int _argIndex = 1;
        _stmt.bindString(_argIndex, uuid);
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
          __preparedStmtOfDeletePendingByUuid.release(_stmt);
        }
      }
    }, $completion);
  }

  // No TypeConverter is needed: every field maps to an int or a text column.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
