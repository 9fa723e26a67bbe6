/*
 * Stores and reads TokenAuthentication rows, each holding a code, description, expiration date,
 * sign and token under an integer id, through blocking calls on a Room database. Inserts, deletes
 * by id and updates by id each go through an adapter built once in the constructor, while
 * deleteAll reuses one shared statement. Every write first checks that it is not running inside a
 * coroutine transaction, then does its work in a transaction that rolls back unless
 * setTransactionSuccessful is reached. The reads map cursor columns by name back into new
 * entities.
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
public final class TokenAuthenticationDao_Impl implements TokenAuthenticationDao {
  // Shared by all adapters and queries; every method opens its transactions and cursors on it.
  private final RoomDatabase db;

  // With OR ABORT, inserting a non-zero id that already exists fails with a constraint error
  // rather than replacing the row, while an id of 0 lets SQLite choose the id.
  private final EntityInsertionAdapter<TokenAuthentication> __insertionAdapterOfTokenAuthentication;

  // Matches rows by id alone; the entity's other fields are never bound.
  private final EntityDeletionOrUpdateAdapter<TokenAuthentication> __deletionAdapterOfTokenAuthentication;

  private final EntityDeletionOrUpdateAdapter<TokenAuthentication> __updateAdapterOfTokenAuthentication;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public TokenAuthenticationDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.__insertionAdapterOfTokenAuthentication = new EntityInsertionAdapter<TokenAuthentication>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR ABORT INTO `TokenAuthentication` (`id`,`Code`,`Desc`,`ExpirationDate`,`Sign`,`Token`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, TokenAuthentication value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getCode());
        stmt.bindString(3, value.getDesc());
        stmt.bindString(4, value.getExpirationDate());
        stmt.bindString(5, value.getSign());
        stmt.bindString(6, value.getToken());
      }
    };
    this.__deletionAdapterOfTokenAuthentication = new EntityDeletionOrUpdateAdapter<TokenAuthentication>(__db) {
      @Override
      protected String createQuery() {
        return "DELETE FROM `TokenAuthentication` WHERE `id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, TokenAuthentication value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfTokenAuthentication = new EntityDeletionOrUpdateAdapter<TokenAuthentication>(__db) {
      @Override
      protected String createQuery() {
        return "UPDATE OR ABORT `TokenAuthentication` SET `id` = ?,`Code` = ?,`Desc` = ?,`ExpirationDate` = ?,`Sign` = ?,`Token` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, TokenAuthentication value) {
        // The id is bound twice, as the new value in SET and again in the WHERE clause, so each
        // entity updates the row that already has its id, and that id stays as it is.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getCode());
        stmt.bindString(3, value.getDesc());
        stmt.bindString(4, value.getExpirationDate());
        stmt.bindString(5, value.getSign());
        stmt.bindString(6, value.getToken());
        stmt.bindLong(7, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM TokenAuthentication";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(TokenAuthentication... todo) {
    // Throws if called from inside a suspending Room transaction, since this method blocks its
    // thread.
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // All entities go in under one transaction. If any of them aborts on a duplicate id,
      // setTransactionSuccessful is skipped and the rows already inserted are rolled back, so
      // either all are stored or none are. An empty array commits nothing.
      __insertionAdapterOfTokenAuthentication.insert(todo);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void delete(TokenAuthentication todo) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // If no row has the entity's id, nothing is deleted and no error is raised.
      __deletionAdapterOfTokenAuthentication.handle(todo);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void updateTodo(TokenAuthentication... todos) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // Each entity is updated by its own id inside the same transaction; the count of changed
      // rows is not passed on.
      __updateAdapterOfTokenAuthentication.handleMultiple(todos);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    db.assertNotSuspendingTransaction();
    // The statement is taken before the transaction and handed back in the outer finally, so it is
    // returned even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    try {
      db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        db.setTransactionSuccessful();
      } finally {
        db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<TokenAuthentication> getAll() {
    final String _sql = "SELECT * FROM TokenAuthentication";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop, and the lookup fails at once
      // if one of the six columns is missing.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "Code");
      final int _cursorIndexOfDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "Desc");
      final int _cursorIndexOfExpirationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "ExpirationDate");
      final int _cursorIndexOfSign = CursorUtil.getColumnIndexOrThrow(_cursor, "Sign");
      final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "Token");
      // getCount sizes the list in advance; an empty table gives an empty list, never null.
      final List<TokenAuthentication> _result = new ArrayList<TokenAuthentication>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TokenAuthentication _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpCode;
        _tmpCode = _cursor.getInt(_cursorIndexOfCode);
        final String _tmpDesc;
        _tmpDesc = _cursor.getString(_cursorIndexOfDesc);
        final String _tmpExpirationDate;
        _tmpExpirationDate = _cursor.getString(_cursorIndexOfExpirationDate);
        final String _tmpSign;
        _tmpSign = _cursor.getString(_cursorIndexOfSign);
        final String _tmpToken;
        _tmpToken = _cursor.getString(_cursorIndexOfToken);
        // The arguments go in the order id, Code, Desc, ExpirationDate, Sign, Token, the same
        // order the insertion adapter binds them.
        _item = new TokenAuthentication(_tmpId,_tmpCode,_tmpDesc,_tmpExpirationDate,_tmpSign,_tmpToken);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the first row whose id matches the bound value under LIKE, or null when no row does.
  @Override
  public TokenAuthentication findById(final long id) {
    final String _sql = "SELECT * FROM TokenAuthentication WHERE id LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "Code");
      final int _cursorIndexOfDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "Desc");
      final int _cursorIndexOfExpirationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "ExpirationDate");
      final int _cursorIndexOfSign = CursorUtil.getColumnIndexOrThrow(_cursor, "Sign");
      final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "Token");
      final TokenAuthentication _result;
      if(_cursor.moveToFirst()) {
        _result = new TokenAuthentication(_cursor.getInt(_cursorIndexOfId),_cursor.getInt(_cursorIndexOfCode),_cursor.getString(_cursorIndexOfDesc),_cursor.getString(_cursorIndexOfExpirationDate),_cursor.getString(_cursorIndexOfSign),_cursor.getString(_cursorIndexOfToken));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Both are freed even if reading a column throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Empty, because every column is read and written as an int, a long or a string, with no
  // conversion.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
