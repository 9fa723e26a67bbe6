package com.co.melrevio.model.roomdao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room data access for MotivesReviewTechnician rows. getAll blocks, so callers run it off the main
 * thread.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MotivesReviewTechnicianDao_Impl implements MotivesReviewTechnicianDao {
  private final RoomDatabase __db;

  public MotivesReviewTechnicianDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public List<MotivesReviewTechnician> getAll() {
    final String _sql = "SELECT * FROM MotivesReviewTechnician";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMotive = CursorUtil.getColumnIndexOrThrow(_cursor, "motive");
      final int _cursorIndexOfSelect = CursorUtil.getColumnIndexOrThrow(_cursor, "select");
      final List<MotivesReviewTechnician> _result = new ArrayList<MotivesReviewTechnician>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MotivesReviewTechnician _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpMotive;
        _tmpMotive = _cursor.getString(_cursorIndexOfMotive);
        final int _tmpSelect;
        _tmpSelect = _cursor.getInt(_cursorIndexOfSelect);
        _item = new MotivesReviewTechnician(_tmpId,_tmpMotive,_tmpSelect);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
