/*
 * Builds the SQLite open helper for RoomDB. On first open, the delegate creates the three cost
 * tables and stores the identity hash. On every open, it hands the database to the invalidation
 * tracker before user callbacks run. clearAllTables empties the same TABLES list, and getDao
 * creates a single CostDaoImpl on first use and shares it with all callers.
 */
package ir.synolio.karabama.services.data.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomMasterTable;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.cost.CostDao;
import app.cost.CostDaoImpl;

/**
 * Room's implementation of RoomDB, written by hand as CostDaoImpl is (Room 2.6.1 runtime, no
 * annotation processor). Schema version 1: the three tables CostDaoImpl reads and writes.
 */
public final class RoomDB_Impl extends RoomDB {
  /**
   * Written into Room's master table on create and passed as both the identity hash and the legacy
   * hash. An open that finds a different stored value fails, so a schema change needs a new value.
   */
  private static final String IDENTITY_HASH = "cost_announce_schema_v1";

  /**
   * The one list of table names used to drop, clear and track tables, so it must match the CREATE
   * statements.
   */
  private static final String[] TABLES = {"tbl_cost_announce", "tbl_factors", "tbl_costs"};

  private volatile CostDao _costDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // 1 is the schema version that is compared with the database file's version on open.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // order_id is the key here, so each order has at most one announcement row, while factors
        // and costs hold many rows per order.
        db.execSQL("CREATE TABLE IF NOT EXISTS `tbl_cost_announce` (`order_id` INTEGER NOT NULL, `action` INTEGER NOT NULL, `total_cost` TEXT, `total_price` TEXT, `profit` TEXT, `description` TEXT, `tag` INTEGER NOT NULL, PRIMARY KEY(`order_id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `tbl_factors` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `order_id` INTEGER NOT NULL, `image_path` TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `tbl_costs` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `order_id` INTEGER NOT NULL, `price` TEXT, `desc` TEXT)");
        db.execSQL(RoomMasterTable.CREATE_QUERY);
        db.execSQL(RoomMasterTable.createInsertQuery(IDENTITY_HASH));
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        for (String table : TABLES) {
          db.execSQL("DROP TABLE IF EXISTS `" + table + "`");
        }
        if (mCallbacks != null) {
          for (RoomDatabase.Callback _callback : mCallbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          for (RoomDatabase.Callback _callback : mCallbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // mDatabase is set first because the tracker setup works on this database.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (RoomDatabase.Callback _callback : mCallbacks) {
            _callback.onOpen(db);
          }
        }
      }
    }, IDENTITY_HASH, IDENTITY_HASH);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // No shadow tables or views are given, so only the names in TABLES are watched.
    return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<>(0), TABLES);
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      for (String table : TABLES) {
        _db.execSQL("DELETE FROM `" + table + "`");
      }
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint runs in finally, so it happens even after a failed delete; VACUUM is
      // skipped inside a transaction because SQLite refuses it there.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    return Collections.singletonMap(CostDao.class, CostDaoImpl.getRequiredConverters());
  }

  @Override
  @NonNull
  public CostDao getDao() {
    if (_costDao != null) {
      return _costDao;
    }
    // volatile together with the locked second check makes sure at most one CostDaoImpl is created
    // across threads.
    synchronized (this) {
      if (_costDao == null) {
        _costDao = new CostDaoImpl(this);
      }
      return _costDao;
    }
  }
}
