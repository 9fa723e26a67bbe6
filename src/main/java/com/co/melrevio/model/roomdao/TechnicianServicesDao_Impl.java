/*
 * Reads and writes rows of the TechnicianServices table through one RoomDatabase, turning each row
 * to and from a TechnicianServices object with twenty-four columns. The constructor builds four
 * statement adapters and one shared statement; each public write method then wraps its adapter
 * call in its own transaction, so a failure rolls back that call's writes. Inserts either replace
 * or ignore a conflicting row, deletes and updates match on ID only, and the two queries copy
 * every column of each row into a new object. Every method except upsert first checks that it is
 * not running inside a suspending transaction.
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
public final class TechnicianServicesDao_Impl implements TechnicianServicesDao {
  // The one database that every adapter, statement and query in this class runs against; each
  // method opens and closes its own transaction on it.
  private final RoomDatabase __db;

  // Replacing insert adapter, used only by insertAll.
  private final EntityInsertionAdapter<TechnicianServices> __insertionAdapterOfTechnicianServices;

  // Ignoring insert adapter, used only by insertAndGetId, so a row whose ID already exists stays
  // as stored.
  private final EntityInsertionAdapter<TechnicianServices> __insertionAdapterOfTechnicianServices_1;

  // Deletion adapter that binds only the ID, so the other fields of the passed object play no part
  // in which row is removed.
  private final EntityDeletionOrUpdateAdapter<TechnicianServices> __deletionAdapterOfTechnicianServices;

  // Update adapter that binds every column plus the ID a second time for its WHERE clause.
  private final EntityDeletionOrUpdateAdapter<TechnicianServices> __updateAdapterOfTechnicianServices;

  // Statement for deleteAll that is borrowed with acquire and handed back with release, not
  // rebuilt on each call.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public TechnicianServicesDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTechnicianServices = new EntityInsertionAdapter<TechnicianServices>(__db) {
      @Override
      protected String createQuery() {
        // nullif(?, 0) turns a bound ID of 0 into NULL, so an unsaved object with ID 0 gets a key
        // picked by the table instead of the literal 0: ID 0 binds as NULL, while ID 7 binds as 7
        // and, under OR REPLACE, removes any row already holding 7 and writes the new one.
        return "INSERT OR REPLACE INTO `TechnicianServices` (`ID`,`ServiceType`,`Status`,`MobilePlate`,`JiraIssueID`,`IMEI`,`ContactName`,`TechnicalObservations`,`DateCreated`,`DateFinish`,`DateLastModified`,`DateStart`,`DeadLine`,`timeInManagement`,`InstalledAccessories`,`BeforePhotosJson`,`AfterPhotosJson`,`OrderNumber`,`InstallationJson`,`UninstalledAccessories`,`NewDevice`,`NewDeviceRef`,`OldDevice`,`OldDeviceRef`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, TechnicianServices value) {
        // Bind positions 1 to 24 must follow the column order in createQuery above; a string
        // passed to bindString must not be null, or the Android statement throws before anything
        // is written.
        stmt.bindLong(1, value.getID());
        stmt.bindString(2, value.getServiceType());
        stmt.bindString(3, value.getStatus());
        stmt.bindString(4, value.getMobilePlate());
        stmt.bindString(5, value.getJiraIssueID());
        stmt.bindString(6, value.getIMEI());
        stmt.bindString(7, value.getContactName());
        stmt.bindString(8, value.getTechnicalObservations());
        stmt.bindString(9, value.getDateCreated());
        stmt.bindString(10, value.getDateFinish());
        stmt.bindString(11, value.getDateLastModified());
        stmt.bindString(12, value.getDateStart());
        stmt.bindString(13, value.getDeadLine());
        stmt.bindString(14, value.getTimeInManagement());
        stmt.bindString(15, value.getInstalledAccessories());
        stmt.bindString(16, value.getBeforePhotosJson());
        stmt.bindString(17, value.getAfterPhotosJson());
        stmt.bindString(18, value.getOrderNumber());
        stmt.bindString(19, value.getInstallationJson());
        stmt.bindString(20, value.getUninstalledAccessories());
        stmt.bindString(21, value.getNewDevice());
        stmt.bindString(22, value.getNewDeviceRef());
        stmt.bindString(23, value.getOldDevice());
        stmt.bindString(24, value.getOldDeviceRef());
      }
    };
    this.__insertionAdapterOfTechnicianServices_1 = new EntityInsertionAdapter<TechnicianServices>(__db) {
      @Override
      protected String createQuery() {
        // Same column list and nullif rule as the replacing adapter, but OR IGNORE leaves a
        // conflicting row untouched and writes nothing.
        return "INSERT OR IGNORE INTO `TechnicianServices` (`ID`,`ServiceType`,`Status`,`MobilePlate`,`JiraIssueID`,`IMEI`,`ContactName`,`TechnicalObservations`,`DateCreated`,`DateFinish`,`DateLastModified`,`DateStart`,`DeadLine`,`timeInManagement`,`InstalledAccessories`,`BeforePhotosJson`,`AfterPhotosJson`,`OrderNumber`,`InstallationJson`,`UninstalledAccessories`,`NewDevice`,`NewDeviceRef`,`OldDevice`,`OldDeviceRef`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, TechnicianServices value) {
        // Bindings match the replacing adapter position for position; a change to one list has to
        // be made to every adapter and to both queries.
        stmt.bindLong(1, value.getID());
        stmt.bindString(2, value.getServiceType());
        stmt.bindString(3, value.getStatus());
        stmt.bindString(4, value.getMobilePlate());
        stmt.bindString(5, value.getJiraIssueID());
        stmt.bindString(6, value.getIMEI());
        stmt.bindString(7, value.getContactName());
        stmt.bindString(8, value.getTechnicalObservations());
        stmt.bindString(9, value.getDateCreated());
        stmt.bindString(10, value.getDateFinish());
        stmt.bindString(11, value.getDateLastModified());
        stmt.bindString(12, value.getDateStart());
        stmt.bindString(13, value.getDeadLine());
        stmt.bindString(14, value.getTimeInManagement());
        stmt.bindString(15, value.getInstalledAccessories());
        stmt.bindString(16, value.getBeforePhotosJson());
        stmt.bindString(17, value.getAfterPhotosJson());
        stmt.bindString(18, value.getOrderNumber());
        stmt.bindString(19, value.getInstallationJson());
        stmt.bindString(20, value.getUninstalledAccessories());
        stmt.bindString(21, value.getNewDevice());
        stmt.bindString(22, value.getNewDeviceRef());
        stmt.bindString(23, value.getOldDevice());
        stmt.bindString(24, value.getOldDeviceRef());
      }
    };
    this.__deletionAdapterOfTechnicianServices = new EntityDeletionOrUpdateAdapter<TechnicianServices>(__db) {
      @Override
      protected String createQuery() {
        // Matches on ID alone; a row with no matching ID is simply not deleted, with no error.
        return "DELETE FROM `TechnicianServices` WHERE `ID` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, TechnicianServices value) {
        // Position 1 is the ID read from the object, so an object still holding ID 0 matches no
        // stored row.
        stmt.bindLong(1, value.getID());
      }
    };
    this.__updateAdapterOfTechnicianServices = new EntityDeletionOrUpdateAdapter<TechnicianServices>(__db) {
      @Override
      protected String createQuery() {
        // OR ABORT makes a constraint failure abort the statement, and the exception leaves the
        // enclosing update transaction uncommitted. ID is written back to itself, since the same
        // value is also bound for the WHERE clause.
        return "UPDATE OR ABORT `TechnicianServices` SET `ID` = ?,`ServiceType` = ?,`Status` = ?,`MobilePlate` = ?,`JiraIssueID` = ?,`IMEI` = ?,`ContactName` = ?,`TechnicalObservations` = ?,`DateCreated` = ?,`DateFinish` = ?,`DateLastModified` = ?,`DateStart` = ?,`DeadLine` = ?,`timeInManagement` = ?,`InstalledAccessories` = ?,`BeforePhotosJson` = ?,`AfterPhotosJson` = ?,`OrderNumber` = ?,`InstallationJson` = ?,`UninstalledAccessories` = ?,`NewDevice` = ?,`NewDeviceRef` = ?,`OldDevice` = ?,`OldDeviceRef` = ? WHERE `ID` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, TechnicianServices value) {
        // Positions 1 to 24 fill the SET list in column order, and position 25 fills the WHERE
        // key.
        stmt.bindLong(1, value.getID());
        stmt.bindString(2, value.getServiceType());
        stmt.bindString(3, value.getStatus());
        stmt.bindString(4, value.getMobilePlate());
        stmt.bindString(5, value.getJiraIssueID());
        stmt.bindString(6, value.getIMEI());
        stmt.bindString(7, value.getContactName());
        stmt.bindString(8, value.getTechnicalObservations());
        stmt.bindString(9, value.getDateCreated());
        stmt.bindString(10, value.getDateFinish());
        stmt.bindString(11, value.getDateLastModified());
        stmt.bindString(12, value.getDateStart());
        stmt.bindString(13, value.getDeadLine());
        stmt.bindString(14, value.getTimeInManagement());
        stmt.bindString(15, value.getInstalledAccessories());
        stmt.bindString(16, value.getBeforePhotosJson());
        stmt.bindString(17, value.getAfterPhotosJson());
        stmt.bindString(18, value.getOrderNumber());
        stmt.bindString(19, value.getInstallationJson());
        stmt.bindString(20, value.getUninstalledAccessories());
        stmt.bindString(21, value.getNewDevice());
        stmt.bindString(22, value.getNewDeviceRef());
        stmt.bindString(23, value.getOldDevice());
        stmt.bindString(24, value.getOldDeviceRef());
        // Binding the same ID for the key means the update can never change a row's ID; an object
        // whose ID is not stored updates no row.
        stmt.bindLong(25, value.getID());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every row is removed in one statement.
        final String _query = "DELETE FROM TechnicianServices";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final TechnicianServices... serviceOrder) {
    // Guards against being called from inside a suspending transaction, as every method here does
    // except upsert.
    __db.assertNotSuspendingTransaction();
    // All objects go in under one transaction: if any insert throws, setTransactionSuccessful is
    // skipped and endTransaction rolls back the whole batch.
    __db.beginTransaction();
    try {
      // Runs the replacing statement once per object in array order, so two objects with the same
      // nonzero ID leave only the later one stored.
      __insertionAdapterOfTechnicianServices.insert(serviceOrder);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insertAndGetId(final TechnicianServices serviceOrder) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row ID that SQLite reports for the insert; when OR IGNORE skips the row, the
      // Android statement reports -1 rather than the existing row's ID. An object with ID 0 gets
      // its new key back here.
      long _result = __insertionAdapterOfTechnicianServices_1.insertAndReturnId(serviceOrder);
      __db.setTransactionSuccessful();
      // The value is returned inside try, so the finally block still ends the transaction after
      // the commit is marked.
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final TechnicianServices serviceOrder) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle also returns the number of rows deleted, but that count is dropped here.
      __deletionAdapterOfTechnicianServices.handle(serviceOrder);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final TechnicianServices... serviceOrder) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each object runs the update statement once within this single transaction; an empty array
      // runs none and commits nothing.
      __updateAdapterOfTechnicianServices.handleMultiple(serviceOrder);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void upsert(final TechnicianServices serviceOrder) {
    // Unlike the other write methods there is no suspending-transaction check before this
    // transaction opens.
    __db.beginTransaction();
    try {
      // Delegates to the interface's default implementation inside one transaction
      TechnicianServicesDao.DefaultImpls.upsert(TechnicianServicesDao_Impl.this, serviceOrder);
      // Any DAO calls the default implementation makes on this instance open nested transactions
      // that join this one, so they all commit here or roll back together.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // The statement is taken before the transaction opens and handed back only in the outer
    // finally, so it is released even when the delete throws.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    try {
      __db.beginTransaction();
      try {
        // The count of deleted rows is dropped; an empty table simply deletes zero rows.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      // Lets a later deleteAll reuse the same prepared statement.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<TechnicianServices> getAll() {
    // Rows come back with the largest ID first: IDs 3, 9 and 5 give the list 9, 5, 3.
    final String _sql = "SELECT * FROM TechnicianServices ORDER BY ID DESC";
    // Borrows a pooled query holder with zero parameters; it is given back in the finally block
    // below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The cursor is read directly, with no copy and no cancellation signal; reads run outside any
    // explicit transaction.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each column index is looked up once before the loop and throws if a column is missing from
      // the result, so a renamed table column fails here and not midway through a row.
      final int _cursorIndexOfID = CursorUtil.getColumnIndexOrThrow(_cursor, "ID");
      final int _cursorIndexOfServiceType = CursorUtil.getColumnIndexOrThrow(_cursor, "ServiceType");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "Status");
      final int _cursorIndexOfMobilePlate = CursorUtil.getColumnIndexOrThrow(_cursor, "MobilePlate");
      final int _cursorIndexOfJiraIssueID = CursorUtil.getColumnIndexOrThrow(_cursor, "JiraIssueID");
      final int _cursorIndexOfIMEI = CursorUtil.getColumnIndexOrThrow(_cursor, "IMEI");
      final int _cursorIndexOfContactName = CursorUtil.getColumnIndexOrThrow(_cursor, "ContactName");
      final int _cursorIndexOfTechnicalObservations = CursorUtil.getColumnIndexOrThrow(_cursor, "TechnicalObservations");
      final int _cursorIndexOfDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "DateCreated");
      final int _cursorIndexOfDateFinish = CursorUtil.getColumnIndexOrThrow(_cursor, "DateFinish");
      final int _cursorIndexOfDateLastModified = CursorUtil.getColumnIndexOrThrow(_cursor, "DateLastModified");
      final int _cursorIndexOfDateStart = CursorUtil.getColumnIndexOrThrow(_cursor, "DateStart");
      final int _cursorIndexOfDeadLine = CursorUtil.getColumnIndexOrThrow(_cursor, "DeadLine");
      final int _cursorIndexOfTimeInManagement = CursorUtil.getColumnIndexOrThrow(_cursor, "timeInManagement");
      final int _cursorIndexOfInstalledAccessories = CursorUtil.getColumnIndexOrThrow(_cursor, "InstalledAccessories");
      final int _cursorIndexOfBeforePhotosJson = CursorUtil.getColumnIndexOrThrow(_cursor, "BeforePhotosJson");
      final int _cursorIndexOfAfterPhotosJson = CursorUtil.getColumnIndexOrThrow(_cursor, "AfterPhotosJson");
      final int _cursorIndexOfOrderNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "OrderNumber");
      final int _cursorIndexOfInstallationJson = CursorUtil.getColumnIndexOrThrow(_cursor, "InstallationJson");
      final int _cursorIndexOfUninstalledAccessories = CursorUtil.getColumnIndexOrThrow(_cursor, "UninstalledAccessories");
      final int _cursorIndexOfNewDevice = CursorUtil.getColumnIndexOrThrow(_cursor, "NewDevice");
      final int _cursorIndexOfNewDeviceRef = CursorUtil.getColumnIndexOrThrow(_cursor, "NewDeviceRef");
      final int _cursorIndexOfOldDevice = CursorUtil.getColumnIndexOrThrow(_cursor, "OldDevice");
      final int _cursorIndexOfOldDeviceRef = CursorUtil.getColumnIndexOrThrow(_cursor, "OldDeviceRef");
      // Sized from the row count so the list need not grow while rows are added.
      final List<TechnicianServices> _result = new ArrayList<TechnicianServices>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TechnicianServices _item;
        final int _tmpID;
        // ID is read as an int, so the stored key is expected to fit in 32 bits.
        _tmpID = _cursor.getInt(_cursorIndexOfID);
        final String _tmpServiceType;
        // getString gives null for a NULL column, so a row written outside these adapters can
        // yield null fields.
        _tmpServiceType = _cursor.getString(_cursorIndexOfServiceType);
        final String _tmpStatus;
        _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        final String _tmpMobilePlate;
        _tmpMobilePlate = _cursor.getString(_cursorIndexOfMobilePlate);
        final String _tmpJiraIssueID;
        _tmpJiraIssueID = _cursor.getString(_cursorIndexOfJiraIssueID);
        final String _tmpIMEI;
        _tmpIMEI = _cursor.getString(_cursorIndexOfIMEI);
        final String _tmpContactName;
        _tmpContactName = _cursor.getString(_cursorIndexOfContactName);
        final String _tmpTechnicalObservations;
        _tmpTechnicalObservations = _cursor.getString(_cursorIndexOfTechnicalObservations);
        final String _tmpDateCreated;
        _tmpDateCreated = _cursor.getString(_cursorIndexOfDateCreated);
        final String _tmpDateFinish;
        _tmpDateFinish = _cursor.getString(_cursorIndexOfDateFinish);
        final String _tmpDateLastModified;
        _tmpDateLastModified = _cursor.getString(_cursorIndexOfDateLastModified);
        final String _tmpDateStart;
        _tmpDateStart = _cursor.getString(_cursorIndexOfDateStart);
        final String _tmpDeadLine;
        _tmpDeadLine = _cursor.getString(_cursorIndexOfDeadLine);
        final String _tmpTimeInManagement;
        _tmpTimeInManagement = _cursor.getString(_cursorIndexOfTimeInManagement);
        final String _tmpInstalledAccessories;
        _tmpInstalledAccessories = _cursor.getString(_cursorIndexOfInstalledAccessories);
        final String _tmpBeforePhotosJson;
        _tmpBeforePhotosJson = _cursor.getString(_cursorIndexOfBeforePhotosJson);
        final String _tmpAfterPhotosJson;
        _tmpAfterPhotosJson = _cursor.getString(_cursorIndexOfAfterPhotosJson);
        final String _tmpOrderNumber;
        _tmpOrderNumber = _cursor.getString(_cursorIndexOfOrderNumber);
        final String _tmpInstallationJson;
        _tmpInstallationJson = _cursor.getString(_cursorIndexOfInstallationJson);
        final String _tmpUninstalledAccessories;
        _tmpUninstalledAccessories = _cursor.getString(_cursorIndexOfUninstalledAccessories);
        final String _tmpNewDevice;
        _tmpNewDevice = _cursor.getString(_cursorIndexOfNewDevice);
        final String _tmpNewDeviceRef;
        _tmpNewDeviceRef = _cursor.getString(_cursorIndexOfNewDeviceRef);
        final String _tmpOldDevice;
        _tmpOldDevice = _cursor.getString(_cursorIndexOfOldDevice);
        final String _tmpOldDeviceRef;
        _tmpOldDeviceRef = _cursor.getString(_cursorIndexOfOldDeviceRef);
        // Arguments are passed by constructor position, so their order must match the
        // TechnicianServices constructor exactly.
        _item = new TechnicianServices(_tmpID,_tmpServiceType,_tmpStatus,_tmpMobilePlate,_tmpJiraIssueID,_tmpIMEI,_tmpContactName,_tmpTechnicalObservations,_tmpDateCreated,_tmpDateFinish,_tmpDateLastModified,_tmpDateStart,_tmpDeadLine,_tmpTimeInManagement,_tmpInstalledAccessories,_tmpBeforePhotosJson,_tmpAfterPhotosJson,_tmpOrderNumber,_tmpInstallationJson,_tmpUninstalledAccessories,_tmpNewDevice,_tmpNewDeviceRef,_tmpOldDevice,_tmpOldDeviceRef);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor before releasing the statement returns both resources whether the loop
      // finishes or throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public TechnicianServices findById(final int id) {
    // LIKE on an integer bound compares text forms with no wildcards, so 12 matches only an ID of
    // 12 and not 112.
    final String _sql = "SELECT * FROM TechnicianServices WHERE ID LIKE ?";
    // One parameter slot, filled at index 1 just below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfID = CursorUtil.getColumnIndexOrThrow(_cursor, "ID");
      final int _cursorIndexOfServiceType = CursorUtil.getColumnIndexOrThrow(_cursor, "ServiceType");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "Status");
      final int _cursorIndexOfMobilePlate = CursorUtil.getColumnIndexOrThrow(_cursor, "MobilePlate");
      // Same single up-front index lookup as getAll, done before the first row is read.
      final int _cursorIndexOfJiraIssueID = CursorUtil.getColumnIndexOrThrow(_cursor, "JiraIssueID");
      final int _cursorIndexOfIMEI = CursorUtil.getColumnIndexOrThrow(_cursor, "IMEI");
      final int _cursorIndexOfContactName = CursorUtil.getColumnIndexOrThrow(_cursor, "ContactName");
      final int _cursorIndexOfTechnicalObservations = CursorUtil.getColumnIndexOrThrow(_cursor, "TechnicalObservations");
      final int _cursorIndexOfDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "DateCreated");
      final int _cursorIndexOfDateFinish = CursorUtil.getColumnIndexOrThrow(_cursor, "DateFinish");
      final int _cursorIndexOfDateLastModified = CursorUtil.getColumnIndexOrThrow(_cursor, "DateLastModified");
      final int _cursorIndexOfDateStart = CursorUtil.getColumnIndexOrThrow(_cursor, "DateStart");
      final int _cursorIndexOfDeadLine = CursorUtil.getColumnIndexOrThrow(_cursor, "DeadLine");
      final int _cursorIndexOfTimeInManagement = CursorUtil.getColumnIndexOrThrow(_cursor, "timeInManagement");
      final int _cursorIndexOfInstalledAccessories = CursorUtil.getColumnIndexOrThrow(_cursor, "InstalledAccessories");
      final int _cursorIndexOfBeforePhotosJson = CursorUtil.getColumnIndexOrThrow(_cursor, "BeforePhotosJson");
      final int _cursorIndexOfAfterPhotosJson = CursorUtil.getColumnIndexOrThrow(_cursor, "AfterPhotosJson");
      final int _cursorIndexOfOrderNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "OrderNumber");
      final int _cursorIndexOfInstallationJson = CursorUtil.getColumnIndexOrThrow(_cursor, "InstallationJson");
      final int _cursorIndexOfUninstalledAccessories = CursorUtil.getColumnIndexOrThrow(_cursor, "UninstalledAccessories");
      final int _cursorIndexOfNewDevice = CursorUtil.getColumnIndexOrThrow(_cursor, "NewDevice");
      final int _cursorIndexOfNewDeviceRef = CursorUtil.getColumnIndexOrThrow(_cursor, "NewDeviceRef");
      final int _cursorIndexOfOldDevice = CursorUtil.getColumnIndexOrThrow(_cursor, "OldDevice");
      final int _cursorIndexOfOldDeviceRef = CursorUtil.getColumnIndexOrThrow(_cursor, "OldDeviceRef");
      final TechnicianServices _result;
      // Only the first matching row is read; with no match the method returns null instead of
      // throwing.
      if(_cursor.moveToFirst()) {
        final int _tmpID;
        // Fields are read in the same way as in getAll, so the two queries build identical objects
        // from the same row.
        _tmpID = _cursor.getInt(_cursorIndexOfID);
        final String _tmpServiceType;
        _tmpServiceType = _cursor.getString(_cursorIndexOfServiceType);
        final String _tmpStatus;
        _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        final String _tmpMobilePlate;
        _tmpMobilePlate = _cursor.getString(_cursorIndexOfMobilePlate);
        final String _tmpJiraIssueID;
        _tmpJiraIssueID = _cursor.getString(_cursorIndexOfJiraIssueID);
        final String _tmpIMEI;
        _tmpIMEI = _cursor.getString(_cursorIndexOfIMEI);
        final String _tmpContactName;
        _tmpContactName = _cursor.getString(_cursorIndexOfContactName);
        final String _tmpTechnicalObservations;
        _tmpTechnicalObservations = _cursor.getString(_cursorIndexOfTechnicalObservations);
        final String _tmpDateCreated;
        _tmpDateCreated = _cursor.getString(_cursorIndexOfDateCreated);
        final String _tmpDateFinish;
        _tmpDateFinish = _cursor.getString(_cursorIndexOfDateFinish);
        final String _tmpDateLastModified;
        _tmpDateLastModified = _cursor.getString(_cursorIndexOfDateLastModified);
        final String _tmpDateStart;
        _tmpDateStart = _cursor.getString(_cursorIndexOfDateStart);
        final String _tmpDeadLine;
        _tmpDeadLine = _cursor.getString(_cursorIndexOfDeadLine);
        final String _tmpTimeInManagement;
        _tmpTimeInManagement = _cursor.getString(_cursorIndexOfTimeInManagement);
        final String _tmpInstalledAccessories;
        _tmpInstalledAccessories = _cursor.getString(_cursorIndexOfInstalledAccessories);
        final String _tmpBeforePhotosJson;
        _tmpBeforePhotosJson = _cursor.getString(_cursorIndexOfBeforePhotosJson);
        final String _tmpAfterPhotosJson;
        _tmpAfterPhotosJson = _cursor.getString(_cursorIndexOfAfterPhotosJson);
        final String _tmpOrderNumber;
        _tmpOrderNumber = _cursor.getString(_cursorIndexOfOrderNumber);
        final String _tmpInstallationJson;
        _tmpInstallationJson = _cursor.getString(_cursorIndexOfInstallationJson);
        final String _tmpUninstalledAccessories;
        _tmpUninstalledAccessories = _cursor.getString(_cursorIndexOfUninstalledAccessories);
        final String _tmpNewDevice;
        _tmpNewDevice = _cursor.getString(_cursorIndexOfNewDevice);
        final String _tmpNewDeviceRef;
        _tmpNewDeviceRef = _cursor.getString(_cursorIndexOfNewDeviceRef);
        final String _tmpOldDevice;
        _tmpOldDevice = _cursor.getString(_cursorIndexOfOldDevice);
        final String _tmpOldDeviceRef;
        _tmpOldDeviceRef = _cursor.getString(_cursorIndexOfOldDeviceRef);
        // Same positional constructor call as in getAll; both call sites must change together.
        _result = new TechnicianServices(_tmpID,_tmpServiceType,_tmpStatus,_tmpMobilePlate,_tmpJiraIssueID,_tmpIMEI,_tmpContactName,_tmpTechnicalObservations,_tmpDateCreated,_tmpDateFinish,_tmpDateLastModified,_tmpDateStart,_tmpDeadLine,_tmpTimeInManagement,_tmpInstalledAccessories,_tmpBeforePhotosJson,_tmpAfterPhotosJson,_tmpOrderNumber,_tmpInstallationJson,_tmpUninstalledAccessories,_tmpNewDevice,_tmpNewDeviceRef,_tmpOldDevice,_tmpOldDeviceRef);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Resources go back in the same order as in getAll, on the null path as well.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an empty list because every column maps directly to an int or a String, so no type
  // converter is needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
