/*
 * Defines how the ChargingHistory SQLite database is created, checked and opened, and hands out
 * the single DAO bound to it. On first creation, the table and a metadata table holding a schema
 * hash are made. On every open, the stored table is compared with the expected columns. An
 * invalidation tracker watches the one table, so live queries refresh after writes. clearAllTables
 * empties the table and then compacts the file.
 */
package com.symedor.batteryalert.datalayers.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ChargingHistoryDataBase_Impl extends ChargingHistoryDataBase {
  // volatile so the double-checked lock in chargingHistoryDao publishes a fully built DAO to other
  // threads.
  private volatile ChargingHistoryDAO _chargingHistoryDAO;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // 1 is the schema version; the two hash strings passed at the end let the helper tell whether
    // the stored schema matches this one.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ChargingHistory` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `plugInTime` INTEGER NOT NULL, `plugOutTime` INTEGER NOT NULL, `plugInPercentage` INTEGER NOT NULL, `plugOutPercentage` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed id 42 with OR REPLACE keeps a single metadata row, which is overwritten
        // whenever the tables are recreated.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '122ad39d35973a7f6c56684d60229cb5')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `ChargingHistory`");
        // mCallbacks is null when no callbacks were registered; otherwise each one is told that
        // the tables were dropped.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database is stored and the tracker set up before user callbacks run, so the tracker
        // is ready before any callback touches the database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Drops full-text-search sync triggers before a migration; this schema defines no such
        // tables.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsChargingHistory = new HashMap<String, TableInfo.Column>(5);
        // Arguments are the name, the type affinity, the not-null flag, the primary-key position
        // (1 only for id, 0 means not in the key), the default value and a source flag.
        _columnsChargingHistory.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsChargingHistory.put("plugInTime", new TableInfo.Column("plugInTime", "INTEGER", true, 0, null, 1));
        _columnsChargingHistory.put("plugOutTime", new TableInfo.Column("plugOutTime", "INTEGER", true, 0, null, 1));
        _columnsChargingHistory.put("plugInPercentage", new TableInfo.Column("plugInPercentage", "INTEGER", true, 0, null, 1));
        _columnsChargingHistory.put("plugOutPercentage", new TableInfo.Column("plugOutPercentage", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChargingHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChargingHistory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChargingHistory = new TableInfo("ChargingHistory", _columnsChargingHistory, _foreignKeysChargingHistory, _indicesChargingHistory);
        final TableInfo _existingChargingHistory = TableInfo.read(_db, "ChargingHistory");
        // Any difference, such as a column made nullable or renamed, fails validation with both
        // descriptions in the message instead of opening a mismatched table.
        if (!_infoChargingHistory.equals(_existingChargingHistory)) {
          return new RoomOpenHelper.ValidationResult(false, "ChargingHistory(com.symedor.batteryalert.datalayers.database.ChargingHistoryTable).\n"
                  + " Expected:\n" + _infoChargingHistory + "\n"
                  + " Found:\n" + _existingChargingHistory);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "122ad39d35973a7f6c56684d60229cb5", "511dc4b9138742a970ea20137df7f17d");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(_openCallback)
        .build();
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // There are no shadow tables or views, so ChargingHistory is the only table observed.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "ChargingHistory");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `ChargingHistory`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // A WAL checkpoint moves pending pages into the main file before VACUUM; the cursor is
      // closed at once because only the side effect is needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when the caller still holds an
      // outer one.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public List<Migration> getAutoMigrations(
      final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // There are no automatic migrations, so the list is empty.
    return Arrays.asList(new Migration[0]);
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(ChargingHistoryDAO.class, ChargingHistoryDAO_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public ChargingHistoryDAO chargingHistoryDao() {
    // Fast path without the lock once the DAO exists; the second null check inside the lock stops
    // two threads from each building a DAO.
    if (_chargingHistoryDAO != null) {
      return _chargingHistoryDAO;
    } else {
      synchronized(this) {
        if(_chargingHistoryDAO == null) {
          _chargingHistoryDAO = new ChargingHistoryDAO_Impl(this);
        }
        return _chargingHistoryDAO;
      }
    }
  }
}
