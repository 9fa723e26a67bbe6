/*
 * Stores and reads TravelsInfo rows in SQLite through Room. Writes go through a prebuilt insertion
 * adapter or a shared DELETE statement, each wrapped in a transaction and run with
 * CoroutinesRoom.execute. Each read builds a RoomSQLiteQuery, binds its arguments on the calling
 * thread, then opens a cursor inside a Callable and maps every row to a TravelsInfo in the same
 * nineteen-field order the insert binds. getAll is the only read that blocks and returns its list
 * directly. The RoomDatabase given to the constructor backs the adapter, the delete statement and
 * every query.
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
 * Warnings are suppressed for the whole class. The three fields below are set once in the
 * constructor and never reassigned, so all per-call data lives in locals and in the pooled Room
 * statements that each method acquires and releases itself.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TravelsInfoDao_Impl implements TravelsInfoDao {
  // Database that every operation runs against: it opens and ends the write transactions, it is
  // passed to DBUtil.query for each read, and it owns the compiled statements held by the adapter
  // and the shared DELETE.
  private final RoomDatabase __db;

  // Holds the INSERT text and the binding from a TravelsInfo to its nineteen placeholders. Only
  // insert() uses it, always inside an open transaction.
  private final EntityInsertionAdapter<TravelsInfo> __insertionAdapterOfTravelsInfo;

  // Reusable compiled DELETE for deleteAll(). Each use must acquire it and then release it so that
  // the cached statement becomes available again for the next call.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Builds both write helpers once per DAO instance, so insert and deleteAll reuse the same SQL
  // objects instead of rebuilding them on every call.
  public TravelsInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTravelsInfo = new EntityInsertionAdapter<TravelsInfo>(__db) {
      @Override
      protected String createQuery() {
        // The column list and the nineteen placeholders must stay in the same order as the bind
        // indices below. nullif(?, 0) stores an id of 0 as NULL, and SQLite then assigns a fresh
        // key if id is an INTEGER PRIMARY KEY; any other id is inserted as given. OR ABORT makes a
        // key or constraint clash fail the statement with an exception, so inserting an id that
        // already exists does not overwrite the stored row.
        return "INSERT OR ABORT INTO `TravelsInfo` (`id`,`Code`,`Origin`,`Destiny`,`ETA`,`Status`,`StatusID`,`OperationStatus`,`OperationStatusID`,`Product`,`TypeDestination`,`Fuel`,`EDS`,`DIni`,`DEnd`,`ItineraryID`,`JOWID`,`Route`,`numPoints`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Called by the adapter for each entity just before the statement runs. Placeholder n here
      // always matches the nth column named in createQuery.
      @Override
      protected void bind(SupportSQLiteStatement stmt, TravelsInfo value) {
        // Index 1 feeds the nullif in the query. For example, getId() returning 7 inserts id 7,
        // while returning 0 leaves the key for SQLite to choose.
        stmt.bindLong(1, value.getId());
        // Text columns are bound with bindString and int columns with bindLong, which widens each
        // int to a long. The readers below convert the same columns back with getString and
        // getInt.
        stmt.bindString(2, value.getCode());
        stmt.bindString(3, value.getOrigin());
        stmt.bindString(4, value.getDestiny());
        stmt.bindString(5, value.getETA());
        stmt.bindString(6, value.getStatus());
        stmt.bindLong(7, value.getStatusID());
        stmt.bindString(8, value.getOperationStatus());
        stmt.bindLong(9, value.getOperationStatusID());
        stmt.bindString(10, value.getProduct());
        // TypeDestination is stored as an integer. Every list query that takes a
        // typeDestinationList filters on this column with IN.
        stmt.bindLong(11, value.getTypeDestination());
        stmt.bindString(12, value.getFuel());
        stmt.bindString(13, value.getEDS());
        stmt.bindString(14, value.getDIni());
        stmt.bindString(15, value.getDEnd());
        stmt.bindLong(16, value.getItineraryID());
        stmt.bindLong(17, value.getJOWID());
        stmt.bindString(18, value.getRoute());
        // numPoints is the nineteenth and last placeholder. Adding a column means extending the
        // query text, this bind list, the cursor lookups and every TravelsInfo constructor call
        // together.
        stmt.bindLong(19, value.getNumPoints());
      }
    };
    // A DELETE with no WHERE clause removes every row of TravelsInfo. It has no placeholders, so
    // nothing is bound between acquire and execute.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM TravelsInfo";
        return _query;
      }
    };
  }

  // Suspending insert of one entity. It resumes the caller with Unit once the row is committed, or
  // rethrows whatever the insert threw.
  @Override
  public Object insert(final TravelsInfo data, Continuation<? super Unit> $completion) {
    // Passing true asks CoroutinesRoom to treat the Callable as a transactional write and to run
    // it off the caller's thread on Room's transaction dispatch.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Explicit transaction around the single insert. If the insert throws,
        // setTransactionSuccessful is skipped and endTransaction in the finally rolls the work
        // back, so a failed insert leaves the table as it was.
        __db.beginTransaction();
        try {
          __insertionAdapterOfTravelsInfo.insert(data);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // Always paired with beginTransaction, even on failure. Without it the database would
          // stay inside an open transaction and block later writers.
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Suspending wipe of the whole table. Callers that want to replace the contents call this and
  // then insert each new row; the two are separate transactions.
  @Override
  public Object deleteAll(final Continuation<? super Unit> $completion) {
    // Uses the same transactional execution as insert, so a wipe and an insert launched together
    // do not interleave inside one transaction.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is acquired before the transaction starts and released in the outer
        // finally. It therefore returns to the shared slot whether the delete succeeds, fails, or
        // the transaction itself throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        try {
          __db.beginTransaction();
          try {
            // executeUpdateDelete returns the number of removed rows, which is discarded here. On
            // an empty table it deletes zero rows and still commits normally.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          // Releasing lets the next deleteAll reuse this compiled statement. If the release were
          // skipped, later calls would have to compile a fresh statement each time.
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    }, $completion);
  }

  // Blocking read, unlike every other query here. It runs on the caller's thread and returns the
  // list directly rather than through a Continuation.
  @Override
  public List<TravelsInfo> getAll() {
    // Rows are sorted by DIni using SQLite's comparison of the stored values. If DIni is stored as
    // text, it compares character by character, so "A2" sorts before "B1" and "10" before "9".
    // Rows whose DIni is NULL sort first.
    final String _sql = "SELECT * FROM TravelsInfo ORDER BY DIni ASC";
    // Pooled query object sized for zero arguments. It is released in the finally below, after the
    // cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Throws if the current thread is inside a suspending Room transaction, where this blocking
    // call is not allowed.
    __db.assertNotSuspendingTransaction();
    // Opens the cursor with maybeCopy false and no cancellation signal, so the live cursor is read
    // directly and this blocking query cannot be cancelled.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name, before the loop. A column missing from the
      // result makes the lookup throw, for example when the table no longer has a numPoints
      // column.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "Code");
      final int _cursorIndexOfOrigin = CursorUtil.getColumnIndexOrThrow(_cursor, "Origin");
      final int _cursorIndexOfDestiny = CursorUtil.getColumnIndexOrThrow(_cursor, "Destiny");
      final int _cursorIndexOfETA = CursorUtil.getColumnIndexOrThrow(_cursor, "ETA");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "Status");
      final int _cursorIndexOfStatusID = CursorUtil.getColumnIndexOrThrow(_cursor, "StatusID");
      final int _cursorIndexOfOperationStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "OperationStatus");
      final int _cursorIndexOfOperationStatusID = CursorUtil.getColumnIndexOrThrow(_cursor, "OperationStatusID");
      final int _cursorIndexOfProduct = CursorUtil.getColumnIndexOrThrow(_cursor, "Product");
      final int _cursorIndexOfTypeDestination = CursorUtil.getColumnIndexOrThrow(_cursor, "TypeDestination");
      final int _cursorIndexOfFuel = CursorUtil.getColumnIndexOrThrow(_cursor, "Fuel");
      final int _cursorIndexOfEDS = CursorUtil.getColumnIndexOrThrow(_cursor, "EDS");
      final int _cursorIndexOfDIni = CursorUtil.getColumnIndexOrThrow(_cursor, "DIni");
      final int _cursorIndexOfDEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "DEnd");
      final int _cursorIndexOfItineraryID = CursorUtil.getColumnIndexOrThrow(_cursor, "ItineraryID");
      final int _cursorIndexOfJOWID = CursorUtil.getColumnIndexOrThrow(_cursor, "JOWID");
      final int _cursorIndexOfRoute = CursorUtil.getColumnIndexOrThrow(_cursor, "Route");
      final int _cursorIndexOfNumPoints = CursorUtil.getColumnIndexOrThrow(_cursor, "numPoints");
      // Presized to the cursor's row count. An empty table gives an empty list, never null.
      final List<TravelsInfo> _result = new ArrayList<TravelsInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TravelsInfo _item;
        final int _tmpId;
        // id has no null check and is read straight into a primitive int, as are the other integer
        // columns.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpCode;
        // Each text column is tested with isNull before it is read, so a SQL NULL reaches the
        // entity as Java null.
        if (_cursor.isNull(_cursorIndexOfCode)) {
          _tmpCode = null;
        } else {
          _tmpCode = _cursor.getString(_cursorIndexOfCode);
        }
        final String _tmpOrigin;
        if (_cursor.isNull(_cursorIndexOfOrigin)) {
          _tmpOrigin = null;
        } else {
          _tmpOrigin = _cursor.getString(_cursorIndexOfOrigin);
        }
        final String _tmpDestiny;
        if (_cursor.isNull(_cursorIndexOfDestiny)) {
          _tmpDestiny = null;
        } else {
          _tmpDestiny = _cursor.getString(_cursorIndexOfDestiny);
        }
        final String _tmpETA;
        if (_cursor.isNull(_cursorIndexOfETA)) {
          _tmpETA = null;
        } else {
          _tmpETA = _cursor.getString(_cursorIndexOfETA);
        }
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        final int _tmpStatusID;
        // StatusID is read with getInt and no NULL test. The entity always receives a primitive
        // int for it, and the status queries below compare this column against 0 or 1.
        _tmpStatusID = _cursor.getInt(_cursorIndexOfStatusID);
        final String _tmpOperationStatus;
        if (_cursor.isNull(_cursorIndexOfOperationStatus)) {
          _tmpOperationStatus = null;
        } else {
          _tmpOperationStatus = _cursor.getString(_cursorIndexOfOperationStatus);
        }
        final int _tmpOperationStatusID;
        _tmpOperationStatusID = _cursor.getInt(_cursorIndexOfOperationStatusID);
        final String _tmpProduct;
        if (_cursor.isNull(_cursorIndexOfProduct)) {
          _tmpProduct = null;
        } else {
          _tmpProduct = _cursor.getString(_cursorIndexOfProduct);
        }
        final int _tmpTypeDestination;
        _tmpTypeDestination = _cursor.getInt(_cursorIndexOfTypeDestination);
        final String _tmpFuel;
        if (_cursor.isNull(_cursorIndexOfFuel)) {
          _tmpFuel = null;
        } else {
          _tmpFuel = _cursor.getString(_cursorIndexOfFuel);
        }
        final String _tmpEDS;
        if (_cursor.isNull(_cursorIndexOfEDS)) {
          _tmpEDS = null;
        } else {
          _tmpEDS = _cursor.getString(_cursorIndexOfEDS);
        }
        final String _tmpDIni;
        if (_cursor.isNull(_cursorIndexOfDIni)) {
          _tmpDIni = null;
        } else {
          _tmpDIni = _cursor.getString(_cursorIndexOfDIni);
        }
        final String _tmpDEnd;
        if (_cursor.isNull(_cursorIndexOfDEnd)) {
          _tmpDEnd = null;
        } else {
          _tmpDEnd = _cursor.getString(_cursorIndexOfDEnd);
        }
        final int _tmpItineraryID;
        _tmpItineraryID = _cursor.getInt(_cursorIndexOfItineraryID);
        final int _tmpJOWID;
        _tmpJOWID = _cursor.getInt(_cursorIndexOfJOWID);
        final String _tmpRoute;
        if (_cursor.isNull(_cursorIndexOfRoute)) {
          _tmpRoute = null;
        } else {
          _tmpRoute = _cursor.getString(_cursorIndexOfRoute);
        }
        final int _tmpNumPoints;
        _tmpNumPoints = _cursor.getInt(_cursorIndexOfNumPoints);
        // Arguments follow TravelsInfo's constructor order, the same order the insert binds them.
        // Each value comes from its name-based index, so the table's physical column order does
        // not matter.
        _item = new TravelsInfo(_tmpId,_tmpCode,_tmpOrigin,_tmpDestiny,_tmpETA,_tmpStatus,_tmpStatusID,_tmpOperationStatus,_tmpOperationStatusID,_tmpProduct,_tmpTypeDestination,_tmpFuel,_tmpEDS,_tmpDIni,_tmpDEnd,_tmpItineraryID,_tmpJOWID,_tmpRoute,_tmpNumPoints);
        _result.add(_item);
      }
      // The list keeps the DIni order the query produced.
      return _result;
    } finally {
      // The cursor is closed before the pooled statement is released, and both run even if a
      // column lookup or a row read throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Suspending read of every row whose TypeDestination is in the given list, sorted by DIni. No
  // text search is applied.
  @Override
  public Object getAllByTypeDestinationListNoFilter(final List<Integer> typeDestinationList,
      Continuation<? super List<TravelsInfo>> $completion) {
    // The SQL is built at call time because the number of IN placeholders depends on the size of
    // the list.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // appendPlaceholders writes one ? per element, separated by commas. For the list [1, 3] the
    // finished SQL reads IN (?,?) ORDER BY DIni ASC.
    _stringBuilder.append("SELECT * FROM TravelsInfo WHERE TypeDestination IN (");
    // A null list throws NullPointerException here. An empty list produces IN (), which SQLite
    // accepts and treats as matching nothing, so the result is an empty list.
    final int _inputSize = typeDestinationList.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ORDER BY DIni ASC");
    final String _sql = _stringBuilder.toString();
    // No fixed arguments surround the list, so the argument count is exactly the list size.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Integer _item : typeDestinationList) {
      // Each Integer is unboxed into bindLong, so a null element throws NullPointerException.
      // Duplicates only repeat a value inside IN and change nothing. With [1, 3], index 1 gets 1
      // and index 2 gets 3.
      _statement.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    // Created for CoroutinesRoom.execute, which ties it to the calling coroutine's cancellation.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Passing false means a plain read with no transaction. The statement is already fully bound;
    // the Callable only runs it and maps the rows.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<TravelsInfo>>() {
      @Override
      public List<TravelsInfo> call() throws Exception {
        // Runs on the executor CoroutinesRoom chose, so the cursor work happens off the thread
        // that called the suspend function.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "Code");
          final int _cursorIndexOfOrigin = CursorUtil.getColumnIndexOrThrow(_cursor, "Origin");
          final int _cursorIndexOfDestiny = CursorUtil.getColumnIndexOrThrow(_cursor, "Destiny");
          final int _cursorIndexOfETA = CursorUtil.getColumnIndexOrThrow(_cursor, "ETA");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "Status");
          final int _cursorIndexOfStatusID = CursorUtil.getColumnIndexOrThrow(_cursor, "StatusID");
          final int _cursorIndexOfOperationStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "OperationStatus");
          final int _cursorIndexOfOperationStatusID = CursorUtil.getColumnIndexOrThrow(_cursor, "OperationStatusID");
          final int _cursorIndexOfProduct = CursorUtil.getColumnIndexOrThrow(_cursor, "Product");
          final int _cursorIndexOfTypeDestination = CursorUtil.getColumnIndexOrThrow(_cursor, "TypeDestination");
          final int _cursorIndexOfFuel = CursorUtil.getColumnIndexOrThrow(_cursor, "Fuel");
          final int _cursorIndexOfEDS = CursorUtil.getColumnIndexOrThrow(_cursor, "EDS");
          final int _cursorIndexOfDIni = CursorUtil.getColumnIndexOrThrow(_cursor, "DIni");
          final int _cursorIndexOfDEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "DEnd");
          final int _cursorIndexOfItineraryID = CursorUtil.getColumnIndexOrThrow(_cursor, "ItineraryID");
          final int _cursorIndexOfJOWID = CursorUtil.getColumnIndexOrThrow(_cursor, "JOWID");
          final int _cursorIndexOfRoute = CursorUtil.getColumnIndexOrThrow(_cursor, "Route");
          final int _cursorIndexOfNumPoints = CursorUtil.getColumnIndexOrThrow(_cursor, "numPoints");
          // The rows come from a single table with no join, so each TravelsInfo row appears at
          // most once.
          final List<TravelsInfo> _result = new ArrayList<TravelsInfo>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final TravelsInfo _item_1;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpCode;
            if (_cursor.isNull(_cursorIndexOfCode)) {
              _tmpCode = null;
            } else {
              _tmpCode = _cursor.getString(_cursorIndexOfCode);
            }
            final String _tmpOrigin;
            if (_cursor.isNull(_cursorIndexOfOrigin)) {
              _tmpOrigin = null;
            } else {
              _tmpOrigin = _cursor.getString(_cursorIndexOfOrigin);
            }
            final String _tmpDestiny;
            if (_cursor.isNull(_cursorIndexOfDestiny)) {
              _tmpDestiny = null;
            } else {
              _tmpDestiny = _cursor.getString(_cursorIndexOfDestiny);
            }
            final String _tmpETA;
            if (_cursor.isNull(_cursorIndexOfETA)) {
              _tmpETA = null;
            } else {
              _tmpETA = _cursor.getString(_cursorIndexOfETA);
            }
            final String _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            }
            final int _tmpStatusID;
            _tmpStatusID = _cursor.getInt(_cursorIndexOfStatusID);
            final String _tmpOperationStatus;
            if (_cursor.isNull(_cursorIndexOfOperationStatus)) {
              _tmpOperationStatus = null;
            } else {
              _tmpOperationStatus = _cursor.getString(_cursorIndexOfOperationStatus);
            }
            final int _tmpOperationStatusID;
            _tmpOperationStatusID = _cursor.getInt(_cursorIndexOfOperationStatusID);
            final String _tmpProduct;
            if (_cursor.isNull(_cursorIndexOfProduct)) {
              _tmpProduct = null;
            } else {
              _tmpProduct = _cursor.getString(_cursorIndexOfProduct);
            }
            final int _tmpTypeDestination;
            _tmpTypeDestination = _cursor.getInt(_cursorIndexOfTypeDestination);
            final String _tmpFuel;
            if (_cursor.isNull(_cursorIndexOfFuel)) {
              _tmpFuel = null;
            } else {
              _tmpFuel = _cursor.getString(_cursorIndexOfFuel);
            }
            final String _tmpEDS;
            if (_cursor.isNull(_cursorIndexOfEDS)) {
              _tmpEDS = null;
            } else {
              _tmpEDS = _cursor.getString(_cursorIndexOfEDS);
            }
            final String _tmpDIni;
            if (_cursor.isNull(_cursorIndexOfDIni)) {
              _tmpDIni = null;
            } else {
              _tmpDIni = _cursor.getString(_cursorIndexOfDIni);
            }
            final String _tmpDEnd;
            if (_cursor.isNull(_cursorIndexOfDEnd)) {
              _tmpDEnd = null;
            } else {
              _tmpDEnd = _cursor.getString(_cursorIndexOfDEnd);
            }
            final int _tmpItineraryID;
            _tmpItineraryID = _cursor.getInt(_cursorIndexOfItineraryID);
            final int _tmpJOWID;
            _tmpJOWID = _cursor.getInt(_cursorIndexOfJOWID);
            final String _tmpRoute;
            if (_cursor.isNull(_cursorIndexOfRoute)) {
              _tmpRoute = null;
            } else {
              _tmpRoute = _cursor.getString(_cursorIndexOfRoute);
            }
            final int _tmpNumPoints;
            _tmpNumPoints = _cursor.getInt(_cursorIndexOfNumPoints);
            _item_1 = new TravelsInfo(_tmpId,_tmpCode,_tmpOrigin,_tmpDestiny,_tmpETA,_tmpStatus,_tmpStatusID,_tmpOperationStatus,_tmpOperationStatusID,_tmpProduct,_tmpTypeDestination,_tmpFuel,_tmpEDS,_tmpDIni,_tmpDEnd,_tmpItineraryID,_tmpJOWID,_tmpRoute,_tmpNumPoints);
            // Each mapped row is appended in cursor order, preserving the ascending DIni sort.
            _result.add(_item_1);
          }
          return _result;
        } finally {
          _cursor.close();
          // Releasing inside the Callable returns the pooled query only after its cursor has been
          // fully read.
          _statement.release();
        }
      }
    }, $completion);
  }

  // Suspending search within the given TypeDestination values. A row matches if the search text
  // appears in Route, Origin, Destiny or OperationStatus, or in the Plate of any of its trailers.
  @Override
  public Object getAllByTypeDestinationListTravelsAndSearch(final String search,
      final List<Integer> typeDestinationList, Continuation<? super List<TravelsInfo>> $completion) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The LEFT JOIN keeps travels that have no TravelsTrailer row; their Plate is NULL, but they
    // can still match on their own columns. A travel with several trailers yields one joined row
    // per trailer, and DISTINCT over TravelsInfo.* folds them back into one. For example, Code A
    // with trailers P1 and P2 gives two joined rows but one result.
    _stringBuilder.append("SELECT DISTINCT TravelsInfo.* FROM TravelsInfo LEFT JOIN TravelsTrailer ON TravelsInfo.Code = TravelsTrailer.Code WHERE TypeDestination IN (");
    final int _inputSize = typeDestinationList.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // The parentheses opened here group all five LIKE terms. The OR chain therefore applies only
    // inside the TypeDestination filter; without them, AND would bind tighter and rows of other
    // types could match through later terms.
    _stringBuilder.append(") AND (Route LIKE '%' || ");
    _stringBuilder.append("?");
    // Each term wraps the search text in %, giving a substring match. With search "nor", a value
    // "North" matches because SQLite's LIKE ignores ASCII case by default. A % or _ inside search
    // acts as a wildcard, since the text is not escaped.
    _stringBuilder.append(" || '%' OR Origin LIKE '%' || ");
    _stringBuilder.append("?");
    _stringBuilder.append(" || '%' OR Destiny LIKE '%' || ");
    _stringBuilder.append("?");
    _stringBuilder.append(" || '%' OR OperationStatus LIKE '%' || ");
    _stringBuilder.append("?");
    // Plate comes from the joined trailer row. When the LEFT JOIN found no trailer, Plate is NULL
    // and this term is never true.
    _stringBuilder.append(" || '%' OR TravelsTrailer.Plate LIKE '%' || ");
    _stringBuilder.append("?");
    _stringBuilder.append(" || '%') ORDER BY DIni ASC");
    final String _sql = _stringBuilder.toString();
    // Five fixed search placeholders follow the IN list. For two types the statement takes 7
    // arguments: positions 1–2 hold the types and positions 3–7 hold the search text.
    final int _argCount = 5 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Integer _item : typeDestinationList) {
      _statement.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    // The search positions are computed from the list size, giving the same index the loop just
    // reached, so each copy lands directly after the IN placeholders.
    _argIndex = 1 + _inputSize;
    // The same string is bound to all five LIKE terms. An empty search becomes '%%', which matches
    // any non-NULL value, so every row of the listed types that has at least one non-NULL searched
    // column is returned.
    _statement.bindString(_argIndex, search);
    _argIndex = 2 + _inputSize;
    _statement.bindString(_argIndex, search);
    _argIndex = 3 + _inputSize;
    _statement.bindString(_argIndex, search);
    _argIndex = 4 + _inputSize;
    _statement.bindString(_argIndex, search);
    _argIndex = 5 + _inputSize;
    _statement.bindString(_argIndex, search);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<TravelsInfo>>() {
      @Override
      public List<TravelsInfo> call() throws Exception {
        // The join, the DISTINCT and the sort all run in this single query. The mapping below sees
        // only TravelsInfo columns, because the query selects TravelsInfo.* and nothing from
        // TravelsTrailer.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "Code");
          final int _cursorIndexOfOrigin = CursorUtil.getColumnIndexOrThrow(_cursor, "Origin");
          final int _cursorIndexOfDestiny = CursorUtil.getColumnIndexOrThrow(_cursor, "Destiny");
          final int _cursorIndexOfETA = CursorUtil.getColumnIndexOrThrow(_cursor, "ETA");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "Status");
          final int _cursorIndexOfStatusID = CursorUtil.getColumnIndexOrThrow(_cursor, "StatusID");
          final int _cursorIndexOfOperationStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "OperationStatus");
          final int _cursorIndexOfOperationStatusID = CursorUtil.getColumnIndexOrThrow(_cursor, "OperationStatusID");
          final int _cursorIndexOfProduct = CursorUtil.getColumnIndexOrThrow(_cursor, "Product");
          final int _cursorIndexOfTypeDestination = CursorUtil.getColumnIndexOrThrow(_cursor, "TypeDestination");
          final int _cursorIndexOfFuel = CursorUtil.getColumnIndexOrThrow(_cursor, "Fuel");
          final int _cursorIndexOfEDS = CursorUtil.getColumnIndexOrThrow(_cursor, "EDS");
          final int _cursorIndexOfDIni = CursorUtil.getColumnIndexOrThrow(_cursor, "DIni");
          final int _cursorIndexOfDEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "DEnd");
          final int _cursorIndexOfItineraryID = CursorUtil.getColumnIndexOrThrow(_cursor, "ItineraryID");
          final int _cursorIndexOfJOWID = CursorUtil.getColumnIndexOrThrow(_cursor, "JOWID");
          final int _cursorIndexOfRoute = CursorUtil.getColumnIndexOrThrow(_cursor, "Route");
          final int _cursorIndexOfNumPoints = CursorUtil.getColumnIndexOrThrow(_cursor, "numPoints");
          // Presized to the deduplicated row count, not the number of joined rows.
          final List<TravelsInfo> _result = new ArrayList<TravelsInfo>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final TravelsInfo _item_1;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpCode;
            if (_cursor.isNull(_cursorIndexOfCode)) {
              _tmpCode = null;
            } else {
              _tmpCode = _cursor.getString(_cursorIndexOfCode);
            }
            final String _tmpOrigin;
            if (_cursor.isNull(_cursorIndexOfOrigin)) {
              _tmpOrigin = null;
            } else {
              _tmpOrigin = _cursor.getString(_cursorIndexOfOrigin);
            }
            final String _tmpDestiny;
            if (_cursor.isNull(_cursorIndexOfDestiny)) {
              _tmpDestiny = null;
            } else {
              _tmpDestiny = _cursor.getString(_cursorIndexOfDestiny);
            }
            final String _tmpETA;
            if (_cursor.isNull(_cursorIndexOfETA)) {
              _tmpETA = null;
            } else {
              _tmpETA = _cursor.getString(_cursorIndexOfETA);
            }
            final String _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            }
            final int _tmpStatusID;
            _tmpStatusID = _cursor.getInt(_cursorIndexOfStatusID);
            final String _tmpOperationStatus;
            if (_cursor.isNull(_cursorIndexOfOperationStatus)) {
              _tmpOperationStatus = null;
            } else {
              _tmpOperationStatus = _cursor.getString(_cursorIndexOfOperationStatus);
            }
            final int _tmpOperationStatusID;
            _tmpOperationStatusID = _cursor.getInt(_cursorIndexOfOperationStatusID);
            final String _tmpProduct;
            if (_cursor.isNull(_cursorIndexOfProduct)) {
              _tmpProduct = null;
            } else {
              _tmpProduct = _cursor.getString(_cursorIndexOfProduct);
            }
            final int _tmpTypeDestination;
            _tmpTypeDestination = _cursor.getInt(_cursorIndexOfTypeDestination);
            final String _tmpFuel;
            if (_cursor.isNull(_cursorIndexOfFuel)) {
              _tmpFuel = null;
            } else {
              _tmpFuel = _cursor.getString(_cursorIndexOfFuel);
            }
            final String _tmpEDS;
            if (_cursor.isNull(_cursorIndexOfEDS)) {
              _tmpEDS = null;
            } else {
              _tmpEDS = _cursor.getString(_cursorIndexOfEDS);
            }
            final String _tmpDIni;
            if (_cursor.isNull(_cursorIndexOfDIni)) {
              _tmpDIni = null;
            } else {
              _tmpDIni = _cursor.getString(_cursorIndexOfDIni);
            }
            final String _tmpDEnd;
            if (_cursor.isNull(_cursorIndexOfDEnd)) {
              _tmpDEnd = null;
            } else {
              _tmpDEnd = _cursor.getString(_cursorIndexOfDEnd);
            }
            final int _tmpItineraryID;
            _tmpItineraryID = _cursor.getInt(_cursorIndexOfItineraryID);
            final int _tmpJOWID;
            _tmpJOWID = _cursor.getInt(_cursorIndexOfJOWID);
            final String _tmpRoute;
            if (_cursor.isNull(_cursorIndexOfRoute)) {
              _tmpRoute = null;
            } else {
              _tmpRoute = _cursor.getString(_cursorIndexOfRoute);
            }
            final int _tmpNumPoints;
            _tmpNumPoints = _cursor.getInt(_cursorIndexOfNumPoints);
            _item_1 = new TravelsInfo(_tmpId,_tmpCode,_tmpOrigin,_tmpDestiny,_tmpETA,_tmpStatus,_tmpStatusID,_tmpOperationStatus,_tmpOperationStatusID,_tmpProduct,_tmpTypeDestination,_tmpFuel,_tmpEDS,_tmpDIni,_tmpDEnd,_tmpItineraryID,_tmpJOWID,_tmpRoute,_tmpNumPoints);
            // Because rows were deduplicated in SQL, a travel appears once however many of its
            // trailers matched.
            _result.add(_item_1);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Suspending search within the given TypeDestination values, matching the text against Route,
  // Origin or Destiny only. There is no join, so trailer plates and OperationStatus are not
  // searched.
  @Override
  public Object getAllByTypeDestinationListAndTravelName(final String search,
      final List<Integer> typeDestinationList, Continuation<? super List<TravelsInfo>> $completion) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM TravelsInfo WHERE TypeDestination IN (");
    final int _inputSize = typeDestinationList.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // As in the five-term search, the parentheses keep the three OR terms inside the
    // TypeDestination filter.
    _stringBuilder.append(") AND (Route LIKE '%' || ");
    _stringBuilder.append("?");
    _stringBuilder.append(" || '%' OR Origin LIKE '%' || ");
    _stringBuilder.append("?");
    _stringBuilder.append(" || '%' OR Destiny LIKE '%' || ");
    _stringBuilder.append("?");
    // The closing % makes each term a contains-match. A NULL Route, Origin or Destiny never
    // matches its own term, but the other two terms can still match.
    _stringBuilder.append(" || '%') ORDER BY DIni ASC");
    final String _sql = _stringBuilder.toString();
    // The argument count is three plus the list size. With one type, the type is bound at 1 and
    // the search text at 2, 3 and 4.
    final int _argCount = 3 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Integer _item : typeDestinationList) {
      _statement.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    // The search positions start right after the last IN placeholder, whatever the list length.
    _argIndex = 1 + _inputSize;
    _statement.bindString(_argIndex, search);
    _argIndex = 2 + _inputSize;
    _statement.bindString(_argIndex, search);
    _argIndex = 3 + _inputSize;
    _statement.bindString(_argIndex, search);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<TravelsInfo>>() {
      @Override
      public List<TravelsInfo> call() throws Exception {
        // The list is already sorted by DIni in SQL, so no further ordering happens in Java.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "Code");
          final int _cursorIndexOfOrigin = CursorUtil.getColumnIndexOrThrow(_cursor, "Origin");
          final int _cursorIndexOfDestiny = CursorUtil.getColumnIndexOrThrow(_cursor, "Destiny");
          final int _cursorIndexOfETA = CursorUtil.getColumnIndexOrThrow(_cursor, "ETA");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "Status");
          final int _cursorIndexOfStatusID = CursorUtil.getColumnIndexOrThrow(_cursor, "StatusID");
          final int _cursorIndexOfOperationStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "OperationStatus");
          final int _cursorIndexOfOperationStatusID = CursorUtil.getColumnIndexOrThrow(_cursor, "OperationStatusID");
          final int _cursorIndexOfProduct = CursorUtil.getColumnIndexOrThrow(_cursor, "Product");
          final int _cursorIndexOfTypeDestination = CursorUtil.getColumnIndexOrThrow(_cursor, "TypeDestination");
          final int _cursorIndexOfFuel = CursorUtil.getColumnIndexOrThrow(_cursor, "Fuel");
          final int _cursorIndexOfEDS = CursorUtil.getColumnIndexOrThrow(_cursor, "EDS");
          final int _cursorIndexOfDIni = CursorUtil.getColumnIndexOrThrow(_cursor, "DIni");
          final int _cursorIndexOfDEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "DEnd");
          final int _cursorIndexOfItineraryID = CursorUtil.getColumnIndexOrThrow(_cursor, "ItineraryID");
          final int _cursorIndexOfJOWID = CursorUtil.getColumnIndexOrThrow(_cursor, "JOWID");
          final int _cursorIndexOfRoute = CursorUtil.getColumnIndexOrThrow(_cursor, "Route");
          final int _cursorIndexOfNumPoints = CursorUtil.getColumnIndexOrThrow(_cursor, "numPoints");
          final List<TravelsInfo> _result = new ArrayList<TravelsInfo>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final TravelsInfo _item_1;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpCode;
            if (_cursor.isNull(_cursorIndexOfCode)) {
              _tmpCode = null;
            } else {
              _tmpCode = _cursor.getString(_cursorIndexOfCode);
            }
            final String _tmpOrigin;
            if (_cursor.isNull(_cursorIndexOfOrigin)) {
              _tmpOrigin = null;
            } else {
              _tmpOrigin = _cursor.getString(_cursorIndexOfOrigin);
            }
            final String _tmpDestiny;
            if (_cursor.isNull(_cursorIndexOfDestiny)) {
              _tmpDestiny = null;
            } else {
              _tmpDestiny = _cursor.getString(_cursorIndexOfDestiny);
            }
            final String _tmpETA;
            if (_cursor.isNull(_cursorIndexOfETA)) {
              _tmpETA = null;
            } else {
              _tmpETA = _cursor.getString(_cursorIndexOfETA);
            }
            final String _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            }
            final int _tmpStatusID;
            _tmpStatusID = _cursor.getInt(_cursorIndexOfStatusID);
            final String _tmpOperationStatus;
            if (_cursor.isNull(_cursorIndexOfOperationStatus)) {
              _tmpOperationStatus = null;
            } else {
              _tmpOperationStatus = _cursor.getString(_cursorIndexOfOperationStatus);
            }
            final int _tmpOperationStatusID;
            _tmpOperationStatusID = _cursor.getInt(_cursorIndexOfOperationStatusID);
            final String _tmpProduct;
            if (_cursor.isNull(_cursorIndexOfProduct)) {
              _tmpProduct = null;
            } else {
              _tmpProduct = _cursor.getString(_cursorIndexOfProduct);
            }
            final int _tmpTypeDestination;
            _tmpTypeDestination = _cursor.getInt(_cursorIndexOfTypeDestination);
            final String _tmpFuel;
            if (_cursor.isNull(_cursorIndexOfFuel)) {
              _tmpFuel = null;
            } else {
              _tmpFuel = _cursor.getString(_cursorIndexOfFuel);
            }
            final String _tmpEDS;
            if (_cursor.isNull(_cursorIndexOfEDS)) {
              _tmpEDS = null;
            } else {
              _tmpEDS = _cursor.getString(_cursorIndexOfEDS);
            }
            final String _tmpDIni;
            if (_cursor.isNull(_cursorIndexOfDIni)) {
              _tmpDIni = null;
            } else {
              _tmpDIni = _cursor.getString(_cursorIndexOfDIni);
            }
            final String _tmpDEnd;
            if (_cursor.isNull(_cursorIndexOfDEnd)) {
              _tmpDEnd = null;
            } else {
              _tmpDEnd = _cursor.getString(_cursorIndexOfDEnd);
            }
            final int _tmpItineraryID;
            _tmpItineraryID = _cursor.getInt(_cursorIndexOfItineraryID);
            final int _tmpJOWID;
            _tmpJOWID = _cursor.getInt(_cursorIndexOfJOWID);
            final String _tmpRoute;
            if (_cursor.isNull(_cursorIndexOfRoute)) {
              _tmpRoute = null;
            } else {
              _tmpRoute = _cursor.getString(_cursorIndexOfRoute);
            }
            final int _tmpNumPoints;
            _tmpNumPoints = _cursor.getInt(_cursorIndexOfNumPoints);
            // The mapped entity carries every column, including OperationStatus and Route, even
            // though only three columns were searched.
            _item_1 = new TravelsInfo(_tmpId,_tmpCode,_tmpOrigin,_tmpDestiny,_tmpETA,_tmpStatus,_tmpStatusID,_tmpOperationStatus,_tmpOperationStatusID,_tmpProduct,_tmpTypeDestination,_tmpFuel,_tmpEDS,_tmpDIni,_tmpDEnd,_tmpItineraryID,_tmpJOWID,_tmpRoute,_tmpNumPoints);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Suspending filter on the given TypeDestination values plus a substring match on
  // OperationStatus alone.
  @Override
  public Object getAllByTypeDestinationListAndOperationStatus(final String search,
      final List<Integer> typeDestinationList, Continuation<? super List<TravelsInfo>> $completion) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM TravelsInfo WHERE TypeDestination IN (");
    final int _inputSize = typeDestinationList.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // A single LIKE term. Rows with a NULL OperationStatus never match, even when the search is
    // empty.
    _stringBuilder.append(") AND (OperationStatus LIKE '%' || ");
    _stringBuilder.append("?");
    _stringBuilder.append(" || '%') ORDER BY DIni ASC");
    final String _sql = _stringBuilder.toString();
    // One search placeholder follows the list. With three types, the types fill positions 1–3 and
    // the search text goes to 4.
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Integer _item : typeDestinationList) {
      _statement.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    _argIndex = 1 + _inputSize;
    // The search string is bound once, because the SQL has only one search placeholder.
    _statement.bindString(_argIndex, search);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<TravelsInfo>>() {
      @Override
      public List<TravelsInfo> call() throws Exception {
        // Each call builds and binds its own statement before running it, so no SQL text is kept
        // between calls.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "Code");
          final int _cursorIndexOfOrigin = CursorUtil.getColumnIndexOrThrow(_cursor, "Origin");
          final int _cursorIndexOfDestiny = CursorUtil.getColumnIndexOrThrow(_cursor, "Destiny");
          final int _cursorIndexOfETA = CursorUtil.getColumnIndexOrThrow(_cursor, "ETA");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "Status");
          final int _cursorIndexOfStatusID = CursorUtil.getColumnIndexOrThrow(_cursor, "StatusID");
          final int _cursorIndexOfOperationStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "OperationStatus");
          final int _cursorIndexOfOperationStatusID = CursorUtil.getColumnIndexOrThrow(_cursor, "OperationStatusID");
          final int _cursorIndexOfProduct = CursorUtil.getColumnIndexOrThrow(_cursor, "Product");
          final int _cursorIndexOfTypeDestination = CursorUtil.getColumnIndexOrThrow(_cursor, "TypeDestination");
          final int _cursorIndexOfFuel = CursorUtil.getColumnIndexOrThrow(_cursor, "Fuel");
          final int _cursorIndexOfEDS = CursorUtil.getColumnIndexOrThrow(_cursor, "EDS");
          final int _cursorIndexOfDIni = CursorUtil.getColumnIndexOrThrow(_cursor, "DIni");
          final int _cursorIndexOfDEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "DEnd");
          final int _cursorIndexOfItineraryID = CursorUtil.getColumnIndexOrThrow(_cursor, "ItineraryID");
          final int _cursorIndexOfJOWID = CursorUtil.getColumnIndexOrThrow(_cursor, "JOWID");
          final int _cursorIndexOfRoute = CursorUtil.getColumnIndexOrThrow(_cursor, "Route");
          final int _cursorIndexOfNumPoints = CursorUtil.getColumnIndexOrThrow(_cursor, "numPoints");
          final List<TravelsInfo> _result = new ArrayList<TravelsInfo>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final TravelsInfo _item_1;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpCode;
            if (_cursor.isNull(_cursorIndexOfCode)) {
              _tmpCode = null;
            } else {
              _tmpCode = _cursor.getString(_cursorIndexOfCode);
            }
            final String _tmpOrigin;
            if (_cursor.isNull(_cursorIndexOfOrigin)) {
              _tmpOrigin = null;
            } else {
              _tmpOrigin = _cursor.getString(_cursorIndexOfOrigin);
            }
            final String _tmpDestiny;
            if (_cursor.isNull(_cursorIndexOfDestiny)) {
              _tmpDestiny = null;
            } else {
              _tmpDestiny = _cursor.getString(_cursorIndexOfDestiny);
            }
            final String _tmpETA;
            if (_cursor.isNull(_cursorIndexOfETA)) {
              _tmpETA = null;
            } else {
              _tmpETA = _cursor.getString(_cursorIndexOfETA);
            }
            final String _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            }
            final int _tmpStatusID;
            _tmpStatusID = _cursor.getInt(_cursorIndexOfStatusID);
            final String _tmpOperationStatus;
            if (_cursor.isNull(_cursorIndexOfOperationStatus)) {
              _tmpOperationStatus = null;
            } else {
              _tmpOperationStatus = _cursor.getString(_cursorIndexOfOperationStatus);
            }
            final int _tmpOperationStatusID;
            _tmpOperationStatusID = _cursor.getInt(_cursorIndexOfOperationStatusID);
            final String _tmpProduct;
            if (_cursor.isNull(_cursorIndexOfProduct)) {
              _tmpProduct = null;
            } else {
              _tmpProduct = _cursor.getString(_cursorIndexOfProduct);
            }
            final int _tmpTypeDestination;
            _tmpTypeDestination = _cursor.getInt(_cursorIndexOfTypeDestination);
            final String _tmpFuel;
            if (_cursor.isNull(_cursorIndexOfFuel)) {
              _tmpFuel = null;
            } else {
              _tmpFuel = _cursor.getString(_cursorIndexOfFuel);
            }
            final String _tmpEDS;
            if (_cursor.isNull(_cursorIndexOfEDS)) {
              _tmpEDS = null;
            } else {
              _tmpEDS = _cursor.getString(_cursorIndexOfEDS);
            }
            final String _tmpDIni;
            if (_cursor.isNull(_cursorIndexOfDIni)) {
              _tmpDIni = null;
            } else {
              _tmpDIni = _cursor.getString(_cursorIndexOfDIni);
            }
            final String _tmpDEnd;
            if (_cursor.isNull(_cursorIndexOfDEnd)) {
              _tmpDEnd = null;
            } else {
              _tmpDEnd = _cursor.getString(_cursorIndexOfDEnd);
            }
            final int _tmpItineraryID;
            _tmpItineraryID = _cursor.getInt(_cursorIndexOfItineraryID);
            final int _tmpJOWID;
            _tmpJOWID = _cursor.getInt(_cursorIndexOfJOWID);
            final String _tmpRoute;
            if (_cursor.isNull(_cursorIndexOfRoute)) {
              _tmpRoute = null;
            } else {
              _tmpRoute = _cursor.getString(_cursorIndexOfRoute);
            }
            final int _tmpNumPoints;
            _tmpNumPoints = _cursor.getInt(_cursorIndexOfNumPoints);
            _item_1 = new TravelsInfo(_tmpId,_tmpCode,_tmpOrigin,_tmpDestiny,_tmpETA,_tmpStatus,_tmpStatusID,_tmpOperationStatus,_tmpOperationStatusID,_tmpProduct,_tmpTypeDestination,_tmpFuel,_tmpEDS,_tmpDIni,_tmpDEnd,_tmpItineraryID,_tmpJOWID,_tmpRoute,_tmpNumPoints);
            // Results follow ascending DIni, the same order as the other filtered lists.
            _result.add(_item_1);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Suspending search for travels of the given TypeDestination values that have at least one
  // trailer whose Plate contains the search text.
  @Override
  public Object getByTypeDestinationListAndTrailerPlate(final String search,
      final List<Integer> typeDestinationList, Continuation<? super List<TravelsInfo>> $completion) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The INNER JOIN drops travels with no trailer row, so only travels with a matching plate are
    // returned. DISTINCT folds a travel matched through two trailers into a single result.
    _stringBuilder.append("SELECT DISTINCT TravelsInfo.* FROM TravelsInfo INNER JOIN TravelsTrailer ON TravelsInfo.Code = TravelsTrailer.Code WHERE TypeDestination IN (");
    final int _inputSize = typeDestinationList.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // No parentheses are needed here, because the plate test is the only condition joined by AND
    // to the IN filter.
    _stringBuilder.append(") AND TravelsTrailer.Plate LIKE '%' || ");
    _stringBuilder.append("?");
    // There is no ORDER BY, so unlike the other list queries the order of the results is whatever
    // SQLite produces.
    _stringBuilder.append(" || '%'");
    final String _sql = _stringBuilder.toString();
    // One plate placeholder follows the list, giving a count of list size plus one.
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Integer _item : typeDestinationList) {
      _statement.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    _argIndex = 1 + _inputSize;
    // The search text is bound after all type values. An empty search matches every non-NULL
    // plate, so it returns every travel of the listed types that has such a trailer.
    _statement.bindString(_argIndex, search);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<TravelsInfo>>() {
      @Override
      public List<TravelsInfo> call() throws Exception {
        // The join is resolved in SQL; the cursor exposes only TravelsInfo columns because of
        // TravelsInfo.*, so the same column lookups as the single-table queries apply.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "Code");
          final int _cursorIndexOfOrigin = CursorUtil.getColumnIndexOrThrow(_cursor, "Origin");
          final int _cursorIndexOfDestiny = CursorUtil.getColumnIndexOrThrow(_cursor, "Destiny");
          final int _cursorIndexOfETA = CursorUtil.getColumnIndexOrThrow(_cursor, "ETA");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "Status");
          final int _cursorIndexOfStatusID = CursorUtil.getColumnIndexOrThrow(_cursor, "StatusID");
          final int _cursorIndexOfOperationStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "OperationStatus");
          final int _cursorIndexOfOperationStatusID = CursorUtil.getColumnIndexOrThrow(_cursor, "OperationStatusID");
          final int _cursorIndexOfProduct = CursorUtil.getColumnIndexOrThrow(_cursor, "Product");
          final int _cursorIndexOfTypeDestination = CursorUtil.getColumnIndexOrThrow(_cursor, "TypeDestination");
          final int _cursorIndexOfFuel = CursorUtil.getColumnIndexOrThrow(_cursor, "Fuel");
          final int _cursorIndexOfEDS = CursorUtil.getColumnIndexOrThrow(_cursor, "EDS");
          final int _cursorIndexOfDIni = CursorUtil.getColumnIndexOrThrow(_cursor, "DIni");
          final int _cursorIndexOfDEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "DEnd");
          final int _cursorIndexOfItineraryID = CursorUtil.getColumnIndexOrThrow(_cursor, "ItineraryID");
          final int _cursorIndexOfJOWID = CursorUtil.getColumnIndexOrThrow(_cursor, "JOWID");
          final int _cursorIndexOfRoute = CursorUtil.getColumnIndexOrThrow(_cursor, "Route");
          final int _cursorIndexOfNumPoints = CursorUtil.getColumnIndexOrThrow(_cursor, "numPoints");
          final List<TravelsInfo> _result = new ArrayList<TravelsInfo>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final TravelsInfo _item_1;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpCode;
            if (_cursor.isNull(_cursorIndexOfCode)) {
              _tmpCode = null;
            } else {
              _tmpCode = _cursor.getString(_cursorIndexOfCode);
            }
            final String _tmpOrigin;
            if (_cursor.isNull(_cursorIndexOfOrigin)) {
              _tmpOrigin = null;
            } else {
              _tmpOrigin = _cursor.getString(_cursorIndexOfOrigin);
            }
            final String _tmpDestiny;
            if (_cursor.isNull(_cursorIndexOfDestiny)) {
              _tmpDestiny = null;
            } else {
              _tmpDestiny = _cursor.getString(_cursorIndexOfDestiny);
            }
            final String _tmpETA;
            if (_cursor.isNull(_cursorIndexOfETA)) {
              _tmpETA = null;
            } else {
              _tmpETA = _cursor.getString(_cursorIndexOfETA);
            }
            final String _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            }
            final int _tmpStatusID;
            _tmpStatusID = _cursor.getInt(_cursorIndexOfStatusID);
            final String _tmpOperationStatus;
            if (_cursor.isNull(_cursorIndexOfOperationStatus)) {
              _tmpOperationStatus = null;
            } else {
              _tmpOperationStatus = _cursor.getString(_cursorIndexOfOperationStatus);
            }
            final int _tmpOperationStatusID;
            _tmpOperationStatusID = _cursor.getInt(_cursorIndexOfOperationStatusID);
            final String _tmpProduct;
            if (_cursor.isNull(_cursorIndexOfProduct)) {
              _tmpProduct = null;
            } else {
              _tmpProduct = _cursor.getString(_cursorIndexOfProduct);
            }
            final int _tmpTypeDestination;
            _tmpTypeDestination = _cursor.getInt(_cursorIndexOfTypeDestination);
            final String _tmpFuel;
            if (_cursor.isNull(_cursorIndexOfFuel)) {
              _tmpFuel = null;
            } else {
              _tmpFuel = _cursor.getString(_cursorIndexOfFuel);
            }
            final String _tmpEDS;
            if (_cursor.isNull(_cursorIndexOfEDS)) {
              _tmpEDS = null;
            } else {
              _tmpEDS = _cursor.getString(_cursorIndexOfEDS);
            }
            final String _tmpDIni;
            if (_cursor.isNull(_cursorIndexOfDIni)) {
              _tmpDIni = null;
            } else {
              _tmpDIni = _cursor.getString(_cursorIndexOfDIni);
            }
            final String _tmpDEnd;
            if (_cursor.isNull(_cursorIndexOfDEnd)) {
              _tmpDEnd = null;
            } else {
              _tmpDEnd = _cursor.getString(_cursorIndexOfDEnd);
            }
            final int _tmpItineraryID;
            _tmpItineraryID = _cursor.getInt(_cursorIndexOfItineraryID);
            final int _tmpJOWID;
            _tmpJOWID = _cursor.getInt(_cursorIndexOfJOWID);
            final String _tmpRoute;
            if (_cursor.isNull(_cursorIndexOfRoute)) {
              _tmpRoute = null;
            } else {
              _tmpRoute = _cursor.getString(_cursorIndexOfRoute);
            }
            final int _tmpNumPoints;
            _tmpNumPoints = _cursor.getInt(_cursorIndexOfNumPoints);
            _item_1 = new TravelsInfo(_tmpId,_tmpCode,_tmpOrigin,_tmpDestiny,_tmpETA,_tmpStatus,_tmpStatusID,_tmpOperationStatus,_tmpOperationStatusID,_tmpProduct,_tmpTypeDestination,_tmpFuel,_tmpEDS,_tmpDIni,_tmpDEnd,_tmpItineraryID,_tmpJOWID,_tmpRoute,_tmpNumPoints);
            // Rows are appended in the order SQLite returned them, which is unspecified for this
            // query.
            _result.add(_item_1);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Suspending search across all TypeDestination values, matching the text against Route, Origin
  // or Destiny.
  @Override
  public Object getAllByTravelName(final String search,
      Continuation<? super List<TravelsInfo>> $completion) {
    // The same three-field contains-match as getAllByTypeDestinationListAndTravelName, but with no
    // IN list, so the SQL is a fixed string with exactly three placeholders.
    final String _sql = "SELECT * FROM TravelsInfo WHERE (Route LIKE '%' || ? || '%' OR Origin LIKE '%' || ? || '%' OR Destiny LIKE '%' || ? || '%') ORDER BY DIni ASC";
    // The argument count is fixed at 3, one per LIKE term.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // All three positions receive the same search text, so a row matches when any one of the three
    // fields contains it.
    _statement.bindString(_argIndex, search);
    _argIndex = 2;
    _statement.bindString(_argIndex, search);
    _argIndex = 3;
    _statement.bindString(_argIndex, search);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<TravelsInfo>>() {
      @Override
      public List<TravelsInfo> call() throws Exception {
        // The query has no join, so each row in the result is a distinct TravelsInfo row and needs
        // no DISTINCT.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "Code");
          final int _cursorIndexOfOrigin = CursorUtil.getColumnIndexOrThrow(_cursor, "Origin");
          final int _cursorIndexOfDestiny = CursorUtil.getColumnIndexOrThrow(_cursor, "Destiny");
          final int _cursorIndexOfETA = CursorUtil.getColumnIndexOrThrow(_cursor, "ETA");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "Status");
          final int _cursorIndexOfStatusID = CursorUtil.getColumnIndexOrThrow(_cursor, "StatusID");
          final int _cursorIndexOfOperationStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "OperationStatus");
          final int _cursorIndexOfOperationStatusID = CursorUtil.getColumnIndexOrThrow(_cursor, "OperationStatusID");
          final int _cursorIndexOfProduct = CursorUtil.getColumnIndexOrThrow(_cursor, "Product");
          final int _cursorIndexOfTypeDestination = CursorUtil.getColumnIndexOrThrow(_cursor, "TypeDestination");
          final int _cursorIndexOfFuel = CursorUtil.getColumnIndexOrThrow(_cursor, "Fuel");
          final int _cursorIndexOfEDS = CursorUtil.getColumnIndexOrThrow(_cursor, "EDS");
          final int _cursorIndexOfDIni = CursorUtil.getColumnIndexOrThrow(_cursor, "DIni");
          final int _cursorIndexOfDEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "DEnd");
          final int _cursorIndexOfItineraryID = CursorUtil.getColumnIndexOrThrow(_cursor, "ItineraryID");
          final int _cursorIndexOfJOWID = CursorUtil.getColumnIndexOrThrow(_cursor, "JOWID");
          final int _cursorIndexOfRoute = CursorUtil.getColumnIndexOrThrow(_cursor, "Route");
          final int _cursorIndexOfNumPoints = CursorUtil.getColumnIndexOrThrow(_cursor, "numPoints");
          final List<TravelsInfo> _result = new ArrayList<TravelsInfo>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final TravelsInfo _item_1;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpCode;
            if (_cursor.isNull(_cursorIndexOfCode)) {
              _tmpCode = null;
            } else {
              _tmpCode = _cursor.getString(_cursorIndexOfCode);
            }
            final String _tmpOrigin;
            if (_cursor.isNull(_cursorIndexOfOrigin)) {
              _tmpOrigin = null;
            } else {
              _tmpOrigin = _cursor.getString(_cursorIndexOfOrigin);
            }
            final String _tmpDestiny;
            if (_cursor.isNull(_cursorIndexOfDestiny)) {
              _tmpDestiny = null;
            } else {
              _tmpDestiny = _cursor.getString(_cursorIndexOfDestiny);
            }
            final String _tmpETA;
            if (_cursor.isNull(_cursorIndexOfETA)) {
              _tmpETA = null;
            } else {
              _tmpETA = _cursor.getString(_cursorIndexOfETA);
            }
            final String _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            }
            final int _tmpStatusID;
            _tmpStatusID = _cursor.getInt(_cursorIndexOfStatusID);
            final String _tmpOperationStatus;
            if (_cursor.isNull(_cursorIndexOfOperationStatus)) {
              _tmpOperationStatus = null;
            } else {
              _tmpOperationStatus = _cursor.getString(_cursorIndexOfOperationStatus);
            }
            final int _tmpOperationStatusID;
            _tmpOperationStatusID = _cursor.getInt(_cursorIndexOfOperationStatusID);
            final String _tmpProduct;
            if (_cursor.isNull(_cursorIndexOfProduct)) {
              _tmpProduct = null;
            } else {
              _tmpProduct = _cursor.getString(_cursorIndexOfProduct);
            }
            final int _tmpTypeDestination;
            _tmpTypeDestination = _cursor.getInt(_cursorIndexOfTypeDestination);
            final String _tmpFuel;
            if (_cursor.isNull(_cursorIndexOfFuel)) {
              _tmpFuel = null;
            } else {
              _tmpFuel = _cursor.getString(_cursorIndexOfFuel);
            }
            final String _tmpEDS;
            if (_cursor.isNull(_cursorIndexOfEDS)) {
              _tmpEDS = null;
            } else {
              _tmpEDS = _cursor.getString(_cursorIndexOfEDS);
            }
            final String _tmpDIni;
            if (_cursor.isNull(_cursorIndexOfDIni)) {
              _tmpDIni = null;
            } else {
              _tmpDIni = _cursor.getString(_cursorIndexOfDIni);
            }
            final String _tmpDEnd;
            if (_cursor.isNull(_cursorIndexOfDEnd)) {
              _tmpDEnd = null;
            } else {
              _tmpDEnd = _cursor.getString(_cursorIndexOfDEnd);
            }
            final int _tmpItineraryID;
            _tmpItineraryID = _cursor.getInt(_cursorIndexOfItineraryID);
            final int _tmpJOWID;
            _tmpJOWID = _cursor.getInt(_cursorIndexOfJOWID);
            final String _tmpRoute;
            if (_cursor.isNull(_cursorIndexOfRoute)) {
              _tmpRoute = null;
            } else {
              _tmpRoute = _cursor.getString(_cursorIndexOfRoute);
            }
            final int _tmpNumPoints;
            _tmpNumPoints = _cursor.getInt(_cursorIndexOfNumPoints);
            _item_1 = new TravelsInfo(_tmpId,_tmpCode,_tmpOrigin,_tmpDestiny,_tmpETA,_tmpStatus,_tmpStatusID,_tmpOperationStatus,_tmpOperationStatusID,_tmpProduct,_tmpTypeDestination,_tmpFuel,_tmpEDS,_tmpDIni,_tmpDEnd,_tmpItineraryID,_tmpJOWID,_tmpRoute,_tmpNumPoints);
            // Rows come in ascending DIni order, across every TypeDestination.
            _result.add(_item_1);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Suspending lookup of a single travel by its Code. The caller receives the entity, or null when
  // no row matches.
  @Override
  public Object getByCode(final String code, Continuation<? super TravelsInfo> $completion) {
    // Code is compared for exact equality, with no wildcards. Under SQLite's default BINARY
    // collation the match is also case-sensitive, unless the column declares another collation.
    final String _sql = "SELECT * FROM TravelsInfo WHERE Code = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The one argument is bound at position 1.
    _statement.bindString(_argIndex, code);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<TravelsInfo>() {
      @Override
      public TravelsInfo call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "Code");
          final int _cursorIndexOfOrigin = CursorUtil.getColumnIndexOrThrow(_cursor, "Origin");
          final int _cursorIndexOfDestiny = CursorUtil.getColumnIndexOrThrow(_cursor, "Destiny");
          final int _cursorIndexOfETA = CursorUtil.getColumnIndexOrThrow(_cursor, "ETA");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "Status");
          final int _cursorIndexOfStatusID = CursorUtil.getColumnIndexOrThrow(_cursor, "StatusID");
          final int _cursorIndexOfOperationStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "OperationStatus");
          final int _cursorIndexOfOperationStatusID = CursorUtil.getColumnIndexOrThrow(_cursor, "OperationStatusID");
          final int _cursorIndexOfProduct = CursorUtil.getColumnIndexOrThrow(_cursor, "Product");
          final int _cursorIndexOfTypeDestination = CursorUtil.getColumnIndexOrThrow(_cursor, "TypeDestination");
          final int _cursorIndexOfFuel = CursorUtil.getColumnIndexOrThrow(_cursor, "Fuel");
          final int _cursorIndexOfEDS = CursorUtil.getColumnIndexOrThrow(_cursor, "EDS");
          final int _cursorIndexOfDIni = CursorUtil.getColumnIndexOrThrow(_cursor, "DIni");
          final int _cursorIndexOfDEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "DEnd");
          final int _cursorIndexOfItineraryID = CursorUtil.getColumnIndexOrThrow(_cursor, "ItineraryID");
          final int _cursorIndexOfJOWID = CursorUtil.getColumnIndexOrThrow(_cursor, "JOWID");
          final int _cursorIndexOfRoute = CursorUtil.getColumnIndexOrThrow(_cursor, "Route");
          final int _cursorIndexOfNumPoints = CursorUtil.getColumnIndexOrThrow(_cursor, "numPoints");
          // Declared final and assigned on both branches below, so every path out of the try gives
          // it exactly one value.
          final TravelsInfo _result;
          // Only the first row is mapped. If several rows share a Code, which one comes first is
          // not fixed, because the query has no ORDER BY.
          if(_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpCode;
            if (_cursor.isNull(_cursorIndexOfCode)) {
              _tmpCode = null;
            } else {
              _tmpCode = _cursor.getString(_cursorIndexOfCode);
            }
            final String _tmpOrigin;
            if (_cursor.isNull(_cursorIndexOfOrigin)) {
              _tmpOrigin = null;
            } else {
              _tmpOrigin = _cursor.getString(_cursorIndexOfOrigin);
            }
            final String _tmpDestiny;
            if (_cursor.isNull(_cursorIndexOfDestiny)) {
              _tmpDestiny = null;
            } else {
              _tmpDestiny = _cursor.getString(_cursorIndexOfDestiny);
            }
            final String _tmpETA;
            if (_cursor.isNull(_cursorIndexOfETA)) {
              _tmpETA = null;
            } else {
              _tmpETA = _cursor.getString(_cursorIndexOfETA);
            }
            final String _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            }
            final int _tmpStatusID;
            _tmpStatusID = _cursor.getInt(_cursorIndexOfStatusID);
            final String _tmpOperationStatus;
            if (_cursor.isNull(_cursorIndexOfOperationStatus)) {
              _tmpOperationStatus = null;
            } else {
              _tmpOperationStatus = _cursor.getString(_cursorIndexOfOperationStatus);
            }
            final int _tmpOperationStatusID;
            _tmpOperationStatusID = _cursor.getInt(_cursorIndexOfOperationStatusID);
            final String _tmpProduct;
            if (_cursor.isNull(_cursorIndexOfProduct)) {
              _tmpProduct = null;
            } else {
              _tmpProduct = _cursor.getString(_cursorIndexOfProduct);
            }
            final int _tmpTypeDestination;
            _tmpTypeDestination = _cursor.getInt(_cursorIndexOfTypeDestination);
            final String _tmpFuel;
            if (_cursor.isNull(_cursorIndexOfFuel)) {
              _tmpFuel = null;
            } else {
              _tmpFuel = _cursor.getString(_cursorIndexOfFuel);
            }
            final String _tmpEDS;
            if (_cursor.isNull(_cursorIndexOfEDS)) {
              _tmpEDS = null;
            } else {
              _tmpEDS = _cursor.getString(_cursorIndexOfEDS);
            }
            final String _tmpDIni;
            if (_cursor.isNull(_cursorIndexOfDIni)) {
              _tmpDIni = null;
            } else {
              _tmpDIni = _cursor.getString(_cursorIndexOfDIni);
            }
            final String _tmpDEnd;
            if (_cursor.isNull(_cursorIndexOfDEnd)) {
              _tmpDEnd = null;
            } else {
              _tmpDEnd = _cursor.getString(_cursorIndexOfDEnd);
            }
            final int _tmpItineraryID;
            _tmpItineraryID = _cursor.getInt(_cursorIndexOfItineraryID);
            final int _tmpJOWID;
            _tmpJOWID = _cursor.getInt(_cursorIndexOfJOWID);
            final String _tmpRoute;
            if (_cursor.isNull(_cursorIndexOfRoute)) {
              _tmpRoute = null;
            } else {
              _tmpRoute = _cursor.getString(_cursorIndexOfRoute);
            }
            final int _tmpNumPoints;
            _tmpNumPoints = _cursor.getInt(_cursorIndexOfNumPoints);
            _result = new TravelsInfo(_tmpId,_tmpCode,_tmpOrigin,_tmpDestiny,_tmpETA,_tmpStatus,_tmpStatusID,_tmpOperationStatus,_tmpOperationStatusID,_tmpProduct,_tmpTypeDestination,_tmpFuel,_tmpEDS,_tmpDIni,_tmpDEnd,_tmpItineraryID,_tmpJOWID,_tmpRoute,_tmpNumPoints);
          } else {
            // No match resumes the caller with null rather than throwing.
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

  // Suspending lookup of the StatusID 0 travel with the earliest DIni, or null when there is none.
  @Override
  public Object getCurrentTravelProgrammed(Continuation<? super TravelsInfo> $completion) {
    // The subquery finds the smallest DIni among StatusID 0 rows, and the outer WHERE keeps rows
    // equal to it; LIMIT 1 keeps one of any ties. For example, StatusID 0 rows with DIni "B" and
    // "A", plus a StatusID 1 row with "0": the subquery yields "A" and that row is returned. With
    // no StatusID 0 rows, MIN is NULL, DIni = NULL is never true, and the result is null.
    final String _sql = "SELECT * FROM TravelsInfo WHERE StatusID = 0 AND DIni = (SELECT MIN(DIni) FROM TravelsInfo WHERE StatusID = 0) LIMIT 1";
    // Both status values are literals in the SQL, so nothing is bound.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<TravelsInfo>() {
      @Override
      public TravelsInfo call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "Code");
          final int _cursorIndexOfOrigin = CursorUtil.getColumnIndexOrThrow(_cursor, "Origin");
          final int _cursorIndexOfDestiny = CursorUtil.getColumnIndexOrThrow(_cursor, "Destiny");
          final int _cursorIndexOfETA = CursorUtil.getColumnIndexOrThrow(_cursor, "ETA");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "Status");
          final int _cursorIndexOfStatusID = CursorUtil.getColumnIndexOrThrow(_cursor, "StatusID");
          final int _cursorIndexOfOperationStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "OperationStatus");
          final int _cursorIndexOfOperationStatusID = CursorUtil.getColumnIndexOrThrow(_cursor, "OperationStatusID");
          final int _cursorIndexOfProduct = CursorUtil.getColumnIndexOrThrow(_cursor, "Product");
          final int _cursorIndexOfTypeDestination = CursorUtil.getColumnIndexOrThrow(_cursor, "TypeDestination");
          final int _cursorIndexOfFuel = CursorUtil.getColumnIndexOrThrow(_cursor, "Fuel");
          final int _cursorIndexOfEDS = CursorUtil.getColumnIndexOrThrow(_cursor, "EDS");
          final int _cursorIndexOfDIni = CursorUtil.getColumnIndexOrThrow(_cursor, "DIni");
          final int _cursorIndexOfDEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "DEnd");
          final int _cursorIndexOfItineraryID = CursorUtil.getColumnIndexOrThrow(_cursor, "ItineraryID");
          final int _cursorIndexOfJOWID = CursorUtil.getColumnIndexOrThrow(_cursor, "JOWID");
          final int _cursorIndexOfRoute = CursorUtil.getColumnIndexOrThrow(_cursor, "Route");
          final int _cursorIndexOfNumPoints = CursorUtil.getColumnIndexOrThrow(_cursor, "numPoints");
          final TravelsInfo _result;
          // With LIMIT 1 the cursor holds at most one row, and moveToFirst fails only when nothing
          // qualified.
          if(_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpCode;
            if (_cursor.isNull(_cursorIndexOfCode)) {
              _tmpCode = null;
            } else {
              _tmpCode = _cursor.getString(_cursorIndexOfCode);
            }
            final String _tmpOrigin;
            if (_cursor.isNull(_cursorIndexOfOrigin)) {
              _tmpOrigin = null;
            } else {
              _tmpOrigin = _cursor.getString(_cursorIndexOfOrigin);
            }
            final String _tmpDestiny;
            if (_cursor.isNull(_cursorIndexOfDestiny)) {
              _tmpDestiny = null;
            } else {
              _tmpDestiny = _cursor.getString(_cursorIndexOfDestiny);
            }
            final String _tmpETA;
            if (_cursor.isNull(_cursorIndexOfETA)) {
              _tmpETA = null;
            } else {
              _tmpETA = _cursor.getString(_cursorIndexOfETA);
            }
            final String _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            }
            final int _tmpStatusID;
            _tmpStatusID = _cursor.getInt(_cursorIndexOfStatusID);
            final String _tmpOperationStatus;
            if (_cursor.isNull(_cursorIndexOfOperationStatus)) {
              _tmpOperationStatus = null;
            } else {
              _tmpOperationStatus = _cursor.getString(_cursorIndexOfOperationStatus);
            }
            final int _tmpOperationStatusID;
            _tmpOperationStatusID = _cursor.getInt(_cursorIndexOfOperationStatusID);
            final String _tmpProduct;
            if (_cursor.isNull(_cursorIndexOfProduct)) {
              _tmpProduct = null;
            } else {
              _tmpProduct = _cursor.getString(_cursorIndexOfProduct);
            }
            final int _tmpTypeDestination;
            _tmpTypeDestination = _cursor.getInt(_cursorIndexOfTypeDestination);
            final String _tmpFuel;
            if (_cursor.isNull(_cursorIndexOfFuel)) {
              _tmpFuel = null;
            } else {
              _tmpFuel = _cursor.getString(_cursorIndexOfFuel);
            }
            final String _tmpEDS;
            if (_cursor.isNull(_cursorIndexOfEDS)) {
              _tmpEDS = null;
            } else {
              _tmpEDS = _cursor.getString(_cursorIndexOfEDS);
            }
            final String _tmpDIni;
            if (_cursor.isNull(_cursorIndexOfDIni)) {
              _tmpDIni = null;
            } else {
              _tmpDIni = _cursor.getString(_cursorIndexOfDIni);
            }
            final String _tmpDEnd;
            if (_cursor.isNull(_cursorIndexOfDEnd)) {
              _tmpDEnd = null;
            } else {
              _tmpDEnd = _cursor.getString(_cursorIndexOfDEnd);
            }
            final int _tmpItineraryID;
            _tmpItineraryID = _cursor.getInt(_cursorIndexOfItineraryID);
            final int _tmpJOWID;
            _tmpJOWID = _cursor.getInt(_cursorIndexOfJOWID);
            final String _tmpRoute;
            if (_cursor.isNull(_cursorIndexOfRoute)) {
              _tmpRoute = null;
            } else {
              _tmpRoute = _cursor.getString(_cursorIndexOfRoute);
            }
            final int _tmpNumPoints;
            _tmpNumPoints = _cursor.getInt(_cursorIndexOfNumPoints);
            _result = new TravelsInfo(_tmpId,_tmpCode,_tmpOrigin,_tmpDestiny,_tmpETA,_tmpStatus,_tmpStatusID,_tmpOperationStatus,_tmpOperationStatusID,_tmpProduct,_tmpTypeDestination,_tmpFuel,_tmpEDS,_tmpDIni,_tmpDEnd,_tmpItineraryID,_tmpJOWID,_tmpRoute,_tmpNumPoints);
          } else {
            // The same null is returned when StatusID 0 rows exist but all of their DIni values
            // are NULL, because MIN then yields NULL.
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

  // Suspending lookup of the StatusID 1 travel with the earliest DIni, or null when there is none.
  @Override
  public Object getCurrentTravelActive(Continuation<? super TravelsInfo> $completion) {
    // Identical in shape to the StatusID 0 query. Both the subquery and the outer WHERE carry
    // StatusID = 1, so an earlier DIni on a row with another status can neither set the minimum
    // nor be returned. For example, rows (1, "C") and (0, "A") give "C".
    final String _sql = "SELECT * FROM TravelsInfo WHERE StatusID = 1 AND DIni = (SELECT MIN(DIni) FROM TravelsInfo WHERE StatusID = 1) LIMIT 1";
    // No arguments are needed, since the status and the LIMIT are written into the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<TravelsInfo>() {
      @Override
      public TravelsInfo call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "Code");
          final int _cursorIndexOfOrigin = CursorUtil.getColumnIndexOrThrow(_cursor, "Origin");
          final int _cursorIndexOfDestiny = CursorUtil.getColumnIndexOrThrow(_cursor, "Destiny");
          final int _cursorIndexOfETA = CursorUtil.getColumnIndexOrThrow(_cursor, "ETA");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "Status");
          final int _cursorIndexOfStatusID = CursorUtil.getColumnIndexOrThrow(_cursor, "StatusID");
          final int _cursorIndexOfOperationStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "OperationStatus");
          final int _cursorIndexOfOperationStatusID = CursorUtil.getColumnIndexOrThrow(_cursor, "OperationStatusID");
          final int _cursorIndexOfProduct = CursorUtil.getColumnIndexOrThrow(_cursor, "Product");
          final int _cursorIndexOfTypeDestination = CursorUtil.getColumnIndexOrThrow(_cursor, "TypeDestination");
          final int _cursorIndexOfFuel = CursorUtil.getColumnIndexOrThrow(_cursor, "Fuel");
          final int _cursorIndexOfEDS = CursorUtil.getColumnIndexOrThrow(_cursor, "EDS");
          final int _cursorIndexOfDIni = CursorUtil.getColumnIndexOrThrow(_cursor, "DIni");
          final int _cursorIndexOfDEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "DEnd");
          final int _cursorIndexOfItineraryID = CursorUtil.getColumnIndexOrThrow(_cursor, "ItineraryID");
          final int _cursorIndexOfJOWID = CursorUtil.getColumnIndexOrThrow(_cursor, "JOWID");
          final int _cursorIndexOfRoute = CursorUtil.getColumnIndexOrThrow(_cursor, "Route");
          final int _cursorIndexOfNumPoints = CursorUtil.getColumnIndexOrThrow(_cursor, "numPoints");
          final TravelsInfo _result;
          // A tie on the minimum DIni still yields one entity, because LIMIT 1 already cut the
          // cursor to a single row.
          if(_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpCode;
            if (_cursor.isNull(_cursorIndexOfCode)) {
              _tmpCode = null;
            } else {
              _tmpCode = _cursor.getString(_cursorIndexOfCode);
            }
            final String _tmpOrigin;
            if (_cursor.isNull(_cursorIndexOfOrigin)) {
              _tmpOrigin = null;
            } else {
              _tmpOrigin = _cursor.getString(_cursorIndexOfOrigin);
            }
            final String _tmpDestiny;
            if (_cursor.isNull(_cursorIndexOfDestiny)) {
              _tmpDestiny = null;
            } else {
              _tmpDestiny = _cursor.getString(_cursorIndexOfDestiny);
            }
            final String _tmpETA;
            if (_cursor.isNull(_cursorIndexOfETA)) {
              _tmpETA = null;
            } else {
              _tmpETA = _cursor.getString(_cursorIndexOfETA);
            }
            final String _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            }
            final int _tmpStatusID;
            _tmpStatusID = _cursor.getInt(_cursorIndexOfStatusID);
            final String _tmpOperationStatus;
            if (_cursor.isNull(_cursorIndexOfOperationStatus)) {
              _tmpOperationStatus = null;
            } else {
              _tmpOperationStatus = _cursor.getString(_cursorIndexOfOperationStatus);
            }
            final int _tmpOperationStatusID;
            _tmpOperationStatusID = _cursor.getInt(_cursorIndexOfOperationStatusID);
            final String _tmpProduct;
            if (_cursor.isNull(_cursorIndexOfProduct)) {
              _tmpProduct = null;
            } else {
              _tmpProduct = _cursor.getString(_cursorIndexOfProduct);
            }
            final int _tmpTypeDestination;
            _tmpTypeDestination = _cursor.getInt(_cursorIndexOfTypeDestination);
            final String _tmpFuel;
            if (_cursor.isNull(_cursorIndexOfFuel)) {
              _tmpFuel = null;
            } else {
              _tmpFuel = _cursor.getString(_cursorIndexOfFuel);
            }
            final String _tmpEDS;
            if (_cursor.isNull(_cursorIndexOfEDS)) {
              _tmpEDS = null;
            } else {
              _tmpEDS = _cursor.getString(_cursorIndexOfEDS);
            }
            final String _tmpDIni;
            if (_cursor.isNull(_cursorIndexOfDIni)) {
              _tmpDIni = null;
            } else {
              _tmpDIni = _cursor.getString(_cursorIndexOfDIni);
            }
            final String _tmpDEnd;
            if (_cursor.isNull(_cursorIndexOfDEnd)) {
              _tmpDEnd = null;
            } else {
              _tmpDEnd = _cursor.getString(_cursorIndexOfDEnd);
            }
            final int _tmpItineraryID;
            _tmpItineraryID = _cursor.getInt(_cursorIndexOfItineraryID);
            final int _tmpJOWID;
            _tmpJOWID = _cursor.getInt(_cursorIndexOfJOWID);
            final String _tmpRoute;
            if (_cursor.isNull(_cursorIndexOfRoute)) {
              _tmpRoute = null;
            } else {
              _tmpRoute = _cursor.getString(_cursorIndexOfRoute);
            }
            final int _tmpNumPoints;
            _tmpNumPoints = _cursor.getInt(_cursorIndexOfNumPoints);
            _result = new TravelsInfo(_tmpId,_tmpCode,_tmpOrigin,_tmpDestiny,_tmpETA,_tmpStatus,_tmpStatusID,_tmpOperationStatus,_tmpOperationStatusID,_tmpProduct,_tmpTypeDestination,_tmpFuel,_tmpEDS,_tmpDIni,_tmpDEnd,_tmpItineraryID,_tmpJOWID,_tmpRoute,_tmpNumPoints);
          } else {
            // The caller receives null when no StatusID 1 row exists or none of them has a DIni.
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

  // Returns an empty list: every column here is bound and read directly as a string or integer, so
  // this DAO needs no type converters.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
