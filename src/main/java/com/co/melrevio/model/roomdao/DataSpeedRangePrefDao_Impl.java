/*
 * Gives blocking access to DataSpeedRangePref rows in a Room database, keeping speed as text and
 * the enable and fixed flags as 1 or 0 integers. Before using the database, each method checks
 * that it is not running inside a suspending transaction, and it runs on the caller's thread.
 * Inserts, deletes and updates each run in their own transaction through adapters built once in
 * the constructor, so a multi-row call either stores all rows or none. The two readers rebuild
 * objects with the no-argument constructor plus setters, turning the stored integers back into
 * booleans.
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
public final class DataSpeedRangePrefDao_Impl implements DataSpeedRangePrefDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DataSpeedRangePref> __insertionAdapterOfDataSpeedRangePref;

  private final EntityDeletionOrUpdateAdapter<DataSpeedRangePref> __deletionAdapterOfDataSpeedRangePref;

  private final EntityDeletionOrUpdateAdapter<DataSpeedRangePref> __updateAdapterOfDataSpeedRangePref;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public DataSpeedRangePrefDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDataSpeedRangePref = new EntityInsertionAdapter<DataSpeedRangePref>(__db) {
      @Override
      protected String createQuery() {
        // nullif(?, 0) sends NULL instead of an id of 0, so unsaved objects whose id is still 0
        // are not stored with a literal id 0.
        return "INSERT OR ABORT INTO `DataSpeedRangePref` (`id`,`speed`,`enable`,`fixed`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final DataSpeedRangePref value) {
        stmt.bindLong(1, value.getId());
        stmt.bindString(2, value.getSpeed());
        final int _tmp;
        // Booleans go in as integers: true becomes 1 and false becomes 0, matching the nonzero
        // test used when reading.
        _tmp = value.getEnable() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        final int _tmp_1;
        _tmp_1 = value.getFixed() ? 1 : 0;
        stmt.bindLong(4, _tmp_1);
      }
    };
    this.__deletionAdapterOfDataSpeedRangePref = new EntityDeletionOrUpdateAdapter<DataSpeedRangePref>(__db) {
      @Override
      protected String createQuery() {
        // Only the id is bound, so delete removes the row with that id no matter what the object's
        // other fields hold.
        return "DELETE FROM `DataSpeedRangePref` WHERE `id` = ?";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final DataSpeedRangePref value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfDataSpeedRangePref = new EntityDeletionOrUpdateAdapter<DataSpeedRangePref>(__db) {
      @Override
      protected String createQuery() {
        // The id is bound twice, as the new id in SET and as the WHERE key, so an update writes
        // the object over the existing row with the same id.
        return "UPDATE OR ABORT `DataSpeedRangePref` SET `id` = ?,`speed` = ?,`enable` = ?,`fixed` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final DataSpeedRangePref value) {
        stmt.bindLong(1, value.getId());
        stmt.bindString(2, value.getSpeed());
        final int _tmp;
        _tmp = value.getEnable() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        final int _tmp_1;
        _tmp_1 = value.getFixed() ? 1 : 0;
        stmt.bindLong(4, _tmp_1);
        // Slot 5 is the WHERE id; an object whose id matches no row updates nothing and does not
        // fail.
        stmt.bindLong(5, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM DataSpeedRangePref";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final DataSpeedRangePref... value) {
    // Fails fast when called from inside a suspending Room transaction, where this blocking call
    // would run outside that transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All rows from the varargs go into one transaction; if any insert aborts, the earlier ones
      // are rolled back too.
      __insertionAdapterOfDataSpeedRangePref.insert(value);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final DataSpeedRangePref value) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfDataSpeedRangePref.handle(value);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final DataSpeedRangePref... value) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the UPDATE once per object, all inside this single transaction.
      __updateAdapterOfDataSpeedRangePref.handleMultiple(value);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is released in the outer finally even if the delete throws, so later
    // deleteAll calls can acquire it again.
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
  public List<DataSpeedRangePref> getAll() {
    final String _sql = "SELECT * FROM DataSpeedRangePref";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "speed");
      final int _cursorIndexOfEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "enable");
      final int _cursorIndexOfFixed = CursorUtil.getColumnIndexOrThrow(_cursor, "fixed");
      final List<DataSpeedRangePref> _result = new ArrayList<DataSpeedRangePref>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DataSpeedRangePref _item;
        _item = new DataSpeedRangePref();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpSpeed;
        _tmpSpeed = _cursor.getString(_cursorIndexOfSpeed);
        _item.setSpeed(_tmpSpeed);
        final boolean _tmpEnable;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfEnable);
        // Any nonzero stored value reads back as true, e.g. 1 gives true and 0 gives false.
        _tmpEnable = _tmp != 0;
        _item.setEnable(_tmpEnable);
        final boolean _tmpFixed;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfFixed);
        _tmpFixed = _tmp_1 != 0;
        _item.setFixed(_tmpFixed);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public DataSpeedRangePref findById(final String id) {
    // LIKE compares id as text, so "3" finds id 3, while a pattern such as "1%" can match ids 1,
    // 10 and 12, and only the first row is returned.
    final String _sql = "SELECT * FROM DataSpeedRangePref WHERE id LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "speed");
      final int _cursorIndexOfEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "enable");
      final int _cursorIndexOfFixed = CursorUtil.getColumnIndexOrThrow(_cursor, "fixed");
      final DataSpeedRangePref _result;
      // With no matching row the method returns null instead of throwing.
      if(_cursor.moveToFirst()) {
        _result = new DataSpeedRangePref();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpSpeed;
        _tmpSpeed = _cursor.getString(_cursorIndexOfSpeed);
        _result.setSpeed(_tmpSpeed);
        final boolean _tmpEnable;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfEnable);
        _tmpEnable = _tmp != 0;
        _result.setEnable(_tmpEnable);
        final boolean _tmpFixed;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfFixed);
        _tmpFixed = _tmp_1 != 0;
        _result.setFixed(_tmpFixed);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // No type converters are needed, because the boolean columns are turned into integers directly
  // in the bind and read code.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
