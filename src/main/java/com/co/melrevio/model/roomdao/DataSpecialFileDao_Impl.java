/*
 * Room implementation of DataSpecialFileDao: each suspending method hands a Callable to
 * CoroutinesRoom.execute, which runs it on Room's executors and resumes the coroutine with the
 * result. Reads bind their arguments into a pooled RoomSQLiteQuery, walk the cursor building
 * DataSpecialFile objects column by column, then release the cursor and the query. The insert goes
 * through an EntityInsertionAdapter, while the update and the delete reuse compiled
 * SharedSQLiteStatement objects that are acquired, bound and released on every call. Each SQL
 * string here repeats a query declared on DataSpecialFileDao, so the two must change together.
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
 * Room data access for DataSpecialFile rows. Every method suspends; writes run in a transaction.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DataSpecialFileDao_Impl implements DataSpecialFileDao {
  // Database that every statement, transaction and cursor in this class runs against.
  private final RoomDatabase __db;

  // Builds the INSERT once and binds one DataSpecialFile per insert call; the column list in its
  // query and the indexes in bind must stay in the same order.
  private final EntityInsertionAdapter<DataSpecialFile> __insertionAdapterOfDataSpecialFile;

  // Compiled once and shared: each call acquires it, binds fresh arguments and releases it, and
  // acquire hands out a new statement when the shared one is in use, so concurrent callers never
  // bind over each other.
  private final SharedSQLiteStatement __preparedStmtOfUpdateFileUrl;

  // Same acquire, bind and release cycle as the update statement, used for the delete by uuid.
  private final SharedSQLiteStatement __preparedStmtOfDeletePendingByUuid;

  // Only prepares the statement holders; each SQL string is compiled when its statement is first
  // acquired.
  public DataSpecialFileDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDataSpecialFile = new EntityInsertionAdapter<DataSpecialFile>(__db) {
      @Override
      protected String createQuery() {
        // nullif turns an id of 0 into NULL, so SQLite assigns the next rowid. OR ABORT makes a
        // conflict throw instead of replacing the row.
        return "INSERT OR ABORT INTO `DataSpecialFile` (`id`,`fileName`,`filePath`,`strFormID`,`destinationRoute`,`type`,`uuid`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final DataSpecialFile value) {
        // Index 1 is the id. With id 0, the nullif in the query lets SQLite pick the rowid, so a
        // new DataSpecialFile(0, ...) after rows 1 to 3, with none deleted, gets id 4; a nonzero
        // id is used as given.
        stmt.bindLong(1, value.getId());
        // Indexes 2 to 7 follow the column list of createQuery; reordering either side writes
        // values into the wrong columns.
        stmt.bindString(2, value.getFileName());
        stmt.bindString(3, value.getFilePath());
        stmt.bindString(4, value.getStrFormID());
        stmt.bindString(5, value.getDestinationRoute());
        stmt.bindString(6, value.getType());
        stmt.bindString(7, value.getUuid());
      }
    };
    // Placeholder 1 is the new filePath and placeholder 2 the row id; updateFileUrl binds them in
    // that order.
    this.__preparedStmtOfUpdateFileUrl = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE DataSpecialFile SET filePath = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeletePendingByUuid = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM DataSpecialFile WHERE uuid = ?";
        return _query;
      }
    };
  }

  // Inserts one row; a key conflict throws out of the suspend call and leaves the table unchanged.
  @Override
  public Object insert(final DataSpecialFile data, final Continuation<? super Unit> $completion) {
    // true makes Room run the Callable on its transaction executor, so writes from different
    // coroutines do not interleave.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // If insert throws, setTransactionSuccessful is skipped and endTransaction rolls the
          // insert back.
          __insertionAdapterOfDataSpecialFile.insert(data);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object getAll(final Continuation<? super List<DataSpecialFile>> $completion) {
    final String _sql = "SELECT * FROM DataSpecialFile";
    // The query object comes from Room's pool and goes back through release in the finally block;
    // the 0 means there are no arguments to bind.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // CoroutinesRoom.execute cancels this signal when the calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false means a plain read, run without opening a transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<DataSpecialFile>>() {
      @Override
      public List<DataSpecialFile> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once, before the loop; a missing column throws
          // IllegalArgumentException instead of reading the wrong field.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
          final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
          final int _cursorIndexOfStrFormID = CursorUtil.getColumnIndexOrThrow(_cursor, "strFormID");
          final int _cursorIndexOfDestinationRoute = CursorUtil.getColumnIndexOrThrow(_cursor, "destinationRoute");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
          // Sized to the row count so the list does not grow while it fills.
          final List<DataSpecialFile> _result = new ArrayList<DataSpecialFile>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DataSpecialFile _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpFileName;
            _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
            final String _tmpFilePath;
            _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
            final String _tmpStrFormID;
            _tmpStrFormID = _cursor.getString(_cursorIndexOfStrFormID);
            final String _tmpDestinationRoute;
            _tmpDestinationRoute = _cursor.getString(_cursorIndexOfDestinationRoute);
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            final String _tmpUuid;
            _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
            // Arguments follow the constructor's order: id, fileName, filePath, strFormID,
            // destinationRoute, type, uuid.
            _item = new DataSpecialFile(_tmpId,_tmpFileName,_tmpFilePath,_tmpStrFormID,_tmpDestinationRoute,_tmpType,_tmpUuid);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing the cursor and releasing the query in finally keeps both from leaking when
          // reading a row throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getPendingFirebase(final Continuation<? super List<DataSpecialFile>> $completion) {
    final String _sql = "SELECT * FROM DataSpecialFile WHERE filePath NOT LIKE 'http%'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<DataSpecialFile>>() {
      @Override
      public List<DataSpecialFile> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
          final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
          final int _cursorIndexOfStrFormID = CursorUtil.getColumnIndexOrThrow(_cursor, "strFormID");
          final int _cursorIndexOfDestinationRoute = CursorUtil.getColumnIndexOrThrow(_cursor, "destinationRoute");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
          final List<DataSpecialFile> _result = new ArrayList<DataSpecialFile>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DataSpecialFile _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpFileName;
            _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
            final String _tmpFilePath;
            _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
            final String _tmpStrFormID;
            _tmpStrFormID = _cursor.getString(_cursorIndexOfStrFormID);
            final String _tmpDestinationRoute;
            _tmpDestinationRoute = _cursor.getString(_cursorIndexOfDestinationRoute);
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            final String _tmpUuid;
            _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
            _item = new DataSpecialFile(_tmpId,_tmpFileName,_tmpFilePath,_tmpStrFormID,_tmpDestinationRoute,_tmpType,_tmpUuid);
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
  public Object getPendingListFirebaseByUuid(final String uuid, final Continuation<? super List<DataSpecialFile>> $completion) {
    final String _sql = "SELECT * FROM DataSpecialFile WHERE uuid = ? AND filePath NOT LIKE 'http%'";
    // The 1 reserves one bind slot, which the binding at index 1 below fills.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // uuid is compared with =, so only an exact, case-sensitive match selects a row.
    _statement.bindString(_argIndex, uuid);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<DataSpecialFile>>() {
      @Override
      public List<DataSpecialFile> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
          final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
          final int _cursorIndexOfStrFormID = CursorUtil.getColumnIndexOrThrow(_cursor, "strFormID");
          final int _cursorIndexOfDestinationRoute = CursorUtil.getColumnIndexOrThrow(_cursor, "destinationRoute");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
          final List<DataSpecialFile> _result = new ArrayList<DataSpecialFile>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DataSpecialFile _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpFileName;
            _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
            final String _tmpFilePath;
            _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
            final String _tmpStrFormID;
            _tmpStrFormID = _cursor.getString(_cursorIndexOfStrFormID);
            final String _tmpDestinationRoute;
            _tmpDestinationRoute = _cursor.getString(_cursorIndexOfDestinationRoute);
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            final String _tmpUuid;
            _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
            _item = new DataSpecialFile(_tmpId,_tmpFileName,_tmpFilePath,_tmpStrFormID,_tmpDestinationRoute,_tmpType,_tmpUuid);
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
  public Object getPendingWSByUuid(final String uuid, final Continuation<? super List<DataSpecialFile>> $completion) {
    final String _sql = "SELECT * FROM DataSpecialFile WHERE uuid = ? AND filePath LIKE 'http%'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, uuid);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<DataSpecialFile>>() {
      @Override
      public List<DataSpecialFile> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
          final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
          final int _cursorIndexOfStrFormID = CursorUtil.getColumnIndexOrThrow(_cursor, "strFormID");
          final int _cursorIndexOfDestinationRoute = CursorUtil.getColumnIndexOrThrow(_cursor, "destinationRoute");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
          final List<DataSpecialFile> _result = new ArrayList<DataSpecialFile>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DataSpecialFile _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpFileName;
            _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
            final String _tmpFilePath;
            _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
            final String _tmpStrFormID;
            _tmpStrFormID = _cursor.getString(_cursorIndexOfStrFormID);
            final String _tmpDestinationRoute;
            _tmpDestinationRoute = _cursor.getString(_cursorIndexOfDestinationRoute);
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            final String _tmpUuid;
            _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
            _item = new DataSpecialFile(_tmpId,_tmpFileName,_tmpFilePath,_tmpStrFormID,_tmpDestinationRoute,_tmpType,_tmpUuid);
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
  public Object getIdByFieldValues(final String fileName, final String filePath, final String strFormID, final String destinationRoute, final String type, final String uuid, final Continuation<? super Integer> $completion) {
    final String _sql = "SELECT id FROM DataSpecialFile WHERE fileName = ? AND filePath = ? AND strFormID = ? AND destinationRoute = ? AND type = ? AND uuid = ?";
    // Six slots, bound 1 to 6 below in the order of the placeholders in the SQL; swapping two
    // bindings would look for a row that does not exist and give null.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6);
    int _argIndex = 1;
    _statement.bindString(_argIndex, fileName);
    _argIndex = 2;
    _statement.bindString(_argIndex, filePath);
    _argIndex = 3;
    _statement.bindString(_argIndex, strFormID);
    _argIndex = 4;
    _statement.bindString(_argIndex, destinationRoute);
    _argIndex = 5;
    _statement.bindString(_argIndex, type);
    _argIndex = 6;
    _statement.bindString(_argIndex, uuid);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // Only the first row is read; if several rows share all six values, which id comes back
          // is not fixed, since the query has no ORDER BY.
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            // A NULL column maps to null rather than to the 0 that getInt would return.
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
  public Object updateFileUrl(final int id, final String fileUrl, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // acquire hands out the shared compiled statement, or a new one if another call holds it;
        // the release in the outer finally returns it even when the transaction throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFileUrl.acquire();
        int _argIndex = 1;
        // fileUrl fills placeholder 1, in the SET, and id fills placeholder 2, in the WHERE;
        // swapping them would match no row.
        _stmt.bindString(_argIndex, fileUrl);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, id);
        try {
          __db.beginTransaction();
          try {
            // The changed-row count this returns is dropped, so callers learn nothing about a
            // missing id.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfUpdateFileUrl.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object deletePendingByUuid(final String uuid, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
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

  // Empty because every column here is an int or a String that SQLite stores directly, so Room
  // needs no TypeConverter for this DAO.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
