/*
 * Reads and writes ControlChildForm rows in SQLite through Room, with four operations: insert one
 * row, delete every row, fetch one row by proID, and list the rows for one cfgForms value in
 * numeric proOrder order. The two writes run through CoroutinesRoom.execute with the transaction
 * flag set, and each wraps its statement in begin/setSuccessful/end. The two reads bind their
 * argument on the calling thread, then read the cursor inside the callable and release the pooled
 * query when done. Each public method returns Object and takes a Continuation because it is a
 * Kotlin suspend function seen from Java. The insert adapter and delete statement are built once
 * in the constructor and reused by every call.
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

@SuppressWarnings({"unchecked", "deprecation"})
public final class ControlChildFormDao_Impl implements ControlChildFormDao {
  // The single database that every adapter, shared statement and query in this class runs against,
  // so their transactions are the same transactions.
  private final RoomDatabase db;

  // Built once in the constructor and reused for each insert; it pairs the INSERT text with the
  // bind order below.
  private final EntityInsertionAdapter<ControlChildForm> insertionAdapterOfControlChildForm;

  // Pooled DELETE statement: acquire hands out a compiled statement and release gives it back, so
  // each deleteAll must pair the two calls.
  private final SharedSQLiteStatement preparedStmtOfDeleteAll;

  // Only stores the database and builds the two write helpers; no SQL runs here, and the read
  // queries are built per call.
  public ControlChildFormDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.insertionAdapterOfControlChildForm = new EntityInsertionAdapter<ControlChildForm>(__db) {
      @Override
      protected String createQuery() {
        // The 21 columns are listed in the same order as the bind indexes below, from 1 for id up
        // to 21 for TpDescription. nullif(?, 0) writes an id of 0 as NULL, so an entity built with
        // id 0 gets its key from SQLite when id is the integer primary key. Any other id is
        // inserted as given, and a duplicate key makes OR ABORT fail the statement with a
        // constraint error.
        return "INSERT OR ABORT INTO `ControlChildForm` (`id`,`proID`,`proNameLabel`,`proControlType`,`proDataDefault`,`proNewDataDefault`,`proTypeData`,`proRequired`,`proProcessFunction`,`proSize`,`proOrder`,`proGroup`,`proLabelPosition`,`cfgConfForms`,`cfgForms`,`cfgProperty`,`TpID`,`TpValue`,`TpName`,`TpSpecialControl`,`TpDescription`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, ControlChildForm value) {
        // id is the only long bind and is the value nullif compares with 0; each later index takes
        // one String getter, so reordering either this list or the column list breaks the mapping.
        stmt.bindLong(1, value.getId());
        stmt.bindString(2, value.getProID());
        stmt.bindString(3, value.getProNameLabel());
        stmt.bindString(4, value.getProControlType());
        stmt.bindString(5, value.getProDataDefault());
        stmt.bindString(6, value.getProNewDataDefault());
        stmt.bindString(7, value.getProTypeData());
        stmt.bindString(8, value.getProRequired());
        stmt.bindString(9, value.getProProcessFunction());
        stmt.bindString(10, value.getProSize());
        stmt.bindString(11, value.getProOrder());
        stmt.bindString(12, value.getProGroup());
        stmt.bindString(13, value.getProLabelPosition());
        stmt.bindString(14, value.getCfgConfForms());
        stmt.bindString(15, value.getCfgForms());
        stmt.bindString(16, value.getCfgProperty());
        stmt.bindString(17, value.getTpID());
        stmt.bindString(18, value.getTpValue());
        stmt.bindString(19, value.getTpName());
        stmt.bindString(20, value.getTpSpecialControl());
        stmt.bindString(21, value.getTpDescription());
      }
    };
    this.preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ControlChildForm";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final ControlChildForm control,
      Continuation<? super Unit> continuation) {
    // The true flag marks this as a write, so Room runs it on its transaction path; the caller
    // receives Unit, and the new row id is not returned.
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          insertionAdapterOfControlChildForm.insert(control);
          // Reached only after insert returns; if insert throws, this line is skipped and
          // endTransaction rolls the insert back.
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // Runs on both success and failure, and commits only when the success flag was set
          // above.
          db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteAll(Continuation<? super Unit> continuation) {
    // Removes every ControlChildForm row in one transaction; on an empty table nothing is deleted
    // and Unit is still returned.
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Acquired before the transaction opens, so the outer finally returns the statement even
        // if beginTransaction throws.
        final SupportSQLiteStatement _stmt = preparedStmtOfDeleteAll.acquire();
        try {
          db.beginTransaction();
          try {
            // The count of deleted rows from executeUpdateDelete is not used.
            _stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            db.endTransaction();
          }
        } finally {
          // Hands the statement back so later deleteAll calls can reuse it.
          preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object getControlById(final String proID,
      Continuation<? super ControlChildForm> continuation) {
    // proID is matched exactly, and LIMIT 1 keeps at most one row even if several rows share the
    // same proID.
    final String _sql = "SELECT * FROM ControlChildForm WHERE proID = ? LIMIT 1";
    // The 1 is the number of ? placeholders; the pooled query is released in the finally inside
    // call, after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, proID);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The false flag makes this a read outside any transaction; the callable's result, a row or
    // null, is what the suspend call returns.
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<ControlChildForm>() {
      @Override
      public ControlChildForm call() throws Exception {
        // Runs the query with no cursor copy, so the cursor is read in place and must be closed in
        // the finally below.
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          // Column positions are looked up by name once, before any row is read; a missing column
          // throws instead of silently reading the wrong field.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfProID = CursorUtil.getColumnIndexOrThrow(_cursor, "proID");
          final int _cursorIndexOfProNameLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "proNameLabel");
          final int _cursorIndexOfProControlType = CursorUtil.getColumnIndexOrThrow(_cursor, "proControlType");
          final int _cursorIndexOfProDataDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "proDataDefault");
          final int _cursorIndexOfProNewDataDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "proNewDataDefault");
          final int _cursorIndexOfProTypeData = CursorUtil.getColumnIndexOrThrow(_cursor, "proTypeData");
          final int _cursorIndexOfProRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "proRequired");
          final int _cursorIndexOfProProcessFunction = CursorUtil.getColumnIndexOrThrow(_cursor, "proProcessFunction");
          final int _cursorIndexOfProSize = CursorUtil.getColumnIndexOrThrow(_cursor, "proSize");
          final int _cursorIndexOfProOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "proOrder");
          final int _cursorIndexOfProGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "proGroup");
          final int _cursorIndexOfProLabelPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "proLabelPosition");
          final int _cursorIndexOfCfgConfForms = CursorUtil.getColumnIndexOrThrow(_cursor, "cfgConfForms");
          final int _cursorIndexOfCfgForms = CursorUtil.getColumnIndexOrThrow(_cursor, "cfgForms");
          final int _cursorIndexOfCfgProperty = CursorUtil.getColumnIndexOrThrow(_cursor, "cfgProperty");
          final int _cursorIndexOfTpID = CursorUtil.getColumnIndexOrThrow(_cursor, "TpID");
          final int _cursorIndexOfTpValue = CursorUtil.getColumnIndexOrThrow(_cursor, "TpValue");
          final int _cursorIndexOfTpName = CursorUtil.getColumnIndexOrThrow(_cursor, "TpName");
          final int _cursorIndexOfTpSpecialControl = CursorUtil.getColumnIndexOrThrow(_cursor, "TpSpecialControl");
          final int _cursorIndexOfTpDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "TpDescription");
          final ControlChildForm _result;
          // moveToFirst is false when no row has this proID, and that case yields null rather than
          // an empty entity.
          if (_cursor.moveToFirst()) {
            final int _tmpId;
            // id is read back with getInt, although the insert bound it as a long.
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpProID;
            // Android's getString yields null for a NULL column, and that value goes straight into
            // the constructor.
            _tmpProID = _cursor.getString(_cursorIndexOfProID);
            final String _tmpProNameLabel;
            _tmpProNameLabel = _cursor.getString(_cursorIndexOfProNameLabel);
            final String _tmpProControlType;
            _tmpProControlType = _cursor.getString(_cursorIndexOfProControlType);
            final String _tmpProDataDefault;
            _tmpProDataDefault = _cursor.getString(_cursorIndexOfProDataDefault);
            final String _tmpProNewDataDefault;
            _tmpProNewDataDefault = _cursor.getString(_cursorIndexOfProNewDataDefault);
            final String _tmpProTypeData;
            _tmpProTypeData = _cursor.getString(_cursorIndexOfProTypeData);
            final String _tmpProRequired;
            _tmpProRequired = _cursor.getString(_cursorIndexOfProRequired);
            final String _tmpProProcessFunction;
            _tmpProProcessFunction = _cursor.getString(_cursorIndexOfProProcessFunction);
            final String _tmpProSize;
            _tmpProSize = _cursor.getString(_cursorIndexOfProSize);
            final String _tmpProOrder;
            _tmpProOrder = _cursor.getString(_cursorIndexOfProOrder);
            final String _tmpProGroup;
            _tmpProGroup = _cursor.getString(_cursorIndexOfProGroup);
            final String _tmpProLabelPosition;
            _tmpProLabelPosition = _cursor.getString(_cursorIndexOfProLabelPosition);
            final String _tmpCfgConfForms;
            _tmpCfgConfForms = _cursor.getString(_cursorIndexOfCfgConfForms);
            final String _tmpCfgForms;
            _tmpCfgForms = _cursor.getString(_cursorIndexOfCfgForms);
            final String _tmpCfgProperty;
            _tmpCfgProperty = _cursor.getString(_cursorIndexOfCfgProperty);
            final String _tmpTpID;
            _tmpTpID = _cursor.getString(_cursorIndexOfTpID);
            final String _tmpTpValue;
            _tmpTpValue = _cursor.getString(_cursorIndexOfTpValue);
            final String _tmpTpName;
            _tmpTpName = _cursor.getString(_cursorIndexOfTpName);
            final String _tmpTpSpecialControl;
            _tmpTpSpecialControl = _cursor.getString(_cursorIndexOfTpSpecialControl);
            final String _tmpTpDescription;
            _tmpTpDescription = _cursor.getString(_cursorIndexOfTpDescription);
            // Arguments follow the constructor's parameter order, which matches the insert column
            // order; swapping two String arguments would still compile but would mix up the
            // fields.
            _result = new ControlChildForm(_tmpId,_tmpProID,_tmpProNameLabel,_tmpProControlType,_tmpProDataDefault,_tmpProNewDataDefault,_tmpProTypeData,_tmpProRequired,_tmpProProcessFunction,_tmpProSize,_tmpProOrder,_tmpProGroup,_tmpProLabelPosition,_tmpCfgConfForms,_tmpCfgForms,_tmpCfgProperty,_tmpTpID,_tmpTpValue,_tmpTpName,_tmpTpSpecialControl,_tmpTpDescription);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed before the query is released, on both the normal and the
          // exception path.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object getByChildFormId(final String frmID,
      Continuation<? super List<ControlChildForm>> continuation) {
    // proOrder is stored from a String, which Room maps to TEXT, so it is cast to INTEGER for the
    // sort: "10" sorts after "9".
    final String _sql = "SELECT * FROM ControlChildForm WHERE cfgForms =? ORDER BY CAST(proOrder AS INTEGER) ASC";
    // For the cast, SQLite turns text with no leading digits into 0. Rows with proOrder "10", "2"
    // and "x" therefore come back as "x", "2", "10".
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, frmID);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<List<ControlChildForm>>() {
      @Override
      public List<ControlChildForm> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfProID = CursorUtil.getColumnIndexOrThrow(_cursor, "proID");
          final int _cursorIndexOfProNameLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "proNameLabel");
          final int _cursorIndexOfProControlType = CursorUtil.getColumnIndexOrThrow(_cursor, "proControlType");
          final int _cursorIndexOfProDataDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "proDataDefault");
          final int _cursorIndexOfProNewDataDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "proNewDataDefault");
          final int _cursorIndexOfProTypeData = CursorUtil.getColumnIndexOrThrow(_cursor, "proTypeData");
          final int _cursorIndexOfProRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "proRequired");
          final int _cursorIndexOfProProcessFunction = CursorUtil.getColumnIndexOrThrow(_cursor, "proProcessFunction");
          final int _cursorIndexOfProSize = CursorUtil.getColumnIndexOrThrow(_cursor, "proSize");
          final int _cursorIndexOfProOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "proOrder");
          final int _cursorIndexOfProGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "proGroup");
          final int _cursorIndexOfProLabelPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "proLabelPosition");
          final int _cursorIndexOfCfgConfForms = CursorUtil.getColumnIndexOrThrow(_cursor, "cfgConfForms");
          final int _cursorIndexOfCfgForms = CursorUtil.getColumnIndexOrThrow(_cursor, "cfgForms");
          final int _cursorIndexOfCfgProperty = CursorUtil.getColumnIndexOrThrow(_cursor, "cfgProperty");
          final int _cursorIndexOfTpID = CursorUtil.getColumnIndexOrThrow(_cursor, "TpID");
          final int _cursorIndexOfTpValue = CursorUtil.getColumnIndexOrThrow(_cursor, "TpValue");
          final int _cursorIndexOfTpName = CursorUtil.getColumnIndexOrThrow(_cursor, "TpName");
          final int _cursorIndexOfTpSpecialControl = CursorUtil.getColumnIndexOrThrow(_cursor, "TpSpecialControl");
          final int _cursorIndexOfTpDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "TpDescription");
          // Sized from the cursor's row count, so the list does not have to grow while it is
          // filled.
          final List<ControlChildForm> _result = new ArrayList<ControlChildForm>(_cursor.getCount());
          // The cursor starts before the first row, so moveToNext visits each row exactly once, in
          // the ORDER BY order.
          while(_cursor.moveToNext()) {
            final ControlChildForm _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpProID;
            _tmpProID = _cursor.getString(_cursorIndexOfProID);
            final String _tmpProNameLabel;
            _tmpProNameLabel = _cursor.getString(_cursorIndexOfProNameLabel);
            final String _tmpProControlType;
            _tmpProControlType = _cursor.getString(_cursorIndexOfProControlType);
            final String _tmpProDataDefault;
            _tmpProDataDefault = _cursor.getString(_cursorIndexOfProDataDefault);
            final String _tmpProNewDataDefault;
            _tmpProNewDataDefault = _cursor.getString(_cursorIndexOfProNewDataDefault);
            final String _tmpProTypeData;
            _tmpProTypeData = _cursor.getString(_cursorIndexOfProTypeData);
            final String _tmpProRequired;
            _tmpProRequired = _cursor.getString(_cursorIndexOfProRequired);
            final String _tmpProProcessFunction;
            _tmpProProcessFunction = _cursor.getString(_cursorIndexOfProProcessFunction);
            final String _tmpProSize;
            _tmpProSize = _cursor.getString(_cursorIndexOfProSize);
            final String _tmpProOrder;
            _tmpProOrder = _cursor.getString(_cursorIndexOfProOrder);
            final String _tmpProGroup;
            _tmpProGroup = _cursor.getString(_cursorIndexOfProGroup);
            final String _tmpProLabelPosition;
            _tmpProLabelPosition = _cursor.getString(_cursorIndexOfProLabelPosition);
            final String _tmpCfgConfForms;
            _tmpCfgConfForms = _cursor.getString(_cursorIndexOfCfgConfForms);
            final String _tmpCfgForms;
            _tmpCfgForms = _cursor.getString(_cursorIndexOfCfgForms);
            final String _tmpCfgProperty;
            _tmpCfgProperty = _cursor.getString(_cursorIndexOfCfgProperty);
            final String _tmpTpID;
            _tmpTpID = _cursor.getString(_cursorIndexOfTpID);
            final String _tmpTpValue;
            _tmpTpValue = _cursor.getString(_cursorIndexOfTpValue);
            final String _tmpTpName;
            _tmpTpName = _cursor.getString(_cursorIndexOfTpName);
            final String _tmpTpSpecialControl;
            _tmpTpSpecialControl = _cursor.getString(_cursorIndexOfTpSpecialControl);
            final String _tmpTpDescription;
            _tmpTpDescription = _cursor.getString(_cursorIndexOfTpDescription);
            _item = new ControlChildForm(_tmpId,_tmpProID,_tmpProNameLabel,_tmpProControlType,_tmpProDataDefault,_tmpProNewDataDefault,_tmpProTypeData,_tmpProRequired,_tmpProProcessFunction,_tmpProSize,_tmpProOrder,_tmpProGroup,_tmpProLabelPosition,_tmpCfgConfForms,_tmpCfgForms,_tmpCfgProperty,_tmpTpID,_tmpTpValue,_tmpTpName,_tmpTpSpecialControl,_tmpTpDescription);
            // Items are appended in cursor order, so the list keeps the numeric proOrder sort.
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Returns an empty list because every column of this entity maps directly to an int or a String,
  // so no type converter is needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
