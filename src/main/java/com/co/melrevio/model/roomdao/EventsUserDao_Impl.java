/*
 * Stores, lists and looks up EventsUser rows in a Room database by implementing EventsUserDao over
 * one RoomDatabase. The constructor builds four reusable statement helpers once: an insert, a
 * delete by id, a full-row update by id, and an unconditional delete-all. Every write method runs
 * its helper inside its own transaction, so a batch either fully commits or fully rolls back. The
 * two reads, getAll and findById, run raw SELECTs and copy each row into a new EventsUser, column
 * by column. Apart from those helpers and the database handle, the class keeps no state between
 * calls.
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
public final class EventsUserDao_Impl implements EventsUserDao {
  // Shared by every helper below and by both queries; every transaction, statement and cursor in
  // this class runs against this one database.
  private final RoomDatabase __db;

  // Built once in the constructor and reused by every insertAll call, so the SQL text is prepared
  // only through this adapter.
  private final EntityInsertionAdapter<EventsUser> __insertionAdapterOfEventsUser;

  // Deletes by primary key only; the other fields of the passed object play no part in which row
  // goes.
  private final EntityDeletionOrUpdateAdapter<EventsUser> __deletionAdapterOfEventsUser;

  // Rewrites every column of the row whose id matches the object's id.
  private final EntityDeletionOrUpdateAdapter<EventsUser> __updateAdapterOfEventsUser;

  // Holds one table-wide DELETE statement; deleteAll takes it with acquire and must return it with
  // release.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public EventsUserDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEventsUser = new EntityInsertionAdapter<EventsUser>(__db) {
      @Override
      protected String createQuery() {
        // The nullif(?, 0) wrapper turns an id of 0 into NULL before it reaches the id column, so
        // an object built with id 0 never stores a literal 0 there, while a nonzero id such as 7
        // is inserted as 7. OR ABORT means a constraint clash fails the statement instead of
        // replacing the existing row.
        return "INSERT OR ABORT INTO `EventsUser` (`id`,`emuID`,`emuMobileID`,`emuEventName`,`emuUserID`,`emuState`,`emuComment`,`emuDateTime`,`emuLocation`,`emuLat`,`emuLng`,`emuEventID`,`emuTimeUTC`,`emuCatalogEventID`,`emuCatalogJudgmentID`,`emuSpeed`,`emuHeading`,`emuColor`,`VEH_LCNS`,`VEH_NAM`,`statusViewed`,`emuLocID`,`emuAuxData`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final EventsUser value) {
        // Bind positions must follow the column list in the INSERT text exactly: 23 placeholders,
        // with 1 for id through 23 for emuAuxData. Reordering either side silently stores values
        // in the wrong columns.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getEmuID());
        stmt.bindLong(3, value.getEmuMobileID());
        stmt.bindString(4, value.getEmuEventName());
        stmt.bindLong(5, value.getEmuUserID());
        stmt.bindString(6, value.getEmuState());
        stmt.bindString(7, value.getEmuComment());
        stmt.bindString(8, value.getEmuDateTime());
        stmt.bindString(9, value.getEmuLocation());
        // Latitude and longitude are bound as doubles, unlike emuSpeed and emuHeading, which are
        // bound as strings.
        stmt.bindDouble(10, value.getEmuLat());
        stmt.bindDouble(11, value.getEmuLng());
        stmt.bindLong(12, value.getEmuEventID());
        stmt.bindString(13, value.getEmuTimeUTC());
        stmt.bindLong(14, value.getEmuCatalogEventID());
        stmt.bindLong(15, value.getEmuCatalogJudgmentID());
        stmt.bindString(16, value.getEmuSpeed());
        stmt.bindString(17, value.getEmuHeading());
        stmt.bindString(18, value.getEmuColor());
        stmt.bindString(19, value.getVEH_LCNS());
        stmt.bindString(20, value.getVEH_NAM());
        final int _tmp;
        // SQLite has no boolean type, so statusViewed is stored as 1 for true and 0 for false; the
        // readers below turn any nonzero value back into true.
        _tmp = value.getStatusViewed() ? 1 : 0;
        stmt.bindLong(21, _tmp);
        stmt.bindString(22, value.getEmuLocID());
        stmt.bindString(23, value.getEmuAuxData());
      }
    };
    this.__deletionAdapterOfEventsUser = new EntityDeletionOrUpdateAdapter<EventsUser>(__db) {
      @Override
      protected String createQuery() {
        // An object whose id matches no row deletes nothing and raises no error.
        return "DELETE FROM `EventsUser` WHERE `id` = ?";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final EventsUser value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfEventsUser = new EntityDeletionOrUpdateAdapter<EventsUser>(__db) {
      @Override
      protected String createQuery() {
        // Every column is reassigned, including id. The WHERE clause matches on the same id, so
        // this statement cannot change a row's key, and an object whose id is absent from the
        // table updates nothing.
        return "UPDATE OR ABORT `EventsUser` SET `id` = ?,`emuID` = ?,`emuMobileID` = ?,`emuEventName` = ?,`emuUserID` = ?,`emuState` = ?,`emuComment` = ?,`emuDateTime` = ?,`emuLocation` = ?,`emuLat` = ?,`emuLng` = ?,`emuEventID` = ?,`emuTimeUTC` = ?,`emuCatalogEventID` = ?,`emuCatalogJudgmentID` = ?,`emuSpeed` = ?,`emuHeading` = ?,`emuColor` = ?,`VEH_LCNS` = ?,`VEH_NAM` = ?,`statusViewed` = ?,`emuLocID` = ?,`emuAuxData` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final EventsUser value) {
        // Positions 1 to 23 mirror the insert binding above; keep both lists in step when a column
        // is added.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getEmuID());
        stmt.bindLong(3, value.getEmuMobileID());
        stmt.bindString(4, value.getEmuEventName());
        stmt.bindLong(5, value.getEmuUserID());
        stmt.bindString(6, value.getEmuState());
        stmt.bindString(7, value.getEmuComment());
        stmt.bindString(8, value.getEmuDateTime());
        stmt.bindString(9, value.getEmuLocation());
        stmt.bindDouble(10, value.getEmuLat());
        stmt.bindDouble(11, value.getEmuLng());
        stmt.bindLong(12, value.getEmuEventID());
        stmt.bindString(13, value.getEmuTimeUTC());
        stmt.bindLong(14, value.getEmuCatalogEventID());
        stmt.bindLong(15, value.getEmuCatalogJudgmentID());
        stmt.bindString(16, value.getEmuSpeed());
        stmt.bindString(17, value.getEmuHeading());
        stmt.bindString(18, value.getEmuColor());
        stmt.bindString(19, value.getVEH_LCNS());
        stmt.bindString(20, value.getVEH_NAM());
        final int _tmp;
        _tmp = value.getStatusViewed() ? 1 : 0;
        stmt.bindLong(21, _tmp);
        stmt.bindString(22, value.getEmuLocID());
        stmt.bindString(23, value.getEmuAuxData());
        // The 24th placeholder is the WHERE id, bound from the same getId() as position 1, so the
        // row is rewritten in place under its own key.
        stmt.bindLong(24, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so every EventsUser row is removed in one statement.
        final String _query = "DELETE FROM EventsUser";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final EventsUser... events) {
    // Room check that throws if the caller is inside a suspending transaction, which these
    // blocking calls cannot join; every public method here begins with it.
    __db.assertNotSuspendingTransaction();
    // The transaction groups all the varargs events. If any insert throws,
    // setTransactionSuccessful is skipped, and endTransaction in the finally block rolls back the
    // rows already inserted in this call. An empty array commits an empty transaction.
    __db.beginTransaction();
    try {
      __insertionAdapterOfEventsUser.insert(events);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final EventsUser events) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Removes exactly one row by id; the affected-row count that handle reports is not returned
      // to the caller.
      __deletionAdapterOfEventsUser.handle(events);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final EventsUser... events) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the update statement once per element, inside the single transaction opened above, so
      // a failure partway through undoes the earlier updates in the same call. The total count is
      // discarded.
      __updateAdapterOfEventsUser.handleMultiple(events);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction starts and released in the outer
    // finally block. It goes back to the helper even when the delete or the commit throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    try {
      __db.beginTransaction();
      try {
        // Returns the number of rows removed, which is ignored; an already-empty table deletes 0
        // rows and still commits.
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
  public List<EventsUser> getAll() {
    // emuDateTime is read as a string, so this ordering is text order, not time order. It matches
    // time only when the stored strings are zero-padded and most-significant-first; for example,
    // "9:00" sorts after "10:00" because '9' > '1'.
    final String _sql = "SELECT * FROM EventsUser ORDER BY emuDateTime DESC";
    // Zero bind arguments, since the SQL has no placeholders; the pooled query object is returned
    // in the finally block below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the row loop. getColumnIndexOrThrow
      // throws if a column is missing, so a renamed column fails here rather than yielding default
      // values.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfEmuID = CursorUtil.getColumnIndexOrThrow(_cursor, "emuID");
      final int _cursorIndexOfEmuMobileID = CursorUtil.getColumnIndexOrThrow(_cursor, "emuMobileID");
      final int _cursorIndexOfEmuEventName = CursorUtil.getColumnIndexOrThrow(_cursor, "emuEventName");
      final int _cursorIndexOfEmuUserID = CursorUtil.getColumnIndexOrThrow(_cursor, "emuUserID");
      final int _cursorIndexOfEmuState = CursorUtil.getColumnIndexOrThrow(_cursor, "emuState");
      final int _cursorIndexOfEmuComment = CursorUtil.getColumnIndexOrThrow(_cursor, "emuComment");
      final int _cursorIndexOfEmuDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "emuDateTime");
      final int _cursorIndexOfEmuLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "emuLocation");
      final int _cursorIndexOfEmuLat = CursorUtil.getColumnIndexOrThrow(_cursor, "emuLat");
      final int _cursorIndexOfEmuLng = CursorUtil.getColumnIndexOrThrow(_cursor, "emuLng");
      final int _cursorIndexOfEmuEventID = CursorUtil.getColumnIndexOrThrow(_cursor, "emuEventID");
      final int _cursorIndexOfEmuTimeUTC = CursorUtil.getColumnIndexOrThrow(_cursor, "emuTimeUTC");
      final int _cursorIndexOfEmuCatalogEventID = CursorUtil.getColumnIndexOrThrow(_cursor, "emuCatalogEventID");
      final int _cursorIndexOfEmuCatalogJudgmentID = CursorUtil.getColumnIndexOrThrow(_cursor, "emuCatalogJudgmentID");
      final int _cursorIndexOfEmuSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "emuSpeed");
      final int _cursorIndexOfEmuHeading = CursorUtil.getColumnIndexOrThrow(_cursor, "emuHeading");
      final int _cursorIndexOfEmuColor = CursorUtil.getColumnIndexOrThrow(_cursor, "emuColor");
      final int _cursorIndexOfVEHLCNS = CursorUtil.getColumnIndexOrThrow(_cursor, "VEH_LCNS");
      final int _cursorIndexOfVEHNAM = CursorUtil.getColumnIndexOrThrow(_cursor, "VEH_NAM");
      final int _cursorIndexOfStatusViewed = CursorUtil.getColumnIndexOrThrow(_cursor, "statusViewed");
      final int _cursorIndexOfEmuLocID = CursorUtil.getColumnIndexOrThrow(_cursor, "emuLocID");
      final int _cursorIndexOfEmuAuxData = CursorUtil.getColumnIndexOrThrow(_cursor, "emuAuxData");
      // Sized to the row count up front, so adding rows never forces the list to grow.
      final List<EventsUser> _result = new ArrayList<EventsUser>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits every row in query order. An
      // empty table returns an empty list, never null.
      while (_cursor.moveToNext()) {
        final EventsUser _item;
        final int _tmpId;
        // id, emuID, emuMobileID, emuUserID, emuEventID and both catalog ids are read as int,
        // matching the bindLong calls used when writing.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpEmuID;
        _tmpEmuID = _cursor.getInt(_cursorIndexOfEmuID);
        final int _tmpEmuMobileID;
        _tmpEmuMobileID = _cursor.getInt(_cursorIndexOfEmuMobileID);
        final String _tmpEmuEventName;
        _tmpEmuEventName = _cursor.getString(_cursorIndexOfEmuEventName);
        final int _tmpEmuUserID;
        _tmpEmuUserID = _cursor.getInt(_cursorIndexOfEmuUserID);
        final String _tmpEmuState;
        _tmpEmuState = _cursor.getString(_cursorIndexOfEmuState);
        final String _tmpEmuComment;
        _tmpEmuComment = _cursor.getString(_cursorIndexOfEmuComment);
        final String _tmpEmuDateTime;
        _tmpEmuDateTime = _cursor.getString(_cursorIndexOfEmuDateTime);
        final String _tmpEmuLocation;
        _tmpEmuLocation = _cursor.getString(_cursorIndexOfEmuLocation);
        final double _tmpEmuLat;
        _tmpEmuLat = _cursor.getDouble(_cursorIndexOfEmuLat);
        final double _tmpEmuLng;
        _tmpEmuLng = _cursor.getDouble(_cursorIndexOfEmuLng);
        final int _tmpEmuEventID;
        _tmpEmuEventID = _cursor.getInt(_cursorIndexOfEmuEventID);
        final String _tmpEmuTimeUTC;
        _tmpEmuTimeUTC = _cursor.getString(_cursorIndexOfEmuTimeUTC);
        final int _tmpEmuCatalogEventID;
        _tmpEmuCatalogEventID = _cursor.getInt(_cursorIndexOfEmuCatalogEventID);
        final int _tmpEmuCatalogJudgmentID;
        _tmpEmuCatalogJudgmentID = _cursor.getInt(_cursorIndexOfEmuCatalogJudgmentID);
        final String _tmpEmuSpeed;
        _tmpEmuSpeed = _cursor.getString(_cursorIndexOfEmuSpeed);
        final String _tmpEmuHeading;
        _tmpEmuHeading = _cursor.getString(_cursorIndexOfEmuHeading);
        final String _tmpEmuColor;
        _tmpEmuColor = _cursor.getString(_cursorIndexOfEmuColor);
        final String _tmpVEH_LCNS;
        _tmpVEH_LCNS = _cursor.getString(_cursorIndexOfVEHLCNS);
        final String _tmpVEH_NAM;
        _tmpVEH_NAM = _cursor.getString(_cursorIndexOfVEHNAM);
        final boolean _tmpStatusViewed;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfStatusViewed);
        // Any nonzero stored value counts as viewed, so a 2 written by other SQL would also read
        // as true.
        _tmpStatusViewed = _tmp != 0;
        final String _tmpEmuLocID;
        _tmpEmuLocID = _cursor.getString(_cursorIndexOfEmuLocID);
        final String _tmpEmuAuxData;
        _tmpEmuAuxData = _cursor.getString(_cursorIndexOfEmuAuxData);
        // Arguments are passed by position to the EventsUser constructor, in the same column order
        // as the INSERT list; a reorder in the constructor must be mirrored here.
        _item = new EventsUser(_tmpId,_tmpEmuID,_tmpEmuMobileID,_tmpEmuEventName,_tmpEmuUserID,_tmpEmuState,_tmpEmuComment,_tmpEmuDateTime,_tmpEmuLocation,_tmpEmuLat,_tmpEmuLng,_tmpEmuEventID,_tmpEmuTimeUTC,_tmpEmuCatalogEventID,_tmpEmuCatalogJudgmentID,_tmpEmuSpeed,_tmpEmuHeading,_tmpEmuColor,_tmpVEH_LCNS,_tmpVEH_NAM,_tmpStatusViewed,_tmpEmuLocID,_tmpEmuAuxData);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Both the cursor and the pooled query are freed even when mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public EventsUser findById(final int emuID) {
    // The filter is on the emuID column, not the id key used by delete and update. The integer
    // argument is bound as a number and compared with LIKE as text. It has no % or _ wildcards, so
    // 42 matches an emuID of 42 but not 420.
    final String _sql = "SELECT * FROM EventsUser WHERE emuID LIKE ?";
    // One placeholder, bound at index 1 on the next lines.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, emuID);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfEmuID = CursorUtil.getColumnIndexOrThrow(_cursor, "emuID");
      final int _cursorIndexOfEmuMobileID = CursorUtil.getColumnIndexOrThrow(_cursor, "emuMobileID");
      final int _cursorIndexOfEmuEventName = CursorUtil.getColumnIndexOrThrow(_cursor, "emuEventName");
      final int _cursorIndexOfEmuUserID = CursorUtil.getColumnIndexOrThrow(_cursor, "emuUserID");
      final int _cursorIndexOfEmuState = CursorUtil.getColumnIndexOrThrow(_cursor, "emuState");
      final int _cursorIndexOfEmuComment = CursorUtil.getColumnIndexOrThrow(_cursor, "emuComment");
      final int _cursorIndexOfEmuDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "emuDateTime");
      final int _cursorIndexOfEmuLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "emuLocation");
      final int _cursorIndexOfEmuLat = CursorUtil.getColumnIndexOrThrow(_cursor, "emuLat");
      final int _cursorIndexOfEmuLng = CursorUtil.getColumnIndexOrThrow(_cursor, "emuLng");
      final int _cursorIndexOfEmuEventID = CursorUtil.getColumnIndexOrThrow(_cursor, "emuEventID");
      final int _cursorIndexOfEmuTimeUTC = CursorUtil.getColumnIndexOrThrow(_cursor, "emuTimeUTC");
      final int _cursorIndexOfEmuCatalogEventID = CursorUtil.getColumnIndexOrThrow(_cursor, "emuCatalogEventID");
      final int _cursorIndexOfEmuCatalogJudgmentID = CursorUtil.getColumnIndexOrThrow(_cursor, "emuCatalogJudgmentID");
      final int _cursorIndexOfEmuSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "emuSpeed");
      final int _cursorIndexOfEmuHeading = CursorUtil.getColumnIndexOrThrow(_cursor, "emuHeading");
      final int _cursorIndexOfEmuColor = CursorUtil.getColumnIndexOrThrow(_cursor, "emuColor");
      final int _cursorIndexOfVEHLCNS = CursorUtil.getColumnIndexOrThrow(_cursor, "VEH_LCNS");
      final int _cursorIndexOfVEHNAM = CursorUtil.getColumnIndexOrThrow(_cursor, "VEH_NAM");
      final int _cursorIndexOfStatusViewed = CursorUtil.getColumnIndexOrThrow(_cursor, "statusViewed");
      final int _cursorIndexOfEmuLocID = CursorUtil.getColumnIndexOrThrow(_cursor, "emuLocID");
      final int _cursorIndexOfEmuAuxData = CursorUtil.getColumnIndexOrThrow(_cursor, "emuAuxData");
      final EventsUser _result;
      // Only the first matching row is mapped. The query has no ORDER BY, so if several rows share
      // an emuID the SQL does not fix which one comes back.
      if (_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpEmuID;
        _tmpEmuID = _cursor.getInt(_cursorIndexOfEmuID);
        final int _tmpEmuMobileID;
        _tmpEmuMobileID = _cursor.getInt(_cursorIndexOfEmuMobileID);
        final String _tmpEmuEventName;
        _tmpEmuEventName = _cursor.getString(_cursorIndexOfEmuEventName);
        final int _tmpEmuUserID;
        _tmpEmuUserID = _cursor.getInt(_cursorIndexOfEmuUserID);
        final String _tmpEmuState;
        _tmpEmuState = _cursor.getString(_cursorIndexOfEmuState);
        final String _tmpEmuComment;
        _tmpEmuComment = _cursor.getString(_cursorIndexOfEmuComment);
        final String _tmpEmuDateTime;
        _tmpEmuDateTime = _cursor.getString(_cursorIndexOfEmuDateTime);
        final String _tmpEmuLocation;
        _tmpEmuLocation = _cursor.getString(_cursorIndexOfEmuLocation);
        final double _tmpEmuLat;
        _tmpEmuLat = _cursor.getDouble(_cursorIndexOfEmuLat);
        final double _tmpEmuLng;
        _tmpEmuLng = _cursor.getDouble(_cursorIndexOfEmuLng);
        final int _tmpEmuEventID;
        _tmpEmuEventID = _cursor.getInt(_cursorIndexOfEmuEventID);
        final String _tmpEmuTimeUTC;
        _tmpEmuTimeUTC = _cursor.getString(_cursorIndexOfEmuTimeUTC);
        final int _tmpEmuCatalogEventID;
        _tmpEmuCatalogEventID = _cursor.getInt(_cursorIndexOfEmuCatalogEventID);
        final int _tmpEmuCatalogJudgmentID;
        _tmpEmuCatalogJudgmentID = _cursor.getInt(_cursorIndexOfEmuCatalogJudgmentID);
        final String _tmpEmuSpeed;
        _tmpEmuSpeed = _cursor.getString(_cursorIndexOfEmuSpeed);
        final String _tmpEmuHeading;
        _tmpEmuHeading = _cursor.getString(_cursorIndexOfEmuHeading);
        final String _tmpEmuColor;
        _tmpEmuColor = _cursor.getString(_cursorIndexOfEmuColor);
        final String _tmpVEH_LCNS;
        _tmpVEH_LCNS = _cursor.getString(_cursorIndexOfVEHLCNS);
        final String _tmpVEH_NAM;
        _tmpVEH_NAM = _cursor.getString(_cursorIndexOfVEHNAM);
        final boolean _tmpStatusViewed;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfStatusViewed);
        _tmpStatusViewed = _tmp != 0;
        final String _tmpEmuLocID;
        _tmpEmuLocID = _cursor.getString(_cursorIndexOfEmuLocID);
        final String _tmpEmuAuxData;
        _tmpEmuAuxData = _cursor.getString(_cursorIndexOfEmuAuxData);
        _result = new EventsUser(_tmpId,_tmpEmuID,_tmpEmuMobileID,_tmpEmuEventName,_tmpEmuUserID,_tmpEmuState,_tmpEmuComment,_tmpEmuDateTime,_tmpEmuLocation,_tmpEmuLat,_tmpEmuLng,_tmpEmuEventID,_tmpEmuTimeUTC,_tmpEmuCatalogEventID,_tmpEmuCatalogJudgmentID,_tmpEmuSpeed,_tmpEmuHeading,_tmpEmuColor,_tmpVEH_LCNS,_tmpVEH_NAM,_tmpStatusViewed,_tmpEmuLocID,_tmpEmuAuxData);
      } else {
        // No matching row yields null rather than an exception, so callers must check the result
        // before use.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an empty list because every field is written and read with plain long, double, string
  // or int conversions, so no type converters take part.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
