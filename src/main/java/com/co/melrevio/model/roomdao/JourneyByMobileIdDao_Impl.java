/*
 * Stores and reads JourneyByMobileID rows through a RoomDatabase, one row per entity with an int
 * `id` key and nineteen text columns. The constructor builds four reusable statement holders on
 * the same database: insert, delete by id, update by id, and delete every row. Each write method
 * runs its statement inside a database transaction that commits only if the statement finishes
 * without throwing. The two read methods build a query, map each cursor row to a JourneyByMobileID
 * by column name, and close the cursor and release the query in a finally block. Every public
 * method first asserts that it is not running inside a suspending transaction.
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

/**
 * Implements JourneyByMobileIdDao by turning each interface call into one SQL statement or query
 * on the JourneyByMobileID table.
 */
@SuppressWarnings("unchecked")
public final class JourneyByMobileIdDao_Impl implements JourneyByMobileIdDao {
  /**
   * The single database every adapter and statement below is bound to, so all of them take part in
   * the same transactions.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<JourneyByMobileID> __insertionAdapterOfJourneyByMobileID;

  private final EntityDeletionOrUpdateAdapter<JourneyByMobileID> __deletionAdapterOfJourneyByMobileID;

  private final EntityDeletionOrUpdateAdapter<JourneyByMobileID> __updateAdapterOfJourneyByMobileID;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public JourneyByMobileIdDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    // Inserts use `nullif(?, 0)` for the key, so an entity whose id is 0 writes NULL instead of 0,
    // while id 7 is stored as 7. Under INSERT OR ABORT, a constraint conflict such as a duplicate
    // id throws, and that aborts the whole insertAll call.
    this.__insertionAdapterOfJourneyByMobileID = new EntityInsertionAdapter<JourneyByMobileID>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR ABORT INTO `JourneyByMobileID` (`id`,`rhwDateOn`,`rhwLocationOn`,`rhwDateOff`,`rhwLocationOff`,`rhwTimeStr`,`rhwDistance`,`rhwLatOn`,`rhwLngOn`,`rhwLatOff`,`rhwLngOff`,`rhwExcVel`,`rhwAcelerated`,`rhwBraking`,`rhwMaxSpeed`,`rhwAverageSpeed`,`rhwFuelConsumption`,`rhwTimeIdle`,`rhwID`,`rhwGeometry`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Placeholder 1 is the id and 2 to 20 follow the column list in createQuery in the same
      // order, so a field added to the entity must be added in both places at the same index.
      @Override
      protected void bind(final SupportSQLiteStatement stmt, final JourneyByMobileID value) {
        stmt.bindLong(1, value.getId());
        // Text fields go through bindString with no null check, so each getter must return a
        // non-null string; the Android framework's bindString rejects null.
        stmt.bindString(2, value.getRhwDateOn());
        stmt.bindString(3, value.getRhwLocationOn());
        stmt.bindString(4, value.getRhwDateOff());
        stmt.bindString(5, value.getRhwLocationOff());
        stmt.bindString(6, value.getRhwTimeStr());
        stmt.bindString(7, value.getRhwDistance());
        stmt.bindString(8, value.getRhwLatOn());
        stmt.bindString(9, value.getRhwLngOn());
        stmt.bindString(10, value.getRhwLatOff());
        stmt.bindString(11, value.getRhwLngOff());
        stmt.bindString(12, value.getRhwExcVel());
        stmt.bindString(13, value.getRhwAcelerated());
        stmt.bindString(14, value.getRhwBraking());
        stmt.bindString(15, value.getRhwMaxSpeed());
        stmt.bindString(16, value.getRhwAverageSpeed());
        stmt.bindString(17, value.getRhwFuelConsumption());
        stmt.bindString(18, value.getRhwTimeIdle());
        stmt.bindString(19, value.getRhwID());
        stmt.bindString(20, value.getRhwGeometry());
      }
    };
    // Deletes match on `id` alone, so the other fields of the passed entity play no part in which
    // row is removed.
    this.__deletionAdapterOfJourneyByMobileID = new EntityDeletionOrUpdateAdapter<JourneyByMobileID>(__db) {
      @Override
      protected String createQuery() {
        return "DELETE FROM `JourneyByMobileID` WHERE `id` = ?";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final JourneyByMobileID value) {
        stmt.bindLong(1, value.getId());
      }
    };
    // The update statement has 21 placeholders: 1 to 20 are the SET values, including `id` itself,
    // and 21 is the WHERE key.
    this.__updateAdapterOfJourneyByMobileID = new EntityDeletionOrUpdateAdapter<JourneyByMobileID>(__db) {
      @Override
      protected String createQuery() {
        return "UPDATE OR ABORT `JourneyByMobileID` SET `id` = ?,`rhwDateOn` = ?,`rhwLocationOn` = ?,`rhwDateOff` = ?,`rhwLocationOff` = ?,`rhwTimeStr` = ?,`rhwDistance` = ?,`rhwLatOn` = ?,`rhwLngOn` = ?,`rhwLatOff` = ?,`rhwLngOff` = ?,`rhwExcVel` = ?,`rhwAcelerated` = ?,`rhwBraking` = ?,`rhwMaxSpeed` = ?,`rhwAverageSpeed` = ?,`rhwFuelConsumption` = ?,`rhwTimeIdle` = ?,`rhwID` = ?,`rhwGeometry` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final JourneyByMobileID value) {
        // Placeholders 1 and 21 both come from getId, so a row is rewritten in place and its key
        // never changes; an entity with id 9 updates only the row whose id is 9.
        stmt.bindLong(1, value.getId());
        stmt.bindString(2, value.getRhwDateOn());
        stmt.bindString(3, value.getRhwLocationOn());
        stmt.bindString(4, value.getRhwDateOff());
        stmt.bindString(5, value.getRhwLocationOff());
        stmt.bindString(6, value.getRhwTimeStr());
        stmt.bindString(7, value.getRhwDistance());
        stmt.bindString(8, value.getRhwLatOn());
        stmt.bindString(9, value.getRhwLngOn());
        stmt.bindString(10, value.getRhwLatOff());
        stmt.bindString(11, value.getRhwLngOff());
        stmt.bindString(12, value.getRhwExcVel());
        stmt.bindString(13, value.getRhwAcelerated());
        stmt.bindString(14, value.getRhwBraking());
        stmt.bindString(15, value.getRhwMaxSpeed());
        stmt.bindString(16, value.getRhwAverageSpeed());
        stmt.bindString(17, value.getRhwFuelConsumption());
        stmt.bindString(18, value.getRhwTimeIdle());
        stmt.bindString(19, value.getRhwID());
        stmt.bindString(20, value.getRhwGeometry());
        // This WHERE binding selects the row; if no row has that id, nothing changes and no error
        // is raised.
        stmt.bindLong(21, value.getId());
      }
    };
    // Holds one reusable statement that deletes every row in the table; deleteAll must acquire it
    // before use and release it afterwards.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM JourneyByMobileID";
        return _query;
      }
    };
  }

  /**
   * Inserts every passed entity inside a single transaction, so if the third of five inserts
   * aborts, setTransactionSuccessful is skipped and endTransaction rolls back the first two as
   * well. An empty array runs no inserts and commits an empty transaction.
   */
  @Override
  public void insertAll(final JourneyByMobileID... journey) {
    // Throws if called from inside a suspending transaction, before any transaction is opened
    // here.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfJourneyByMobileID.insert(journey);
      // Only marks the transaction for commit; the actual commit or rollback happens in
      // endTransaction in the finally block.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes the row whose id matches the entity's id, inside its own transaction. The row count
   * from handle is discarded, so deleting an id that is not stored is silently a no-op.
   */
  @Override
  public void delete(final JourneyByMobileID journey) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfJourneyByMobileID.handle(journey);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Updates each passed entity in turn under one transaction, so either all of the updates are
   * kept or, if one aborts, none are.
   */
  @Override
  public void update(final JourneyByMobileID... journey) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfJourneyByMobileID.handleMultiple(journey);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Empties the table in one statement, within a transaction.
   */
  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction starts and released in the outer finally,
    // so it goes back to its holder even if beginTransaction or the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    try {
      __db.beginTransaction();
      try {
        // The number of deleted rows is ignored; an already empty table simply deletes zero rows.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * Returns every stored journey as a new list. There is no ORDER BY, so the list follows whatever
   * order SQLite returns. An empty table yields an empty list, never null.
   */
  @Override
  public List<JourneyByMobileID> getAll() {
    final String _sql = "SELECT * FROM JourneyByMobileID";
    // The query takes no bound arguments, hence the argument count of 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Every column index is looked up once by name before the loop, so each row is then read by
      // index. A column missing from the result throws here instead of producing partly filled
      // entities.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfRhwDateOn = CursorUtil.getColumnIndexOrThrow(_cursor, "rhwDateOn");
      final int _cursorIndexOfRhwLocationOn = CursorUtil.getColumnIndexOrThrow(_cursor, "rhwLocationOn");
      final int _cursorIndexOfRhwDateOff = CursorUtil.getColumnIndexOrThrow(_cursor, "rhwDateOff");
      final int _cursorIndexOfRhwLocationOff = CursorUtil.getColumnIndexOrThrow(_cursor, "rhwLocationOff");
      final int _cursorIndexOfRhwTimeStr = CursorUtil.getColumnIndexOrThrow(_cursor, "rhwTimeStr");
      final int _cursorIndexOfRhwDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "rhwDistance");
      final int _cursorIndexOfRhwLatOn = CursorUtil.getColumnIndexOrThrow(_cursor, "rhwLatOn");
      final int _cursorIndexOfRhwLngOn = CursorUtil.getColumnIndexOrThrow(_cursor, "rhwLngOn");
      final int _cursorIndexOfRhwLatOff = CursorUtil.getColumnIndexOrThrow(_cursor, "rhwLatOff");
      final int _cursorIndexOfRhwLngOff = CursorUtil.getColumnIndexOrThrow(_cursor, "rhwLngOff");
      final int _cursorIndexOfRhwExcVel = CursorUtil.getColumnIndexOrThrow(_cursor, "rhwExcVel");
      final int _cursorIndexOfRhwAcelerated = CursorUtil.getColumnIndexOrThrow(_cursor, "rhwAcelerated");
      final int _cursorIndexOfRhwBraking = CursorUtil.getColumnIndexOrThrow(_cursor, "rhwBraking");
      final int _cursorIndexOfRhwMaxSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "rhwMaxSpeed");
      final int _cursorIndexOfRhwAverageSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "rhwAverageSpeed");
      final int _cursorIndexOfRhwFuelConsumption = CursorUtil.getColumnIndexOrThrow(_cursor, "rhwFuelConsumption");
      final int _cursorIndexOfRhwTimeIdle = CursorUtil.getColumnIndexOrThrow(_cursor, "rhwTimeIdle");
      final int _cursorIndexOfRhwID = CursorUtil.getColumnIndexOrThrow(_cursor, "rhwID");
      final int _cursorIndexOfRhwGeometry = CursorUtil.getColumnIndexOrThrow(_cursor, "rhwGeometry");
      // Sized to the cursor's row count so the list does not have to grow while rows are added.
      final List<JourneyByMobileID> _result = new ArrayList<JourneyByMobileID>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final JourneyByMobileID _item;
        final int _tmpId;
        // The key is read with getInt, matching the int type of the entity constructor's first
        // parameter.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpRhwDateOn;
        // getString returns null for a NULL column, and that null is passed unchanged into the
        // constructor.
        _tmpRhwDateOn = _cursor.getString(_cursorIndexOfRhwDateOn);
        final String _tmpRhwLocationOn;
        _tmpRhwLocationOn = _cursor.getString(_cursorIndexOfRhwLocationOn);
        final String _tmpRhwDateOff;
        _tmpRhwDateOff = _cursor.getString(_cursorIndexOfRhwDateOff);
        final String _tmpRhwLocationOff;
        _tmpRhwLocationOff = _cursor.getString(_cursorIndexOfRhwLocationOff);
        final String _tmpRhwTimeStr;
        _tmpRhwTimeStr = _cursor.getString(_cursorIndexOfRhwTimeStr);
        final String _tmpRhwDistance;
        _tmpRhwDistance = _cursor.getString(_cursorIndexOfRhwDistance);
        final String _tmpRhwLatOn;
        _tmpRhwLatOn = _cursor.getString(_cursorIndexOfRhwLatOn);
        final String _tmpRhwLngOn;
        _tmpRhwLngOn = _cursor.getString(_cursorIndexOfRhwLngOn);
        final String _tmpRhwLatOff;
        _tmpRhwLatOff = _cursor.getString(_cursorIndexOfRhwLatOff);
        final String _tmpRhwLngOff;
        _tmpRhwLngOff = _cursor.getString(_cursorIndexOfRhwLngOff);
        final String _tmpRhwExcVel;
        _tmpRhwExcVel = _cursor.getString(_cursorIndexOfRhwExcVel);
        final String _tmpRhwAcelerated;
        _tmpRhwAcelerated = _cursor.getString(_cursorIndexOfRhwAcelerated);
        final String _tmpRhwBraking;
        _tmpRhwBraking = _cursor.getString(_cursorIndexOfRhwBraking);
        final String _tmpRhwMaxSpeed;
        _tmpRhwMaxSpeed = _cursor.getString(_cursorIndexOfRhwMaxSpeed);
        final String _tmpRhwAverageSpeed;
        _tmpRhwAverageSpeed = _cursor.getString(_cursorIndexOfRhwAverageSpeed);
        final String _tmpRhwFuelConsumption;
        _tmpRhwFuelConsumption = _cursor.getString(_cursorIndexOfRhwFuelConsumption);
        final String _tmpRhwTimeIdle;
        _tmpRhwTimeIdle = _cursor.getString(_cursorIndexOfRhwTimeIdle);
        final String _tmpRhwID;
        _tmpRhwID = _cursor.getString(_cursorIndexOfRhwID);
        final String _tmpRhwGeometry;
        _tmpRhwGeometry = _cursor.getString(_cursorIndexOfRhwGeometry);
        // Constructor arguments must stay in the table's column order; swapping two text columns
        // would still compile, because all of them are strings.
        _item = new JourneyByMobileID(_tmpId,_tmpRhwDateOn,_tmpRhwLocationOn,_tmpRhwDateOff,_tmpRhwLocationOff,_tmpRhwTimeStr,_tmpRhwDistance,_tmpRhwLatOn,_tmpRhwLngOn,_tmpRhwLatOff,_tmpRhwLngOff,_tmpRhwExcVel,_tmpRhwAcelerated,_tmpRhwBraking,_tmpRhwMaxSpeed,_tmpRhwAverageSpeed,_tmpRhwFuelConsumption,_tmpRhwTimeIdle,_tmpRhwID,_tmpRhwGeometry);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query returned to its pool whether the mapping finishes or
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks up one journey by its key and returns null when no row matches.
   */
  @Override
  public JourneyByMobileID findById(final long id) {
    // LIKE compares the text forms of `id` and the bound number. A bound integer contains no
    // wildcard characters, so it behaves as equality: id 12 matches only the row with id 12, not
    // 120 or 112.
    final String _sql = "SELECT * FROM JourneyByMobileID WHERE id LIKE ?";
    // The query is acquired with one argument slot, which the next lines fill with the requested
    // id.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfRhwDateOn = CursorUtil.getColumnIndexOrThrow(_cursor, "rhwDateOn");
      final int _cursorIndexOfRhwLocationOn = CursorUtil.getColumnIndexOrThrow(_cursor, "rhwLocationOn");
      final int _cursorIndexOfRhwDateOff = CursorUtil.getColumnIndexOrThrow(_cursor, "rhwDateOff");
      final int _cursorIndexOfRhwLocationOff = CursorUtil.getColumnIndexOrThrow(_cursor, "rhwLocationOff");
      final int _cursorIndexOfRhwTimeStr = CursorUtil.getColumnIndexOrThrow(_cursor, "rhwTimeStr");
      final int _cursorIndexOfRhwDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "rhwDistance");
      final int _cursorIndexOfRhwLatOn = CursorUtil.getColumnIndexOrThrow(_cursor, "rhwLatOn");
      final int _cursorIndexOfRhwLngOn = CursorUtil.getColumnIndexOrThrow(_cursor, "rhwLngOn");
      final int _cursorIndexOfRhwLatOff = CursorUtil.getColumnIndexOrThrow(_cursor, "rhwLatOff");
      final int _cursorIndexOfRhwLngOff = CursorUtil.getColumnIndexOrThrow(_cursor, "rhwLngOff");
      final int _cursorIndexOfRhwExcVel = CursorUtil.getColumnIndexOrThrow(_cursor, "rhwExcVel");
      final int _cursorIndexOfRhwAcelerated = CursorUtil.getColumnIndexOrThrow(_cursor, "rhwAcelerated");
      final int _cursorIndexOfRhwBraking = CursorUtil.getColumnIndexOrThrow(_cursor, "rhwBraking");
      final int _cursorIndexOfRhwMaxSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "rhwMaxSpeed");
      final int _cursorIndexOfRhwAverageSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "rhwAverageSpeed");
      final int _cursorIndexOfRhwFuelConsumption = CursorUtil.getColumnIndexOrThrow(_cursor, "rhwFuelConsumption");
      final int _cursorIndexOfRhwTimeIdle = CursorUtil.getColumnIndexOrThrow(_cursor, "rhwTimeIdle");
      final int _cursorIndexOfRhwID = CursorUtil.getColumnIndexOrThrow(_cursor, "rhwID");
      final int _cursorIndexOfRhwGeometry = CursorUtil.getColumnIndexOrThrow(_cursor, "rhwGeometry");
      final JourneyByMobileID _result;
      // Only the first row is mapped. Because the match is on the key, at most one row is
      // expected, and any further rows are ignored.
      if(_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpRhwDateOn;
        _tmpRhwDateOn = _cursor.getString(_cursorIndexOfRhwDateOn);
        final String _tmpRhwLocationOn;
        _tmpRhwLocationOn = _cursor.getString(_cursorIndexOfRhwLocationOn);
        final String _tmpRhwDateOff;
        _tmpRhwDateOff = _cursor.getString(_cursorIndexOfRhwDateOff);
        final String _tmpRhwLocationOff;
        _tmpRhwLocationOff = _cursor.getString(_cursorIndexOfRhwLocationOff);
        final String _tmpRhwTimeStr;
        _tmpRhwTimeStr = _cursor.getString(_cursorIndexOfRhwTimeStr);
        final String _tmpRhwDistance;
        _tmpRhwDistance = _cursor.getString(_cursorIndexOfRhwDistance);
        final String _tmpRhwLatOn;
        _tmpRhwLatOn = _cursor.getString(_cursorIndexOfRhwLatOn);
        final String _tmpRhwLngOn;
        _tmpRhwLngOn = _cursor.getString(_cursorIndexOfRhwLngOn);
        final String _tmpRhwLatOff;
        _tmpRhwLatOff = _cursor.getString(_cursorIndexOfRhwLatOff);
        final String _tmpRhwLngOff;
        _tmpRhwLngOff = _cursor.getString(_cursorIndexOfRhwLngOff);
        final String _tmpRhwExcVel;
        _tmpRhwExcVel = _cursor.getString(_cursorIndexOfRhwExcVel);
        final String _tmpRhwAcelerated;
        _tmpRhwAcelerated = _cursor.getString(_cursorIndexOfRhwAcelerated);
        final String _tmpRhwBraking;
        _tmpRhwBraking = _cursor.getString(_cursorIndexOfRhwBraking);
        final String _tmpRhwMaxSpeed;
        _tmpRhwMaxSpeed = _cursor.getString(_cursorIndexOfRhwMaxSpeed);
        final String _tmpRhwAverageSpeed;
        _tmpRhwAverageSpeed = _cursor.getString(_cursorIndexOfRhwAverageSpeed);
        final String _tmpRhwFuelConsumption;
        _tmpRhwFuelConsumption = _cursor.getString(_cursorIndexOfRhwFuelConsumption);
        final String _tmpRhwTimeIdle;
        _tmpRhwTimeIdle = _cursor.getString(_cursorIndexOfRhwTimeIdle);
        final String _tmpRhwID;
        _tmpRhwID = _cursor.getString(_cursorIndexOfRhwID);
        final String _tmpRhwGeometry;
        _tmpRhwGeometry = _cursor.getString(_cursorIndexOfRhwGeometry);
        _result = new JourneyByMobileID(_tmpId,_tmpRhwDateOn,_tmpRhwLocationOn,_tmpRhwDateOff,_tmpRhwLocationOff,_tmpRhwTimeStr,_tmpRhwDistance,_tmpRhwLatOn,_tmpRhwLngOn,_tmpRhwLatOff,_tmpRhwLngOff,_tmpRhwExcVel,_tmpRhwAcelerated,_tmpRhwBraking,_tmpRhwMaxSpeed,_tmpRhwAverageSpeed,_tmpRhwFuelConsumption,_tmpRhwTimeIdle,_tmpRhwID,_tmpRhwGeometry);
      } else {
        // No match gives null rather than an exception, so callers must check the result before
        // using it.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns an empty list, because every column here is read and written directly as an int or a
   * string, with no type converters needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
