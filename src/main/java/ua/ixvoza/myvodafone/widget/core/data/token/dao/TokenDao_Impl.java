/*
 * Saves and loads auth token rows in the Room table `token`, looked up by session. insert runs as
 * a suspending call that wraps one INSERT OR REPLACE in a transaction, using an adapter built once
 * in the constructor. get runs synchronously on the caller's thread and maps the first row with a
 * matching session into a TokenDB, or returns null. Both methods work on the same RoomDatabase
 * held in the constructor.
 */
package ua.ixvoza.myvodafone.widget.core.data.token.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import ua.ixvoza.myvodafone.widget.core.data.token.models.TokenDB;

public final class TokenDao_Impl implements TokenDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<TokenDB> __insertionAdapterOfTokenDB;

  public TokenDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTokenDB = new EntityInsertionAdapter<TokenDB>(__db) {
      @Override
      protected String createQuery() {
        // OR REPLACE makes a write that collides on a unique key replace the stored row. Saving a
        // new token for an existing key therefore overwrites the old one.
        return "INSERT OR REPLACE INTO `token` (`accessToken`,`expiresIn`,`refreshToken`,`refreshExpiresIn`,`createTokenTime`,`session`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, TokenDB value) {
        // Indexes 1 to 6 must match the column list in createQuery. The three long fields go
        // through bindLong and the string fields through bindString.
        stmt.bindString(1, value.getAccessToken());
        stmt.bindLong(2, value.getExpiresIn());
        stmt.bindString(3, value.getRefreshToken());
        stmt.bindLong(4, value.getRefreshExpiresIn());
        stmt.bindLong(5, value.getCreateTokenTime());
        stmt.bindString(6, value.getSession());
      }
    };
  }

  @Override
  public Object insert(final TokenDB token, Continuation<? super Unit> continuation) {
    // With true, Room runs the callable in transaction mode, and the continuation resumes once the
    // write commits.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The transaction makes the insert all-or-nothing. Without setTransactionSuccessful,
        // endTransaction in finally discards the write.
        __db.beginTransaction();
        try {
          __insertionAdapterOfTokenDB.insert(token);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public TokenDB get(final String session) {
    final String _sql = "SELECT * FROM token WHERE session = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindString(1, session);
    // This guards against running the blocking query inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each index is resolved by column name before rows are read, and a column absent from the
      // table throws here.
      final int _cursorIndexOfAccessToken = CursorUtil.getColumnIndexOrThrow(_cursor, "accessToken");
      final int _cursorIndexOfExpiresIn = CursorUtil.getColumnIndexOrThrow(_cursor, "expiresIn");
      final int _cursorIndexOfRefreshToken = CursorUtil.getColumnIndexOrThrow(_cursor, "refreshToken");
      final int _cursorIndexOfRefreshExpiresIn = CursorUtil.getColumnIndexOrThrow(_cursor, "refreshExpiresIn");
      final int _cursorIndexOfCreateTokenTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTokenTime");
      final int _cursorIndexOfSession = CursorUtil.getColumnIndexOrThrow(_cursor, "session");
      final TokenDB _result;
      // moveToFirst is false for no match, which yields null. When several rows share a session,
      // only the first is returned.
      if(_cursor.moveToFirst()) {
        final String _tmpAccessToken;
        _tmpAccessToken = _cursor.getString(_cursorIndexOfAccessToken);
        final long _tmpExpiresIn;
        _tmpExpiresIn = _cursor.getLong(_cursorIndexOfExpiresIn);
        final String _tmpRefreshToken;
        _tmpRefreshToken = _cursor.getString(_cursorIndexOfRefreshToken);
        final long _tmpRefreshExpiresIn;
        _tmpRefreshExpiresIn = _cursor.getLong(_cursorIndexOfRefreshExpiresIn);
        final long _tmpCreateTokenTime;
        _tmpCreateTokenTime = _cursor.getLong(_cursorIndexOfCreateTokenTime);
        final String _tmpSession;
        _tmpSession = _cursor.getString(_cursorIndexOfSession);
        _result = new TokenDB(_tmpAccessToken,_tmpExpiresIn,_tmpRefreshToken,_tmpRefreshExpiresIn,_tmpCreateTokenTime,_tmpSession);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Cleanup runs in finally, so the cursor and the pooled query object are freed on both the
      // return and exception paths.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * This DAO needs no external type converters, so Room is handed an empty list.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
