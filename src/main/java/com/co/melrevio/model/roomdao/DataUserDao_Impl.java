/*
 * Stores and reads user records in the `DataUser` SQLite table through Room. The constructor
 * builds one insert adapter, one delete adapter, one update adapter and one shared delete-all
 * statement, and every write method reuses them against the same database. Each write method wraps
 * its statement in its own transaction and commits only if the statement finishes without
 * throwing. The three read methods look up each column index by name, then rebuild `DataUser`
 * objects by reading 25 columns in a fixed order into its constructor. `getCurrentUser` runs the
 * same mapping inside a coroutine-aware executor and returns the row with the highest id.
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

/**
 * Implements `DataUserDao` over one `RoomDatabase`; all SQL here targets the table `DataUser` and
 * its 25 columns.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DataUserDao_Impl implements DataUserDao {
  // Shared by all adapters and queries; transactions opened by the write methods begin and end on
  // this same instance.
  private final RoomDatabase __db;

  // Builds and binds the insert for one or many entities; `insertAll` is its only user.
  private final EntityInsertionAdapter<DataUser> __insertionAdapterOfDataUser;

  // Deletes by primary key only, so the other fields of the passed entity play no part in which
  // row is removed.
  private final EntityDeletionOrUpdateAdapter<DataUser> __deletionAdapterOfDataUser;

  // Rewrites every column of the row whose id matches the entity's id; used by `update`.
  private final EntityDeletionOrUpdateAdapter<DataUser> __updateAdapterOfDataUser;

  // One compiled statement reused across calls to `deleteAll`; every `acquire` must be paired with
  // a `release`, or the statement stays held.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Only builds the statement objects and supplies each SQL string through `createQuery`; no row
  // is read or written until a DAO method is called.
  public DataUserDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDataUser = new EntityInsertionAdapter<DataUser>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR ABORT INTO `DataUser` (`id`,`AbbreviationCountry`,`AccessControl`,`ConsoleID`,`CurrencySymbol`,`DateTime1`,`DateTime2`,`DistributorID`,`Lang`,`LastLogin`,`Latlng`,`MapTypeId`,`PersonID`,`Profile`,`UDistance`,`UFuel`,`User`,`UserID`,`UserIDParent`,`UserName`,`ViewAdmin`,`ZoneTime`,`MobileContact`,`isDriver`,`UserType`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, DataUser value) {
        // Placeholder positions 1 to 25 follow the column list in the INSERT exactly. Adding,
        // removing or reordering a column means changing the SQL and these indices together, or
        // values land in the wrong columns.
        stmt.bindLong(1, value.getId());
        stmt.bindString(2, value.getAbbreviationCountry());
        stmt.bindString(3, value.getAccessControl());
        stmt.bindLong(4, value.getConsoleID());
        stmt.bindString(5, value.getCurrencySymbol());
        stmt.bindString(6, value.getDateTime1());
        stmt.bindString(7, value.getDateTime2());
        stmt.bindLong(8, value.getDistributorID());
        stmt.bindLong(9, value.getLang());
        stmt.bindString(10, value.getLastLogin());
        stmt.bindString(11, value.getLatlng());
        stmt.bindLong(12, value.getMapTypeId());
        stmt.bindLong(13, value.getPersonID());
        stmt.bindLong(14, value.getProfile());
        stmt.bindLong(15, value.getUDistance());
        stmt.bindLong(16, value.getUFuel());
        stmt.bindString(17, value.getUser());
        stmt.bindLong(18, value.getUserID());
        stmt.bindLong(19, value.getUserIDParent());
        stmt.bindString(20, value.getUserName());
        stmt.bindString(21, value.getViewAdmin());
        stmt.bindLong(22, value.getZoneTime());
        stmt.bindString(23, value.getMobileContact());
        // SQLite has no boolean type, so true is stored as 1 and false as 0; the read methods turn
        // it back with `!= 0`.
        final int _tmp = value.isDriver() ? 1 : 0;
        stmt.bindLong(24, _tmp);
        stmt.bindLong(25, value.getUserType());
      }
    };
    this.__deletionAdapterOfDataUser = new EntityDeletionOrUpdateAdapter<DataUser>(__db) {
      @Override
      protected String createQuery() {
        // Matches on `id` alone; if no row has that id, nothing is removed and no error is raised.
        return "DELETE FROM `DataUser` WHERE `id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, DataUser value) {
        // Binds the single WHERE placeholder; the entity's other fields are never read here.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfDataUser = new EntityDeletionOrUpdateAdapter<DataUser>(__db) {
      @Override
      protected String createQuery() {
        // Assigns all 25 columns, including `id` itself, and selects the row by its id. `OR ABORT`
        // makes a constraint violation throw instead of silently skipping the row.
        return "UPDATE OR ABORT `DataUser` SET `id` = ?,`AbbreviationCountry` = ?,`AccessControl` = ?,`ConsoleID` = ?,`CurrencySymbol` = ?,`DateTime1` = ?,`DateTime2` = ?,`DistributorID` = ?,`Lang` = ?,`LastLogin` = ?,`Latlng` = ?,`MapTypeId` = ?,`PersonID` = ?,`Profile` = ?,`UDistance` = ?,`UFuel` = ?,`User` = ?,`UserID` = ?,`UserIDParent` = ?,`UserName` = ?,`ViewAdmin` = ?,`ZoneTime` = ?,`MobileContact` = ?,`isDriver` = ?,`UserType` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, DataUser value) {
        // Indices 1 to 25 mirror the SET list in the same order as the insert bindings; keep both
        // blocks and both SQL strings in step when the entity changes.
        stmt.bindLong(1, value.getId());
        stmt.bindString(2, value.getAbbreviationCountry());
        stmt.bindString(3, value.getAccessControl());
        stmt.bindLong(4, value.getConsoleID());
        stmt.bindString(5, value.getCurrencySymbol());
        stmt.bindString(6, value.getDateTime1());
        stmt.bindString(7, value.getDateTime2());
        stmt.bindLong(8, value.getDistributorID());
        stmt.bindLong(9, value.getLang());
        stmt.bindString(10, value.getLastLogin());
        stmt.bindString(11, value.getLatlng());
        stmt.bindLong(12, value.getMapTypeId());
        stmt.bindLong(13, value.getPersonID());
        stmt.bindLong(14, value.getProfile());
        stmt.bindLong(15, value.getUDistance());
        stmt.bindLong(16, value.getUFuel());
        stmt.bindString(17, value.getUser());
        stmt.bindLong(18, value.getUserID());
        stmt.bindLong(19, value.getUserIDParent());
        stmt.bindString(20, value.getUserName());
        stmt.bindString(21, value.getViewAdmin());
        stmt.bindLong(22, value.getZoneTime());
        stmt.bindString(23, value.getMobileContact());
        // Stored as 1 or 0 for the same reason as in the insert binding.
        final int _tmp = value.isDriver() ? 1 : 0;
        stmt.bindLong(24, _tmp);
        stmt.bindLong(25, value.getUserType());
        // The 26th placeholder is the WHERE id. It takes the same value as index 1, so an update
        // never moves a row to a different key.
        stmt.bindLong(26, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Has no WHERE clause, so it empties the whole table.
        final String _query = "DELETE FROM DataUser";
        return _query;
      }
    };
  }

  // Inserts every passed entity inside one transaction. If any row aborts, for example the second
  // of three has a duplicate id, the exception skips the commit and none of the three is kept.
  @Override
  public void insertAll(final DataUser... todo) {
    // Throws if called from inside a suspending Room transaction, where this blocking call could
    // deadlock on the transaction's thread.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDataUser.insert(todo);
      // Marks the transaction for commit only after every insert has run. If `insert` throws
      // first, `endTransaction` in the `finally` rolls everything back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final DataUser todo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Binds the id through the deletion adapter and runs the DELETE once.
      __deletionAdapterOfDataUser.handle(todo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Updates each entity in turn within a single transaction. An entity whose id has no row affects
  // zero rows without failing, while a thrown constraint error rolls back every update in the
  // call.
  @Override
  public void update(final DataUser... todos) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfDataUser.handleMultiple(todos);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Empties the table in a transaction. The outer `try` exists so that the shared statement goes
  // back to its pool even when the transaction itself throws.
  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Borrows the shared compiled DELETE; the matching `release` is in the outer `finally`.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    try {
      __db.beginTransaction();
      try {
        // Returns the number of deleted rows, which is ignored here.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      // Must run after `endTransaction`, and runs on every path, so the next `deleteAll` call can
      // reuse the statement.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  // Reads every row into a new list in cursor order. An empty table yields an empty list, never
  // null.
  @Override
  public List<DataUser> getAll() {
    final String _sql = "SELECT * FROM DataUser";
    // Takes a pooled query object with zero bind arguments; it is handed back in the `finally`.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // `false` asks for the cursor as returned, without copying it into memory first; `null` means
    // the query cannot be cancelled.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are resolved by name once, before the loop. A missing column throws here,
      // before any row is built.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAbbreviationCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "AbbreviationCountry");
      final int _cursorIndexOfAccessControl = CursorUtil.getColumnIndexOrThrow(_cursor, "AccessControl");
      final int _cursorIndexOfConsoleID = CursorUtil.getColumnIndexOrThrow(_cursor, "ConsoleID");
      final int _cursorIndexOfCurrencySymbol = CursorUtil.getColumnIndexOrThrow(_cursor, "CurrencySymbol");
      final int _cursorIndexOfDateTime1 = CursorUtil.getColumnIndexOrThrow(_cursor, "DateTime1");
      final int _cursorIndexOfDateTime2 = CursorUtil.getColumnIndexOrThrow(_cursor, "DateTime2");
      final int _cursorIndexOfDistributorID = CursorUtil.getColumnIndexOrThrow(_cursor, "DistributorID");
      final int _cursorIndexOfLang = CursorUtil.getColumnIndexOrThrow(_cursor, "Lang");
      final int _cursorIndexOfLastLogin = CursorUtil.getColumnIndexOrThrow(_cursor, "LastLogin");
      final int _cursorIndexOfLatlng = CursorUtil.getColumnIndexOrThrow(_cursor, "Latlng");
      final int _cursorIndexOfMapTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "MapTypeId");
      final int _cursorIndexOfPersonID = CursorUtil.getColumnIndexOrThrow(_cursor, "PersonID");
      final int _cursorIndexOfProfile = CursorUtil.getColumnIndexOrThrow(_cursor, "Profile");
      final int _cursorIndexOfUDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "UDistance");
      final int _cursorIndexOfUFuel = CursorUtil.getColumnIndexOrThrow(_cursor, "UFuel");
      final int _cursorIndexOfUser = CursorUtil.getColumnIndexOrThrow(_cursor, "User");
      final int _cursorIndexOfUserID = CursorUtil.getColumnIndexOrThrow(_cursor, "UserID");
      final int _cursorIndexOfUserIDParent = CursorUtil.getColumnIndexOrThrow(_cursor, "UserIDParent");
      final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "UserName");
      final int _cursorIndexOfViewAdmin = CursorUtil.getColumnIndexOrThrow(_cursor, "ViewAdmin");
      final int _cursorIndexOfZoneTime = CursorUtil.getColumnIndexOrThrow(_cursor, "ZoneTime");
      final int _cursorIndexOfMobileContact = CursorUtil.getColumnIndexOrThrow(_cursor, "MobileContact");
      final int _cursorIndexOfIsDriver = CursorUtil.getColumnIndexOrThrow(_cursor, "isDriver");
      final int _cursorIndexOfUserType = CursorUtil.getColumnIndexOrThrow(_cursor, "UserType");
      // Pre-sizes the list to the row count so it does not grow while rows are added.
      final List<DataUser> _result = new ArrayList<DataUser>(_cursor.getCount());
      // Advances one row per pass and stops when rows run out; on an empty cursor the body never
      // runs.
      while(_cursor.moveToNext()) {
        final DataUser _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpAbbreviationCountry;
        _tmpAbbreviationCountry = _cursor.getString(_cursorIndexOfAbbreviationCountry);
        final String _tmpAccessControl;
        _tmpAccessControl = _cursor.getString(_cursorIndexOfAccessControl);
        final int _tmpConsoleID;
        _tmpConsoleID = _cursor.getInt(_cursorIndexOfConsoleID);
        final String _tmpCurrencySymbol;
        _tmpCurrencySymbol = _cursor.getString(_cursorIndexOfCurrencySymbol);
        final String _tmpDateTime1;
        _tmpDateTime1 = _cursor.getString(_cursorIndexOfDateTime1);
        final String _tmpDateTime2;
        _tmpDateTime2 = _cursor.getString(_cursorIndexOfDateTime2);
        final int _tmpDistributorID;
        _tmpDistributorID = _cursor.getInt(_cursorIndexOfDistributorID);
        final int _tmpLang;
        _tmpLang = _cursor.getInt(_cursorIndexOfLang);
        final String _tmpLastLogin;
        _tmpLastLogin = _cursor.getString(_cursorIndexOfLastLogin);
        final String _tmpLatlng;
        _tmpLatlng = _cursor.getString(_cursorIndexOfLatlng);
        final int _tmpMapTypeId;
        _tmpMapTypeId = _cursor.getInt(_cursorIndexOfMapTypeId);
        final int _tmpPersonID;
        _tmpPersonID = _cursor.getInt(_cursorIndexOfPersonID);
        final int _tmpProfile;
        _tmpProfile = _cursor.getInt(_cursorIndexOfProfile);
        final int _tmpUDistance;
        _tmpUDistance = _cursor.getInt(_cursorIndexOfUDistance);
        final int _tmpUFuel;
        _tmpUFuel = _cursor.getInt(_cursorIndexOfUFuel);
        final String _tmpUser;
        _tmpUser = _cursor.getString(_cursorIndexOfUser);
        final int _tmpUserID;
        _tmpUserID = _cursor.getInt(_cursorIndexOfUserID);
        final int _tmpUserIDParent;
        _tmpUserIDParent = _cursor.getInt(_cursorIndexOfUserIDParent);
        final String _tmpUserName;
        _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
        final String _tmpViewAdmin;
        _tmpViewAdmin = _cursor.getString(_cursorIndexOfViewAdmin);
        final int _tmpZoneTime;
        _tmpZoneTime = _cursor.getInt(_cursorIndexOfZoneTime);
        final String _tmpMobileContact;
        _tmpMobileContact = _cursor.getString(_cursorIndexOfMobileContact);
        final boolean _tmpIsDriver;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsDriver);
        // Any nonzero stored value counts as true, not only 1.
        _tmpIsDriver = _tmp != 0;
        final int _tmpUserType;
        _tmpUserType = _cursor.getInt(_cursorIndexOfUserType);
        // Arguments must follow the constructor's parameter order, which matches the column order
        // of the INSERT and UPDATE statements.
        _item = new DataUser(_tmpId,_tmpAbbreviationCountry,_tmpAccessControl,_tmpConsoleID,_tmpCurrencySymbol,_tmpDateTime1,_tmpDateTime2,_tmpDistributorID,_tmpLang,_tmpLastLogin,_tmpLatlng,_tmpMapTypeId,_tmpPersonID,_tmpProfile,_tmpUDistance,_tmpUFuel,_tmpUser,_tmpUserID,_tmpUserIDParent,_tmpUserName,_tmpViewAdmin,_tmpZoneTime,_tmpMobileContact,_tmpIsDriver,_tmpUserType);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closes the cursor and returns the query object to its pool on every path, including when a
      // column lookup throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the first row whose id matches, or null. The `long` argument is compared through
  // `LIKE`, which compares text forms, so 12 matches only an id of 12 and not 112; ids are read
  // back with `getInt`.
  @Override
  public DataUser findById(final long id) {
    final String _sql = "SELECT * FROM DataUser WHERE id LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Binds the id to the single placeholder, which is index 1.
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAbbreviationCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "AbbreviationCountry");
      final int _cursorIndexOfAccessControl = CursorUtil.getColumnIndexOrThrow(_cursor, "AccessControl");
      final int _cursorIndexOfConsoleID = CursorUtil.getColumnIndexOrThrow(_cursor, "ConsoleID");
      final int _cursorIndexOfCurrencySymbol = CursorUtil.getColumnIndexOrThrow(_cursor, "CurrencySymbol");
      final int _cursorIndexOfDateTime1 = CursorUtil.getColumnIndexOrThrow(_cursor, "DateTime1");
      final int _cursorIndexOfDateTime2 = CursorUtil.getColumnIndexOrThrow(_cursor, "DateTime2");
      final int _cursorIndexOfDistributorID = CursorUtil.getColumnIndexOrThrow(_cursor, "DistributorID");
      final int _cursorIndexOfLang = CursorUtil.getColumnIndexOrThrow(_cursor, "Lang");
      final int _cursorIndexOfLastLogin = CursorUtil.getColumnIndexOrThrow(_cursor, "LastLogin");
      final int _cursorIndexOfLatlng = CursorUtil.getColumnIndexOrThrow(_cursor, "Latlng");
      final int _cursorIndexOfMapTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "MapTypeId");
      final int _cursorIndexOfPersonID = CursorUtil.getColumnIndexOrThrow(_cursor, "PersonID");
      final int _cursorIndexOfProfile = CursorUtil.getColumnIndexOrThrow(_cursor, "Profile");
      final int _cursorIndexOfUDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "UDistance");
      final int _cursorIndexOfUFuel = CursorUtil.getColumnIndexOrThrow(_cursor, "UFuel");
      final int _cursorIndexOfUser = CursorUtil.getColumnIndexOrThrow(_cursor, "User");
      final int _cursorIndexOfUserID = CursorUtil.getColumnIndexOrThrow(_cursor, "UserID");
      final int _cursorIndexOfUserIDParent = CursorUtil.getColumnIndexOrThrow(_cursor, "UserIDParent");
      final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "UserName");
      final int _cursorIndexOfViewAdmin = CursorUtil.getColumnIndexOrThrow(_cursor, "ViewAdmin");
      final int _cursorIndexOfZoneTime = CursorUtil.getColumnIndexOrThrow(_cursor, "ZoneTime");
      final int _cursorIndexOfMobileContact = CursorUtil.getColumnIndexOrThrow(_cursor, "MobileContact");
      final int _cursorIndexOfIsDriver = CursorUtil.getColumnIndexOrThrow(_cursor, "isDriver");
      final int _cursorIndexOfUserType = CursorUtil.getColumnIndexOrThrow(_cursor, "UserType");
      final DataUser _result;
      // Only the first matching row is mapped; any further matches are ignored.
      if(_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpAbbreviationCountry;
        _tmpAbbreviationCountry = _cursor.getString(_cursorIndexOfAbbreviationCountry);
        final String _tmpAccessControl;
        _tmpAccessControl = _cursor.getString(_cursorIndexOfAccessControl);
        final int _tmpConsoleID;
        _tmpConsoleID = _cursor.getInt(_cursorIndexOfConsoleID);
        final String _tmpCurrencySymbol;
        _tmpCurrencySymbol = _cursor.getString(_cursorIndexOfCurrencySymbol);
        final String _tmpDateTime1;
        _tmpDateTime1 = _cursor.getString(_cursorIndexOfDateTime1);
        final String _tmpDateTime2;
        _tmpDateTime2 = _cursor.getString(_cursorIndexOfDateTime2);
        final int _tmpDistributorID;
        _tmpDistributorID = _cursor.getInt(_cursorIndexOfDistributorID);
        final int _tmpLang;
        _tmpLang = _cursor.getInt(_cursorIndexOfLang);
        final String _tmpLastLogin;
        _tmpLastLogin = _cursor.getString(_cursorIndexOfLastLogin);
        final String _tmpLatlng;
        _tmpLatlng = _cursor.getString(_cursorIndexOfLatlng);
        final int _tmpMapTypeId;
        _tmpMapTypeId = _cursor.getInt(_cursorIndexOfMapTypeId);
        final int _tmpPersonID;
        _tmpPersonID = _cursor.getInt(_cursorIndexOfPersonID);
        final int _tmpProfile;
        _tmpProfile = _cursor.getInt(_cursorIndexOfProfile);
        final int _tmpUDistance;
        _tmpUDistance = _cursor.getInt(_cursorIndexOfUDistance);
        final int _tmpUFuel;
        _tmpUFuel = _cursor.getInt(_cursorIndexOfUFuel);
        final String _tmpUser;
        _tmpUser = _cursor.getString(_cursorIndexOfUser);
        final int _tmpUserID;
        _tmpUserID = _cursor.getInt(_cursorIndexOfUserID);
        final int _tmpUserIDParent;
        _tmpUserIDParent = _cursor.getInt(_cursorIndexOfUserIDParent);
        final String _tmpUserName;
        _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
        final String _tmpViewAdmin;
        _tmpViewAdmin = _cursor.getString(_cursorIndexOfViewAdmin);
        final int _tmpZoneTime;
        _tmpZoneTime = _cursor.getInt(_cursorIndexOfZoneTime);
        final String _tmpMobileContact;
        _tmpMobileContact = _cursor.getString(_cursorIndexOfMobileContact);
        final boolean _tmpIsDriver;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsDriver);
        _tmpIsDriver = _tmp != 0;
        final int _tmpUserType;
        _tmpUserType = _cursor.getInt(_cursorIndexOfUserType);
        _result = new DataUser(_tmpId,_tmpAbbreviationCountry,_tmpAccessControl,_tmpConsoleID,_tmpCurrencySymbol,_tmpDateTime1,_tmpDateTime2,_tmpDistributorID,_tmpLang,_tmpLastLogin,_tmpLatlng,_tmpMapTypeId,_tmpPersonID,_tmpProfile,_tmpUDistance,_tmpUFuel,_tmpUser,_tmpUserID,_tmpUserIDParent,_tmpUserName,_tmpViewAdmin,_tmpZoneTime,_tmpMobileContact,_tmpIsDriver,_tmpUserType);
      } else {
        // No matching row gives null rather than an exception, so callers must check for null.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns `Object` because it is the Java form of a Kotlin suspend function that takes a
  // `Continuation`. `CoroutinesRoom.execute` runs the query off the caller's thread and resumes
  // the coroutine with the row, or with null.
  @Override
  public Object getCurrentUser(final Continuation<? super DataUser> continuation) {
    // Orders ids downward and keeps one row, so the newest key wins; with ids 3, 9 and 4 stored,
    // the row with id 9 is returned.
    final String _sql = "SELECT * FROM DataUser ORDER BY id DESC LIMIT 1";
    // Acquired before the coroutine starts; it is released inside `call`, after the query has run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Passed both to `execute` and, through it, to the query, so cancelling the coroutine can
    // interrupt a running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // `false` means the query runs outside a transaction; the `Callable` holds the actual read.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<DataUser>() {
      @Override
      public DataUser call() throws Exception {
        // The query runs inside `call` on the executor's thread rather than when `getCurrentUser`
        // is invoked.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfAbbreviationCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "AbbreviationCountry");
          final int _cursorIndexOfAccessControl = CursorUtil.getColumnIndexOrThrow(_cursor, "AccessControl");
          final int _cursorIndexOfConsoleID = CursorUtil.getColumnIndexOrThrow(_cursor, "ConsoleID");
          final int _cursorIndexOfCurrencySymbol = CursorUtil.getColumnIndexOrThrow(_cursor, "CurrencySymbol");
          final int _cursorIndexOfDateTime1 = CursorUtil.getColumnIndexOrThrow(_cursor, "DateTime1");
          final int _cursorIndexOfDateTime2 = CursorUtil.getColumnIndexOrThrow(_cursor, "DateTime2");
          final int _cursorIndexOfDistributorID = CursorUtil.getColumnIndexOrThrow(_cursor, "DistributorID");
          final int _cursorIndexOfLang = CursorUtil.getColumnIndexOrThrow(_cursor, "Lang");
          final int _cursorIndexOfLastLogin = CursorUtil.getColumnIndexOrThrow(_cursor, "LastLogin");
          final int _cursorIndexOfLatlng = CursorUtil.getColumnIndexOrThrow(_cursor, "Latlng");
          final int _cursorIndexOfMapTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "MapTypeId");
          final int _cursorIndexOfPersonID = CursorUtil.getColumnIndexOrThrow(_cursor, "PersonID");
          final int _cursorIndexOfProfile = CursorUtil.getColumnIndexOrThrow(_cursor, "Profile");
          final int _cursorIndexOfUDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "UDistance");
          final int _cursorIndexOfUFuel = CursorUtil.getColumnIndexOrThrow(_cursor, "UFuel");
          final int _cursorIndexOfUser = CursorUtil.getColumnIndexOrThrow(_cursor, "User");
          final int _cursorIndexOfUserID = CursorUtil.getColumnIndexOrThrow(_cursor, "UserID");
          final int _cursorIndexOfUserIDParent = CursorUtil.getColumnIndexOrThrow(_cursor, "UserIDParent");
          final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "UserName");
          final int _cursorIndexOfViewAdmin = CursorUtil.getColumnIndexOrThrow(_cursor, "ViewAdmin");
          final int _cursorIndexOfZoneTime = CursorUtil.getColumnIndexOrThrow(_cursor, "ZoneTime");
          final int _cursorIndexOfMobileContact = CursorUtil.getColumnIndexOrThrow(_cursor, "MobileContact");
          final int _cursorIndexOfIsDriver = CursorUtil.getColumnIndexOrThrow(_cursor, "isDriver");
          final int _cursorIndexOfUserType = CursorUtil.getColumnIndexOrThrow(_cursor, "UserType");
          final DataUser _result;
          // An empty table leaves the cursor with no first row, so the result becomes null.
          if(_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpAbbreviationCountry;
            _tmpAbbreviationCountry = _cursor.getString(_cursorIndexOfAbbreviationCountry);
            final String _tmpAccessControl;
            _tmpAccessControl = _cursor.getString(_cursorIndexOfAccessControl);
            final int _tmpConsoleID;
            _tmpConsoleID = _cursor.getInt(_cursorIndexOfConsoleID);
            final String _tmpCurrencySymbol;
            _tmpCurrencySymbol = _cursor.getString(_cursorIndexOfCurrencySymbol);
            final String _tmpDateTime1;
            _tmpDateTime1 = _cursor.getString(_cursorIndexOfDateTime1);
            final String _tmpDateTime2;
            _tmpDateTime2 = _cursor.getString(_cursorIndexOfDateTime2);
            final int _tmpDistributorID;
            _tmpDistributorID = _cursor.getInt(_cursorIndexOfDistributorID);
            final int _tmpLang;
            _tmpLang = _cursor.getInt(_cursorIndexOfLang);
            final String _tmpLastLogin;
            _tmpLastLogin = _cursor.getString(_cursorIndexOfLastLogin);
            final String _tmpLatlng;
            _tmpLatlng = _cursor.getString(_cursorIndexOfLatlng);
            final int _tmpMapTypeId;
            _tmpMapTypeId = _cursor.getInt(_cursorIndexOfMapTypeId);
            final int _tmpPersonID;
            _tmpPersonID = _cursor.getInt(_cursorIndexOfPersonID);
            final int _tmpProfile;
            _tmpProfile = _cursor.getInt(_cursorIndexOfProfile);
            final int _tmpUDistance;
            _tmpUDistance = _cursor.getInt(_cursorIndexOfUDistance);
            final int _tmpUFuel;
            _tmpUFuel = _cursor.getInt(_cursorIndexOfUFuel);
            final String _tmpUser;
            _tmpUser = _cursor.getString(_cursorIndexOfUser);
            final int _tmpUserID;
            _tmpUserID = _cursor.getInt(_cursorIndexOfUserID);
            final int _tmpUserIDParent;
            _tmpUserIDParent = _cursor.getInt(_cursorIndexOfUserIDParent);
            final String _tmpUserName;
            _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
            final String _tmpViewAdmin;
            _tmpViewAdmin = _cursor.getString(_cursorIndexOfViewAdmin);
            final int _tmpZoneTime;
            _tmpZoneTime = _cursor.getInt(_cursorIndexOfZoneTime);
            final String _tmpMobileContact;
            _tmpMobileContact = _cursor.getString(_cursorIndexOfMobileContact);
            final boolean _tmpIsDriver;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsDriver);
            // Nonzero means true, matching how the other two read methods decode `isDriver`.
            _tmpIsDriver = _tmp != 0;
            final int _tmpUserType;
            _tmpUserType = _cursor.getInt(_cursorIndexOfUserType);
            // The same 25-argument order as in `getAll` and `findById`; all three must change
            // together.
            _result = new DataUser(_tmpId,_tmpAbbreviationCountry,_tmpAccessControl,_tmpConsoleID,_tmpCurrencySymbol,_tmpDateTime1,_tmpDateTime2,_tmpDistributorID,_tmpLang,_tmpLastLogin,_tmpLatlng,_tmpMapTypeId,_tmpPersonID,_tmpProfile,_tmpUDistance,_tmpUFuel,_tmpUser,_tmpUserID,_tmpUserIDParent,_tmpUserName,_tmpViewAdmin,_tmpZoneTime,_tmpMobileContact,_tmpIsDriver,_tmpUserType);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // Released inside `call`, not in `getCurrentUser`, because the statement is still needed
          // until the query actually runs on the executor.
          _statement.release();
        }
      }
    }, continuation);
  }

  // Returns an empty list because every column maps directly to an int or a String, and the
  // boolean is stored as an int, so Room needs no type converters for this DAO.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
