/*
 * Stores DataRecentSearch objects in the DataRecentSearch table through Room: the search text, two
 * boolean flags kept as 1 or 0, and a long timeStamp. The constructor builds an insert, a delete
 * and an update adapter, plus a pooled delete-all statement. Each write method calls its adapter
 * inside its own transaction on the shared RoomDatabase. getAll and findById map cursor rows back
 * to new objects by column name and release the cursor and query in finally blocks.
 */
package com.co.melrevio.model.roomdao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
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

@SuppressWarnings({"unchecked", "deprecation"})
public final class DataRecentSearchDao_Impl implements DataRecentSearchDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DataRecentSearch> __insertionAdapterOfDataRecentSearch;

  private final EntityDeletionOrUpdateAdapter<DataRecentSearch> __deletionAdapterOfDataRecentSearch;

  private final EntityDeletionOrUpdateAdapter<DataRecentSearch> __updateAdapterOfDataRecentSearch;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public DataRecentSearchDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDataRecentSearch = new EntityInsertionAdapter<DataRecentSearch>(__db) {
      @Override
      protected String createQuery() {
        // nullif turns an id of 0 into NULL, so a fresh object is not written with id 0; nonzero
        // ids are inserted as given.
        return "INSERT OR ABORT INTO `DataRecentSearch` (`id`,`search`,`byFleet`,`byVehicle`,`timeStamp`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, DataRecentSearch value) {
        // Positions 1 to 5 follow the INSERT column list: id, search, byFleet, byVehicle,
        // timeStamp.
        stmt.bindLong(1, value.getId());
        stmt.bindString(2, value.getSearch());
        final int _tmp;
        _tmp = value.getByFleet() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        final int _tmp_1;
        _tmp_1 = value.getByVehicle() ? 1 : 0;
        stmt.bindLong(4, _tmp_1);
        // timeStamp is bound as a full long and read back with getLong, so it is not narrowed on
        // the way through.
        stmt.bindLong(5, value.getTimeStamp());
      }
    };
    this.__deletionAdapterOfDataRecentSearch = new EntityDeletionOrUpdateAdapter<DataRecentSearch>(__db) {
      @Override
      protected String createQuery() {
        return "DELETE FROM `DataRecentSearch` WHERE `id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, DataRecentSearch value) {
        // Only the id is bound; the search text, flags and timeStamp of the passed object play no
        // part in choosing the row.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfDataRecentSearch = new EntityDeletionOrUpdateAdapter<DataRecentSearch>(__db) {
      @Override
      protected String createQuery() {
        return "UPDATE OR ABORT `DataRecentSearch` SET `id` = ?,`search` = ?,`byFleet` = ?,`byVehicle` = ?,`timeStamp` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, DataRecentSearch value) {
        stmt.bindLong(1, value.getId());
        stmt.bindString(2, value.getSearch());
        final int _tmp;
        _tmp = value.getByFleet() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        final int _tmp_1;
        _tmp_1 = value.getByVehicle() ? 1 : 0;
        stmt.bindLong(4, _tmp_1);
        stmt.bindLong(5, value.getTimeStamp());
        // Position 6 repeats the id for the WHERE clause, so the object's own id picks the row it
        // overwrites. If no row matches, nothing changes.
        stmt.bindLong(6, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM DataRecentSearch";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final DataRecentSearch... value) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All objects go in under one transaction, so an aborted insert of any one of them rolls
      // back those written before it.
      __insertionAdapterOfDataRecentSearch.insert(value);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final DataRecentSearch value) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfDataRecentSearch.handle(value);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final DataRecentSearch... value) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The count of changed rows is dropped, so a call in which no id matches still commits
      // without any sign of it.
      __updateAdapterOfDataRecentSearch.handleMultiple(value);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction opens and released in the outer finally, so the pooled
    // statement is returned on failure too.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<DataRecentSearch> getAll() {
    final String _sql = "SELECT * FROM DataRecentSearch";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSearch = CursorUtil.getColumnIndexOrThrow(_cursor, "search");
      final int _cursorIndexOfByFleet = CursorUtil.getColumnIndexOrThrow(_cursor, "byFleet");
      final int _cursorIndexOfByVehicle = CursorUtil.getColumnIndexOrThrow(_cursor, "byVehicle");
      final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
      // Starts at the cursor's row count; a table with no rows yields an empty list, not null, in
      // whatever order SQLite returns, since there is no ORDER BY.
      final List<DataRecentSearch> _result = new ArrayList<DataRecentSearch>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DataRecentSearch _item;
        _item = new DataRecentSearch();
        final int _tmpId;
        // id is read with getInt, so it comes back as an int even though it was bound with
        // bindLong.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpSearch;
        _tmpSearch = _cursor.getString(_cursorIndexOfSearch);
        _item.setSearch(_tmpSearch);
        final boolean _tmpByFleet;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfByFleet);
        // Nonzero means true: a stored 1 gives byFleet true, and 0 gives false.
        _tmpByFleet = _tmp != 0;
        _item.setByFleet(_tmpByFleet);
        final boolean _tmpByVehicle;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfByVehicle);
        _tmpByVehicle = _tmp_1 != 0;
        _item.setByVehicle(_tmpByVehicle);
        final long _tmpTimeStamp;
        _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
        _item.setTimeStamp(_tmpTimeStamp);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public DataRecentSearch findById(final String id) {
    // The id arrives as a String and LIKE matches text, so "4" finds id 4. "4%" would also match
    // 40 and 41, and whichever row comes first is returned.
    final String _sql = "SELECT * FROM DataRecentSearch WHERE id LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSearch = CursorUtil.getColumnIndexOrThrow(_cursor, "search");
      final int _cursorIndexOfByFleet = CursorUtil.getColumnIndexOrThrow(_cursor, "byFleet");
      final int _cursorIndexOfByVehicle = CursorUtil.getColumnIndexOrThrow(_cursor, "byVehicle");
      final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
      final DataRecentSearch _result;
      // Only the first row is mapped; with no rows the method returns null instead of throwing.
      if(_cursor.moveToFirst()) {
        _result = new DataRecentSearch();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpSearch;
        _tmpSearch = _cursor.getString(_cursorIndexOfSearch);
        _result.setSearch(_tmpSearch);
        final boolean _tmpByFleet;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfByFleet);
        _tmpByFleet = _tmp != 0;
        _result.setByFleet(_tmpByFleet);
        final boolean _tmpByVehicle;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfByVehicle);
        _tmpByVehicle = _tmp_1 != 0;
        _result.setByVehicle(_tmpByVehicle);
        final long _tmpTimeStamp;
        _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
        _result.setTimeStamp(_tmpTimeStamp);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an empty list because every column maps to an int, a long, a boolean or a String, so
  // no converters are needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
