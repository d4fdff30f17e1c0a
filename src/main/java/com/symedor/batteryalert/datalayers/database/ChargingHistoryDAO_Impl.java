/*
 * Implements charging-history storage on a Room database. Each write runs in its own transaction,
 * and each read turns every row of the ChargingHistory table into a ChargingHistoryTable object.
 * Prepared statements are built once in the constructor and are reused through acquire and
 * release. The live query runs again whenever the table is reported changed, while the list query
 * runs once on the calling thread. All methods share the one RoomDatabase passed in.
 */
package com.symedor.batteryalert.datalayers.database;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ChargingHistoryDAO_Impl implements ChargingHistoryDAO {
  // Database that every statement and transaction here goes through; the caller supplies it.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ChargingHistoryTable> __insertionAdapterOfChargingHistoryTable;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllHistoryData;

  private final SharedSQLiteStatement __preparedStmtOfDeleteParticularID;

  public ChargingHistoryDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfChargingHistoryTable = new EntityInsertionAdapter<ChargingHistoryTable>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so SQLite assigns the next AUTOINCREMENT id. OR
        // IGNORE skips a row whose nonzero id already exists instead of replacing it. Example: id
        // 0 on an empty table is stored as id 1, and inserting id 1 again changes nothing.
        return "INSERT OR IGNORE INTO `ChargingHistory` (`id`,`plugInTime`,`plugOutTime`,`plugInPercentage`,`plugOutPercentage`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, ChargingHistoryTable entity) {
        // Placeholders are 1-based and follow the column order in the query above, so changing one
        // means changing the other.
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getPlugInTime());
        statement.bindLong(3, entity.getPlugOutTime());
        statement.bindLong(4, entity.getPlugInPercentage());
        statement.bindLong(5, entity.getPlugOutPercentage());
      }
    };
    this.__preparedStmtOfDeleteAllHistoryData = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ChargingHistory";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteParticularID = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ChargingHistory WHERE id =?";
        return _query;
      }
    };
  }

  @Override
  public long insertHistoryData(final ChargingHistoryTable table) {
    // Fails fast when called inside a suspending transaction, where this blocking call is not
    // allowed.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfChargingHistoryTable.insertAndReturnId(table);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // If an exception skips setTransactionSuccessful, ending the transaction here rolls the
      // insert back.
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllHistoryData() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is taken before the transaction and released in the finally block, so
    // later calls can reuse it even after a failure.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllHistoryData.acquire();
    __db.beginTransaction();
    try {
      // Removes every row; DELETE does not reset the AUTOINCREMENT counter, so new ids keep
      // growing after a wipe.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllHistoryData.release(_stmt);
    }
  }

  @Override
  public void deleteParticularID(final int id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteParticularID.acquire();
    int _argIndex = 1;
    // The id is bound as a long to the single placeholder; an id with no matching row deletes
    // nothing and raises no error.
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteParticularID.release(_stmt);
    }
  }

  @Override
  public LiveData<List<ChargingHistoryTable>> getHistoryData() {
    final String _sql = "SELECT * FROM ChargingHistory";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The callable runs whenever the LiveData is active and ChargingHistory is reported changed,
    // so observers get a fresh full list after any write through this database. False means the
    // query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"ChargingHistory"}, false, new Callable<List<ChargingHistoryTable>>() {
      @Override
      public List<ChargingHistoryTable> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are found by name, so the column order of SELECT * does not matter; a missing
          // column throws.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfPlugInTime = CursorUtil.getColumnIndexOrThrow(_cursor, "plugInTime");
          final int _cursorIndexOfPlugOutTime = CursorUtil.getColumnIndexOrThrow(_cursor, "plugOutTime");
          final int _cursorIndexOfPlugInPercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "plugInPercentage");
          final int _cursorIndexOfPlugOutPercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "plugOutPercentage");
          // Sized to the row count; an empty table gives an empty list, not null.
          final List<ChargingHistoryTable> _result = new ArrayList<ChargingHistoryTable>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ChargingHistoryTable _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final long _tmpPlugInTime;
            _tmpPlugInTime = _cursor.getLong(_cursorIndexOfPlugInTime);
            final long _tmpPlugOutTime;
            _tmpPlugOutTime = _cursor.getLong(_cursorIndexOfPlugOutTime);
            final int _tmpPlugInPercentage;
            _tmpPlugInPercentage = _cursor.getInt(_cursorIndexOfPlugInPercentage);
            final int _tmpPlugOutPercentage;
            _tmpPlugOutPercentage = _cursor.getInt(_cursorIndexOfPlugOutPercentage);
            _item = new ChargingHistoryTable(_tmpId,_tmpPlugInTime,_tmpPlugOutTime,_tmpPlugInPercentage,_tmpPlugOutPercentage);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Every rerun of call shares the same query object, so it is returned to the pool only
        // when this callable is garbage collected.
        _statement.release();
      }
    });
  }

  @Override
  public List<ChargingHistoryTable> getHistoryDataList() {
    final String _sql = "SELECT * FROM ChargingHistory";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs synchronously on the calling thread and returns a snapshot that later writes do not
    // update.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPlugInTime = CursorUtil.getColumnIndexOrThrow(_cursor, "plugInTime");
      final int _cursorIndexOfPlugOutTime = CursorUtil.getColumnIndexOrThrow(_cursor, "plugOutTime");
      final int _cursorIndexOfPlugInPercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "plugInPercentage");
      final int _cursorIndexOfPlugOutPercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "plugOutPercentage");
      final List<ChargingHistoryTable> _result = new ArrayList<ChargingHistoryTable>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ChargingHistoryTable _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final long _tmpPlugInTime;
        _tmpPlugInTime = _cursor.getLong(_cursorIndexOfPlugInTime);
        final long _tmpPlugOutTime;
        _tmpPlugOutTime = _cursor.getLong(_cursorIndexOfPlugOutTime);
        final int _tmpPlugInPercentage;
        _tmpPlugInPercentage = _cursor.getInt(_cursorIndexOfPlugInPercentage);
        final int _tmpPlugOutPercentage;
        _tmpPlugOutPercentage = _cursor.getInt(_cursorIndexOfPlugOutPercentage);
        _item = new ChargingHistoryTable(_tmpId,_tmpPlugInTime,_tmpPlugOutTime,_tmpPlugInPercentage,_tmpPlugOutPercentage);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Unlike the LiveData version, the query is released at once because the result is already
      // fully built.
      _statement.release();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    // The DAO needs no type converters, since every mapped field is an int or a long.
    return Collections.emptyList();
  }
}
