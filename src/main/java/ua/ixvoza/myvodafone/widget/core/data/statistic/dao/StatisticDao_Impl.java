/*
 * Stores and loads statistic rows in the Room table `statistic`. The constructor builds an
 * insertion adapter that serializes each Statistic value to JSON through the shared converter, and
 * get parses that JSON back with the same converter. insert runs the write as a suspending call
 * inside a transaction. get is a blocking lookup by id that returns null when no row matches.
 */
package ua.ixvoza.myvodafone.widget.core.data.statistic.dao;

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

import ua.ixvoza.myvodafone.widget.core.data.statistic.models.Statistic;
import ua.ixvoza.myvodafone.widget.core.data.statistic.models.StatisticDB;
import ua.ixvoza.myvodafone.widget.core.data.statistic.typeConverter.StatisticTypeConverter;

public final class StatisticDao_Impl implements StatisticDao {
  /**
   * A single converter instance handles both directions, so text written by bind is parsed by the
   * same rules in get.
   */
  private final StatisticTypeConverter statisticTypeConverter = new StatisticTypeConverter();

  private final RoomDatabase __db;

  private final EntityInsertionAdapter<StatisticDB> __insertionAdapterOfStatisticDB;

  public StatisticDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfStatisticDB = new EntityInsertionAdapter<StatisticDB>(__db) {
      @Override
      protected String createQuery() {
        // OR REPLACE makes a write that conflicts on a unique key overwrite the existing row
        // instead of failing, so insert also serves as an update.
        return "INSERT OR REPLACE INTO `statistic` (`value`,`cacheTime`,`id`,`language`) VALUES (?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, StatisticDB value) {
        // Bind positions follow the column order in the query above, and position 1 stores the
        // Statistic as JSON text.
        stmt.bindString(1, statisticTypeConverter.toJsonString(value.getValue()));
        stmt.bindLong(2, value.getCacheTime());
        stmt.bindString(3, value.getId());
        stmt.bindString(4, value.getLanguage());
      }
    };
  }

  @Override
  public Object insert(final StatisticDB statistic, Continuation<? super Unit> continuation) {
    // Passing true asks Room to run the callable as a transaction when the coroutine resumes it.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // If insert throws, setTransactionSuccessful is skipped, and endTransaction in finally
        // then rolls the write back.
        __db.beginTransaction();
        try {
          __insertionAdapterOfStatisticDB.insert(statistic);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public StatisticDB get(final String id) {
    final String _sql = "SELECT * FROM statistic WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindString(1, id);
    // This blocking read must not be called from inside a suspending transaction, and this
    // assertion enforces that.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are found by name, so the mapping does not depend on the column order of SELECT *.
      // A missing column throws before any row is read.
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final int _cursorIndexOfCacheTime = CursorUtil.getColumnIndexOrThrow(_cursor, "cacheTime");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
      final StatisticDB _result;
      // Only the first matching row is mapped, and an empty result gives null.
      if(_cursor.moveToFirst()) {
        final Statistic _tmpValue;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfValue);
        _tmpValue = statisticTypeConverter.fromJsonString(_tmp);
        final long _tmpCacheTime;
        _tmpCacheTime = _cursor.getLong(_cursorIndexOfCacheTime);
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        final String _tmpLanguage;
        _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
        _result = new StatisticDB(_tmpValue,_tmpCacheTime,_tmpId,_tmpLanguage);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the query released even when JSON parsing throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * The empty list means this DAO needs no converter classes supplied from outside, because it
   * creates its own.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
