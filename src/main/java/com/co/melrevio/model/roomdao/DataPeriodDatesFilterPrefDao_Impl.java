/*
 * Stores DataPeriodDatesFilterPref objects in the table of the same name through Room. Each field
 * maps to one column: four booleans kept as 1 or 0 and four date and time strings. The constructor
 * builds one adapter or pooled statement per write operation. Each public write method runs its
 * adapter inside a transaction on the shared RoomDatabase, so a failure on any element rolls back
 * the whole call. Reads resolve column positions by name once per query, copy each row into a new
 * object through its setters, and free the cursor and query in finally blocks.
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
public final class DataPeriodDatesFilterPrefDao_Impl implements DataPeriodDatesFilterPrefDao {
  // All transactions and queries in this class are opened and closed on this one database.
  private final RoomDatabase __db;

  // Runs the INSERT OR ABORT statement, so a constraint conflict throws instead of skipping or
  // replacing the row.
  private final EntityInsertionAdapter<DataPeriodDatesFilterPref> __insertionAdapterOfDataPeriodDatesFilterPref;

  // Matches by id alone; the other fields of the passed object are never read.
  private final EntityDeletionOrUpdateAdapter<DataPeriodDatesFilterPref> __deletionAdapterOfDataPeriodDatesFilterPref;

  private final EntityDeletionOrUpdateAdapter<DataPeriodDatesFilterPref> __updateAdapterOfDataPeriodDatesFilterPref;

  // Pooled DELETE statement; each acquire must be paired with a release so the next deleteAll can
  // reuse it.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public DataPeriodDatesFilterPrefDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDataPeriodDatesFilterPref = new EntityInsertionAdapter<DataPeriodDatesFilterPref>(__db) {
      @Override
      protected String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so an object whose id was never set is not
        // stored with a literal 0. Any other id, such as 7, is inserted as given.
        return "INSERT OR ABORT INTO `DataPeriodDatesFilterPref` (`id`,`today`,`yesterday`,`last30`,`personalized`,`startDate`,`endDate`,`startTime`,`endTime`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, DataPeriodDatesFilterPref value) {
        // Positions are 1-based and must follow the column order of the INSERT text, so moving a
        // column there means renumbering every bind below.
        stmt.bindLong(1, value.getId());
        final int _tmp;
        // True is stored as 1 and false as 0, the form the read paths turn back with != 0.
        _tmp = value.getToday() ? 1 : 0;
        stmt.bindLong(2, _tmp);
        final int _tmp_1;
        _tmp_1 = value.getYesterday() ? 1 : 0;
        stmt.bindLong(3, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.getLast30() ? 1 : 0;
        stmt.bindLong(4, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.getPersonalized() ? 1 : 0;
        stmt.bindLong(5, _tmp_3);
        stmt.bindString(6, value.getStartDate());
        stmt.bindString(7, value.getEndDate());
        stmt.bindString(8, value.getStartTime());
        stmt.bindString(9, value.getEndTime());
      }
    };
    this.__deletionAdapterOfDataPeriodDatesFilterPref = new EntityDeletionOrUpdateAdapter<DataPeriodDatesFilterPref>(__db) {
      @Override
      protected String createQuery() {
        return "DELETE FROM `DataPeriodDatesFilterPref` WHERE `id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, DataPeriodDatesFilterPref value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfDataPeriodDatesFilterPref = new EntityDeletionOrUpdateAdapter<DataPeriodDatesFilterPref>(__db) {
      @Override
      protected String createQuery() {
        // SET also writes id, but the WHERE clause takes the same getter's value. An update
        // therefore changes every column except which row it targets.
        return "UPDATE OR ABORT `DataPeriodDatesFilterPref` SET `id` = ?,`today` = ?,`yesterday` = ?,`last30` = ?,`personalized` = ?,`startDate` = ?,`endDate` = ?,`startTime` = ?,`endTime` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, DataPeriodDatesFilterPref value) {
        stmt.bindLong(1, value.getId());
        final int _tmp;
        _tmp = value.getToday() ? 1 : 0;
        stmt.bindLong(2, _tmp);
        final int _tmp_1;
        _tmp_1 = value.getYesterday() ? 1 : 0;
        stmt.bindLong(3, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.getLast30() ? 1 : 0;
        stmt.bindLong(4, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.getPersonalized() ? 1 : 0;
        stmt.bindLong(5, _tmp_3);
        stmt.bindString(6, value.getStartDate());
        stmt.bindString(7, value.getEndDate());
        stmt.bindString(8, value.getStartTime());
        stmt.bindString(9, value.getEndTime());
        // The tenth position feeds the WHERE clause; an object whose id matches no row updates
        // nothing and raises no error.
        stmt.bindLong(10, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Has no WHERE clause, so every row in the table is removed.
        final String _query = "DELETE FROM DataPeriodDatesFilterPref";
        return _query;
      }
    };
  }

  // Inserts all given objects in one transaction. If any row aborts, setTransactionSuccessful is
  // never reached, and endTransaction rolls back the rows already written in this call.
  @Override
  public void insertAll(final DataPeriodDatesFilterPref... value) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDataPeriodDatesFilterPref.insert(value);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Removes the row whose id equals value's id; if none matches, the transaction commits with
  // nothing removed.
  @Override
  public void delete(final DataPeriodDatesFilterPref value) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfDataPeriodDatesFilterPref.handle(value);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Updates every object in one transaction. handleMultiple returns a count of changed rows that
  // is dropped here, so callers cannot tell whether any id matched.
  @Override
  public void update(final DataPeriodDatesFilterPref... value) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfDataPeriodDatesFilterPref.handleMultiple(value);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // The statement is acquired outside the transaction and released in the outer finally, so it
  // returns to the pool even when the delete or the commit throws.
  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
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

  // Returns one new object per row, in whatever order SQLite yields them, since the query has no
  // ORDER BY. An empty table gives an empty list, never null.
  @Override
  public List<DataPeriodDatesFilterPref> getAll() {
    final String _sql = "SELECT * FROM DataPeriodDatesFilterPref";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Because lookups are by name, the order of columns in SELECT * does not matter; a missing
      // column throws before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfToday = CursorUtil.getColumnIndexOrThrow(_cursor, "today");
      final int _cursorIndexOfYesterday = CursorUtil.getColumnIndexOrThrow(_cursor, "yesterday");
      final int _cursorIndexOfLast30 = CursorUtil.getColumnIndexOrThrow(_cursor, "last30");
      final int _cursorIndexOfPersonalized = CursorUtil.getColumnIndexOrThrow(_cursor, "personalized");
      final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
      final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
      final List<DataPeriodDatesFilterPref> _result = new ArrayList<DataPeriodDatesFilterPref>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DataPeriodDatesFilterPref _item;
        _item = new DataPeriodDatesFilterPref();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final boolean _tmpToday;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfToday);
        // Any nonzero stored value reads as true: 1 or 2 both give true, and only 0 gives false.
        _tmpToday = _tmp != 0;
        _item.setToday(_tmpToday);
        final boolean _tmpYesterday;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfYesterday);
        _tmpYesterday = _tmp_1 != 0;
        _item.setYesterday(_tmpYesterday);
        final boolean _tmpLast30;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfLast30);
        _tmpLast30 = _tmp_2 != 0;
        _item.setLast30(_tmpLast30);
        final boolean _tmpPersonalized;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfPersonalized);
        _tmpPersonalized = _tmp_3 != 0;
        _item.setPersonalized(_tmpPersonalized);
        final String _tmpStartDate;
        _tmpStartDate = _cursor.getString(_cursorIndexOfStartDate);
        _item.setStartDate(_tmpStartDate);
        final String _tmpEndDate;
        _tmpEndDate = _cursor.getString(_cursorIndexOfEndDate);
        _item.setEndDate(_tmpEndDate);
        final String _tmpStartTime;
        _tmpStartTime = _cursor.getString(_cursorIndexOfStartTime);
        _item.setStartTime(_tmpStartTime);
        final String _tmpEndTime;
        _tmpEndTime = _cursor.getString(_cursorIndexOfEndTime);
        _item.setEndTime(_tmpEndTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Takes the id as text and returns the first matching row as a new object, or null when nothing
  // matches.
  @Override
  public DataPeriodDatesFilterPref findById(final String id) {
    // LIKE compares the id as text, so "3" finds id 3. A % or _ in the argument acts as a
    // wildcard: "1%" matches 1, 10 and 15, and only the first of them is returned.
    final String _sql = "SELECT * FROM DataPeriodDatesFilterPref WHERE id LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfToday = CursorUtil.getColumnIndexOrThrow(_cursor, "today");
      final int _cursorIndexOfYesterday = CursorUtil.getColumnIndexOrThrow(_cursor, "yesterday");
      final int _cursorIndexOfLast30 = CursorUtil.getColumnIndexOrThrow(_cursor, "last30");
      final int _cursorIndexOfPersonalized = CursorUtil.getColumnIndexOrThrow(_cursor, "personalized");
      final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
      final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
      final DataPeriodDatesFilterPref _result;
      // moveToFirst is false only for an empty result, which is the sole path to null; any extra
      // matching rows are ignored.
      if(_cursor.moveToFirst()) {
        _result = new DataPeriodDatesFilterPref();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final boolean _tmpToday;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfToday);
        _tmpToday = _tmp != 0;
        _result.setToday(_tmpToday);
        final boolean _tmpYesterday;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfYesterday);
        _tmpYesterday = _tmp_1 != 0;
        _result.setYesterday(_tmpYesterday);
        final boolean _tmpLast30;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfLast30);
        _tmpLast30 = _tmp_2 != 0;
        _result.setLast30(_tmpLast30);
        final boolean _tmpPersonalized;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfPersonalized);
        _tmpPersonalized = _tmp_3 != 0;
        _result.setPersonalized(_tmpPersonalized);
        final String _tmpStartDate;
        _tmpStartDate = _cursor.getString(_cursorIndexOfStartDate);
        _result.setStartDate(_tmpStartDate);
        final String _tmpEndDate;
        _tmpEndDate = _cursor.getString(_cursorIndexOfEndDate);
        _result.setEndDate(_tmpEndDate);
        final String _tmpStartTime;
        _tmpStartTime = _cursor.getString(_cursorIndexOfStartTime);
        _result.setStartTime(_tmpStartTime);
        final String _tmpEndTime;
        _tmpEndTime = _cursor.getString(_cursorIndexOfEndTime);
        _result.setEndTime(_tmpEndTime);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an empty list because every column maps to an int, a boolean or a String, none of
  // which needs a converter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
