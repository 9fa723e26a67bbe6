/*
 * Implements DataMobileDeviceDetailDao on a Room database by mapping each DataMobileDeviceDetail
 * object to one row of the DataMobileDeviceDetail table, whose 25 columns run from id to DeviceID.
 * The constructor builds four reusable statements once: insert, delete by id, update by id and
 * delete-all. The write methods run these statements inside a transaction that they open and close
 * on the shared database. The two reads build a SELECT on each call, look up column positions by
 * name, and copy rows into new objects through their setters. Each DAO method checks that it is
 * not inside a suspending transaction before it touches the database.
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
 * Holds no state of its own besides the database handle and the statements built from it, so one
 * instance can serve every call against that database.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DataMobileDeviceDetailDao_Impl implements DataMobileDeviceDetailDao {
  // Database that every adapter, statement and query in this class is bound to, and whose
  // transactions wrap each write.
  private final RoomDatabase __db;

  // Turns an object into an INSERT whose 25 placeholders are filled by the bind method below, in
  // the same order as the column list.
  private final EntityInsertionAdapter<DataMobileDeviceDetail> __insertionAdapterOfDataMobileDeviceDetail;

  // Deletes rows by the id column alone, so only the object's id matters when deleting.
  private final EntityDeletionOrUpdateAdapter<DataMobileDeviceDetail> __deletionAdapterOfDataMobileDeviceDetail;

  // Rewrites every column of the row whose id matches the object's id.
  private final EntityDeletionOrUpdateAdapter<DataMobileDeviceDetail> __updateAdapterOfDataMobileDeviceDetail;

  // Shared DELETE-all statement that deleteAll acquires and releases around each use.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public DataMobileDeviceDetailDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Column order in the query and placeholder positions in bind must stay in step: placeholder 1
    // is id, 22 is timeStamp and 25 is DeviceID.
    this.__insertionAdapterOfDataMobileDeviceDetail = new EntityInsertionAdapter<DataMobileDeviceDetail>(__db) {
      @Override
      protected String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so the row receives NULL instead of 0; if id is
        // the integer primary key, SQLite then assigns the next row id. OR ABORT makes a
        // constraint conflict fail the statement rather than replace or skip the row.
        return "INSERT OR ABORT INTO `DataMobileDeviceDetail` (`id`,`vehId`,`vehPlate`,`vehName`,`fecha`,`longitude`,`latitude`,`location`,`speed`,`sensors`,`route`,`msg`,`heading`,`vehPassword`,`vehLcns`,`cmpID`,`configVirtualKey`,`virtualKeyID`,`mobokeyMasterKey`,`configJointTechLock`,`configToppfly`,`timeStamp`,`fleetId`,`mphCamera`,`DeviceID`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, DataMobileDeviceDetail value) {
        // id and timeStamp are bound as longs; every other field is bound as text through its
        // getter.
        stmt.bindLong(1, value.getId());
        stmt.bindString(2, value.getVehId());
        stmt.bindString(3, value.getVehPlate());
        stmt.bindString(4, value.getVehName());
        stmt.bindString(5, value.getFecha());
        stmt.bindString(6, value.getLongitude());
        stmt.bindString(7, value.getLatitude());
        stmt.bindString(8, value.getLocation());
        stmt.bindString(9, value.getSpeed());
        stmt.bindString(10, value.getSensors());
        stmt.bindString(11, value.getRoute());
        stmt.bindString(12, value.getMsg());
        stmt.bindString(13, value.getHeading());
        stmt.bindString(14, value.getVehPassword());
        stmt.bindString(15, value.getVehLcns());
        stmt.bindString(16, value.getCmpID());
        stmt.bindString(17, value.getConfigVirtualKey());
        stmt.bindString(18, value.getVirtualKeyID());
        stmt.bindString(19, value.getMobokeyMasterKey());
        stmt.bindString(20, value.getConfigJointTechLock());
        stmt.bindString(21, value.getConfigToppfly());
        // Placeholder 22 must stay a long binding, matching the getLong read in the queries below.
        stmt.bindLong(22, value.getTimeStamp());
        stmt.bindString(23, value.getFleetId());
        stmt.bindString(24, value.getMphCamera());
        stmt.bindString(25, value.getDeviceID());
      }
    };
    this.__deletionAdapterOfDataMobileDeviceDetail = new EntityDeletionOrUpdateAdapter<DataMobileDeviceDetail>(__db) {
      @Override
      protected String createQuery() {
        // Matches on id only, so an object whose id is in no row deletes nothing and raises no
        // error.
        return "DELETE FROM `DataMobileDeviceDetail` WHERE `id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, DataMobileDeviceDetail value) {
        // Only placeholder 1 exists here, so no other field of the object is read.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfDataMobileDeviceDetail = new EntityDeletionOrUpdateAdapter<DataMobileDeviceDetail>(__db) {
      @Override
      protected String createQuery() {
        // Both the SET id and the WHERE id take the same getId value, so the id of a row never
        // changes through this statement. A row whose id matches nothing is left alone with no
        // error.
        return "UPDATE OR ABORT `DataMobileDeviceDetail` SET `id` = ?,`vehId` = ?,`vehPlate` = ?,`vehName` = ?,`fecha` = ?,`longitude` = ?,`latitude` = ?,`location` = ?,`speed` = ?,`sensors` = ?,`route` = ?,`msg` = ?,`heading` = ?,`vehPassword` = ?,`vehLcns` = ?,`cmpID` = ?,`configVirtualKey` = ?,`virtualKeyID` = ?,`mobokeyMasterKey` = ?,`configJointTechLock` = ?,`configToppfly` = ?,`timeStamp` = ?,`fleetId` = ?,`mphCamera` = ?,`DeviceID` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, DataMobileDeviceDetail value) {
        // Placeholders 1 to 25 follow the SET list in order; the extra placeholder 26 fills the
        // WHERE clause.
        stmt.bindLong(1, value.getId());
        stmt.bindString(2, value.getVehId());
        stmt.bindString(3, value.getVehPlate());
        stmt.bindString(4, value.getVehName());
        stmt.bindString(5, value.getFecha());
        stmt.bindString(6, value.getLongitude());
        stmt.bindString(7, value.getLatitude());
        stmt.bindString(8, value.getLocation());
        stmt.bindString(9, value.getSpeed());
        stmt.bindString(10, value.getSensors());
        stmt.bindString(11, value.getRoute());
        stmt.bindString(12, value.getMsg());
        stmt.bindString(13, value.getHeading());
        stmt.bindString(14, value.getVehPassword());
        stmt.bindString(15, value.getVehLcns());
        stmt.bindString(16, value.getCmpID());
        stmt.bindString(17, value.getConfigVirtualKey());
        stmt.bindString(18, value.getVirtualKeyID());
        stmt.bindString(19, value.getMobokeyMasterKey());
        stmt.bindString(20, value.getConfigJointTechLock());
        stmt.bindString(21, value.getConfigToppfly());
        stmt.bindLong(22, value.getTimeStamp());
        stmt.bindString(23, value.getFleetId());
        stmt.bindString(24, value.getMphCamera());
        stmt.bindString(25, value.getDeviceID());
        // Repeats the id for the WHERE clause; removing it would leave placeholder 26 unbound.
        stmt.bindLong(26, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Has no WHERE clause, so it empties the whole table each time it runs.
        final String _query = "DELETE FROM DataMobileDeviceDetail";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(DataMobileDeviceDetail... values) {
    // Fails fast when called from inside a suspending transaction, before any transaction is
    // opened here.
    __db.assertNotSuspendingTransaction();
    // One transaction covers every value in the call. If insertAll(a, b) hits an ABORT conflict on
    // b, the exception skips setTransactionSuccessful, so endTransaction rolls back a as well.
    __db.beginTransaction();
    try {
      __insertionAdapterOfDataMobileDeviceDetail.insert(values);
      // Only reached when every insert succeeded. Without it, endTransaction would roll back the
      // batch even on success.
      __db.setTransactionSuccessful();
    } finally {
      // Runs on success and on failure, so the transaction is always closed and the database is
      // not left locked inside it.
      __db.endTransaction();
    }
  }

  @Override
  public void delete(DataMobileDeviceDetail data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle deletes the one row matching data's id. The number of deleted rows that it returns
      // is not passed back to the caller.
      __deletionAdapterOfDataMobileDeviceDetail.handle(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(DataMobileDeviceDetail... datas) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Every object is updated inside one transaction, so a failure on any of them rolls back the
      // updates already made in this call. The count of changed rows is discarded.
      __updateAdapterOfDataMobileDeviceDetail.handleMultiple(datas);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction begins and released in the outer
    // finally. That way it goes back for reuse even if the delete or the transaction throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    try {
      __db.beginTransaction();
      try {
        // Runs the table-wide DELETE. Its row count is ignored, so an already empty table simply
        // commits with no change.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      // Must run after endTransaction so the statement is not handed to another caller while this
      // transaction still holds it.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<DataMobileDeviceDetail> getAll() {
    // The query takes no arguments, hence the 0 argument count passed to acquire below.
    final String _sql = "SELECT * FROM DataMobileDeviceDetail";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs the query with no cancellation signal. The cursor must be closed in the finally block
    // below whatever happens.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name before the loop, so the row loop reads by
      // index. getColumnIndexOrThrow throws if a column named here is missing from the table.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfVehId = CursorUtil.getColumnIndexOrThrow(_cursor, "vehId");
      final int _cursorIndexOfVehPlate = CursorUtil.getColumnIndexOrThrow(_cursor, "vehPlate");
      final int _cursorIndexOfVehName = CursorUtil.getColumnIndexOrThrow(_cursor, "vehName");
      final int _cursorIndexOfFecha = CursorUtil.getColumnIndexOrThrow(_cursor, "fecha");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
      final int _cursorIndexOfSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "speed");
      final int _cursorIndexOfSensors = CursorUtil.getColumnIndexOrThrow(_cursor, "sensors");
      final int _cursorIndexOfRoute = CursorUtil.getColumnIndexOrThrow(_cursor, "route");
      final int _cursorIndexOfMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "msg");
      final int _cursorIndexOfHeading = CursorUtil.getColumnIndexOrThrow(_cursor, "heading");
      final int _cursorIndexOfVehPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "vehPassword");
      final int _cursorIndexOfVehLcns = CursorUtil.getColumnIndexOrThrow(_cursor, "vehLcns");
      final int _cursorIndexOfCmpID = CursorUtil.getColumnIndexOrThrow(_cursor, "cmpID");
      final int _cursorIndexOfConfigVirtualKey = CursorUtil.getColumnIndexOrThrow(_cursor, "configVirtualKey");
      final int _cursorIndexOfVirtualKeyID = CursorUtil.getColumnIndexOrThrow(_cursor, "virtualKeyID");
      final int _cursorIndexOfMobokeyMasterKey = CursorUtil.getColumnIndexOrThrow(_cursor, "mobokeyMasterKey");
      final int _cursorIndexOfConfigJointTechLock = CursorUtil.getColumnIndexOrThrow(_cursor, "configJointTechLock");
      final int _cursorIndexOfConfigToppfly = CursorUtil.getColumnIndexOrThrow(_cursor, "configToppfly");
      final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
      final int _cursorIndexOfFleetId = CursorUtil.getColumnIndexOrThrow(_cursor, "fleetId");
      final int _cursorIndexOfMphCamera = CursorUtil.getColumnIndexOrThrow(_cursor, "mphCamera");
      final int _cursorIndexOfDeviceID = CursorUtil.getColumnIndexOrThrow(_cursor, "DeviceID");
      // Sized from the cursor's row count. An empty table yields an empty list, never null.
      final List<DataMobileDeviceDetail> _result = new ArrayList<DataMobileDeviceDetail>(_cursor.getCount());
      // Each row becomes a new object filled field by field through its setters.
      while(_cursor.moveToNext()) {
        final DataMobileDeviceDetail _item;
        _item = new DataMobileDeviceDetail();
        final int _tmpId;
        // Read with getInt, so an id beyond the int range would be cut to int here even though it
        // is bound as a long on insert.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpVehId;
        _tmpVehId = _cursor.getString(_cursorIndexOfVehId);
        _item.setVehId(_tmpVehId);
        final String _tmpVehPlate;
        _tmpVehPlate = _cursor.getString(_cursorIndexOfVehPlate);
        _item.setVehPlate(_tmpVehPlate);
        final String _tmpVehName;
        _tmpVehName = _cursor.getString(_cursorIndexOfVehName);
        _item.setVehName(_tmpVehName);
        final String _tmpFecha;
        _tmpFecha = _cursor.getString(_cursorIndexOfFecha);
        _item.setFecha(_tmpFecha);
        final String _tmpLongitude;
        _tmpLongitude = _cursor.getString(_cursorIndexOfLongitude);
        _item.setLongitude(_tmpLongitude);
        final String _tmpLatitude;
        _tmpLatitude = _cursor.getString(_cursorIndexOfLatitude);
        _item.setLatitude(_tmpLatitude);
        final String _tmpLocation;
        _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
        _item.setLocation(_tmpLocation);
        final String _tmpSpeed;
        _tmpSpeed = _cursor.getString(_cursorIndexOfSpeed);
        _item.setSpeed(_tmpSpeed);
        final String _tmpSensors;
        _tmpSensors = _cursor.getString(_cursorIndexOfSensors);
        _item.setSensors(_tmpSensors);
        final String _tmpRoute;
        _tmpRoute = _cursor.getString(_cursorIndexOfRoute);
        _item.setRoute(_tmpRoute);
        final String _tmpMsg;
        _tmpMsg = _cursor.getString(_cursorIndexOfMsg);
        _item.setMsg(_tmpMsg);
        final String _tmpHeading;
        _tmpHeading = _cursor.getString(_cursorIndexOfHeading);
        _item.setHeading(_tmpHeading);
        final String _tmpVehPassword;
        _tmpVehPassword = _cursor.getString(_cursorIndexOfVehPassword);
        _item.setVehPassword(_tmpVehPassword);
        final String _tmpVehLcns;
        _tmpVehLcns = _cursor.getString(_cursorIndexOfVehLcns);
        _item.setVehLcns(_tmpVehLcns);
        final String _tmpCmpID;
        _tmpCmpID = _cursor.getString(_cursorIndexOfCmpID);
        _item.setCmpID(_tmpCmpID);
        final String _tmpConfigVirtualKey;
        _tmpConfigVirtualKey = _cursor.getString(_cursorIndexOfConfigVirtualKey);
        _item.setConfigVirtualKey(_tmpConfigVirtualKey);
        final String _tmpVirtualKeyID;
        _tmpVirtualKeyID = _cursor.getString(_cursorIndexOfVirtualKeyID);
        _item.setVirtualKeyID(_tmpVirtualKeyID);
        final String _tmpMobokeyMasterKey;
        _tmpMobokeyMasterKey = _cursor.getString(_cursorIndexOfMobokeyMasterKey);
        _item.setMobokeyMasterKey(_tmpMobokeyMasterKey);
        final String _tmpConfigJointTechLock;
        _tmpConfigJointTechLock = _cursor.getString(_cursorIndexOfConfigJointTechLock);
        _item.setConfigJointTechLock(_tmpConfigJointTechLock);
        final String _tmpConfigToppfly;
        _tmpConfigToppfly = _cursor.getString(_cursorIndexOfConfigToppfly);
        _item.setConfigToppfly(_tmpConfigToppfly);
        final long _tmpTimeStamp;
        // Read as a long, matching the long binding used for timeStamp on insert and update.
        _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
        _item.setTimeStamp(_tmpTimeStamp);
        final String _tmpFleetId;
        _tmpFleetId = _cursor.getString(_cursorIndexOfFleetId);
        _item.setFleetId(_tmpFleetId);
        final String _tmpMphCamera;
        _tmpMphCamera = _cursor.getString(_cursorIndexOfMphCamera);
        _item.setMphCamera(_tmpMphCamera);
        final String _tmpDeviceID;
        _tmpDeviceID = _cursor.getString(_cursorIndexOfDeviceID);
        _item.setDeviceID(_tmpDeviceID);
        // Rows are added in the order the cursor returns them; the query gives no ORDER BY, so
        // that order is not fixed by this code.
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and then returning the query to Room's pool happens even when mapping a
      // row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public DataMobileDeviceDetail findById(String Id) {
    // Matches with LIKE, so the bound string is a pattern, compared as text against id. For
    // example, "5" matches id 5, while "1%" would match ids 1, 10, 12 and so on, and LIKE ignores
    // ASCII letter case.
    final String _sql = "SELECT * FROM DataMobileDeviceDetail WHERE id LIKE ?";
    // Asks the pool for a query with one argument slot, which the bindString below fills at
    // position 1.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The argument is bound as a parameter rather than joined into the SQL, so it can't change the
    // shape of the query.
    _statement.bindString(_argIndex, Id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Same name-to-position lookup as in getAll, done here for the single row this method reads.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfVehId = CursorUtil.getColumnIndexOrThrow(_cursor, "vehId");
      final int _cursorIndexOfVehPlate = CursorUtil.getColumnIndexOrThrow(_cursor, "vehPlate");
      final int _cursorIndexOfVehName = CursorUtil.getColumnIndexOrThrow(_cursor, "vehName");
      final int _cursorIndexOfFecha = CursorUtil.getColumnIndexOrThrow(_cursor, "fecha");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
      final int _cursorIndexOfSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "speed");
      final int _cursorIndexOfSensors = CursorUtil.getColumnIndexOrThrow(_cursor, "sensors");
      final int _cursorIndexOfRoute = CursorUtil.getColumnIndexOrThrow(_cursor, "route");
      final int _cursorIndexOfMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "msg");
      final int _cursorIndexOfHeading = CursorUtil.getColumnIndexOrThrow(_cursor, "heading");
      final int _cursorIndexOfVehPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "vehPassword");
      final int _cursorIndexOfVehLcns = CursorUtil.getColumnIndexOrThrow(_cursor, "vehLcns");
      final int _cursorIndexOfCmpID = CursorUtil.getColumnIndexOrThrow(_cursor, "cmpID");
      final int _cursorIndexOfConfigVirtualKey = CursorUtil.getColumnIndexOrThrow(_cursor, "configVirtualKey");
      final int _cursorIndexOfVirtualKeyID = CursorUtil.getColumnIndexOrThrow(_cursor, "virtualKeyID");
      final int _cursorIndexOfMobokeyMasterKey = CursorUtil.getColumnIndexOrThrow(_cursor, "mobokeyMasterKey");
      final int _cursorIndexOfConfigJointTechLock = CursorUtil.getColumnIndexOrThrow(_cursor, "configJointTechLock");
      final int _cursorIndexOfConfigToppfly = CursorUtil.getColumnIndexOrThrow(_cursor, "configToppfly");
      final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
      final int _cursorIndexOfFleetId = CursorUtil.getColumnIndexOrThrow(_cursor, "fleetId");
      final int _cursorIndexOfMphCamera = CursorUtil.getColumnIndexOrThrow(_cursor, "mphCamera");
      final int _cursorIndexOfDeviceID = CursorUtil.getColumnIndexOrThrow(_cursor, "DeviceID");
      final DataMobileDeviceDetail _result;
      // Only the first matching row is read. Any further rows matched by the pattern are ignored.
      if(_cursor.moveToFirst()) {
        _result = new DataMobileDeviceDetail();
        final int _tmpId;
        // Filled the same way as in getAll: getInt for id, getLong for timeStamp and getString for
        // the rest.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpVehId;
        _tmpVehId = _cursor.getString(_cursorIndexOfVehId);
        _result.setVehId(_tmpVehId);
        final String _tmpVehPlate;
        _tmpVehPlate = _cursor.getString(_cursorIndexOfVehPlate);
        _result.setVehPlate(_tmpVehPlate);
        final String _tmpVehName;
        _tmpVehName = _cursor.getString(_cursorIndexOfVehName);
        _result.setVehName(_tmpVehName);
        final String _tmpFecha;
        _tmpFecha = _cursor.getString(_cursorIndexOfFecha);
        _result.setFecha(_tmpFecha);
        final String _tmpLongitude;
        _tmpLongitude = _cursor.getString(_cursorIndexOfLongitude);
        _result.setLongitude(_tmpLongitude);
        final String _tmpLatitude;
        _tmpLatitude = _cursor.getString(_cursorIndexOfLatitude);
        _result.setLatitude(_tmpLatitude);
        final String _tmpLocation;
        _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
        _result.setLocation(_tmpLocation);
        final String _tmpSpeed;
        _tmpSpeed = _cursor.getString(_cursorIndexOfSpeed);
        _result.setSpeed(_tmpSpeed);
        final String _tmpSensors;
        _tmpSensors = _cursor.getString(_cursorIndexOfSensors);
        _result.setSensors(_tmpSensors);
        final String _tmpRoute;
        _tmpRoute = _cursor.getString(_cursorIndexOfRoute);
        _result.setRoute(_tmpRoute);
        final String _tmpMsg;
        _tmpMsg = _cursor.getString(_cursorIndexOfMsg);
        _result.setMsg(_tmpMsg);
        final String _tmpHeading;
        _tmpHeading = _cursor.getString(_cursorIndexOfHeading);
        _result.setHeading(_tmpHeading);
        final String _tmpVehPassword;
        _tmpVehPassword = _cursor.getString(_cursorIndexOfVehPassword);
        _result.setVehPassword(_tmpVehPassword);
        final String _tmpVehLcns;
        _tmpVehLcns = _cursor.getString(_cursorIndexOfVehLcns);
        _result.setVehLcns(_tmpVehLcns);
        final String _tmpCmpID;
        _tmpCmpID = _cursor.getString(_cursorIndexOfCmpID);
        _result.setCmpID(_tmpCmpID);
        final String _tmpConfigVirtualKey;
        _tmpConfigVirtualKey = _cursor.getString(_cursorIndexOfConfigVirtualKey);
        _result.setConfigVirtualKey(_tmpConfigVirtualKey);
        final String _tmpVirtualKeyID;
        _tmpVirtualKeyID = _cursor.getString(_cursorIndexOfVirtualKeyID);
        _result.setVirtualKeyID(_tmpVirtualKeyID);
        final String _tmpMobokeyMasterKey;
        _tmpMobokeyMasterKey = _cursor.getString(_cursorIndexOfMobokeyMasterKey);
        _result.setMobokeyMasterKey(_tmpMobokeyMasterKey);
        final String _tmpConfigJointTechLock;
        _tmpConfigJointTechLock = _cursor.getString(_cursorIndexOfConfigJointTechLock);
        _result.setConfigJointTechLock(_tmpConfigJointTechLock);
        final String _tmpConfigToppfly;
        _tmpConfigToppfly = _cursor.getString(_cursorIndexOfConfigToppfly);
        _result.setConfigToppfly(_tmpConfigToppfly);
        final long _tmpTimeStamp;
        _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
        _result.setTimeStamp(_tmpTimeStamp);
        final String _tmpFleetId;
        _tmpFleetId = _cursor.getString(_cursorIndexOfFleetId);
        _result.setFleetId(_tmpFleetId);
        final String _tmpMphCamera;
        _tmpMphCamera = _cursor.getString(_cursorIndexOfMphCamera);
        _result.setMphCamera(_tmpMphCamera);
        final String _tmpDeviceID;
        _tmpDeviceID = _cursor.getString(_cursorIndexOfDeviceID);
        _result.setDeviceID(_tmpDeviceID);
      } else {
        // No matching row gives null rather than an exception, so callers must check for it.
        _result = null;
      }
      return _result;
    } finally {
      // Cursor and statement are released on every path, including the null result and any
      // exception thrown while reading.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an empty list because every column maps straight to a String, int or long field, so no
  // type converter is needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
