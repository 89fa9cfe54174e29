/*
 * Concrete AppDatabase that Room opens: createOpenHelper wires a RoomOpenHelper whose delegate
 * builds the version-4 schema on a new file, runs the registered callbacks, turns on foreign keys
 * at each open and checks the tables against the expected shape after migrations. Each of the
 * three DAO getters creates its implementation once, on demand, and hands it this instance.
 * clearAllTables empties all three tables in one transaction and then compacts the file.
 * createInvalidationTracker names the same three tables, so writes through the DAOs reach
 * observers.
 */
package com.app.progo.apk.Singletons;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;
import android.os.Build;

import com.app.progo.apk.DAOs.CustomCategoriesDAO;
import com.app.progo.apk.DAOs.CustomCategoriesDAO_Impl;
import com.app.progo.apk.DAOs.GoalsDAO;
import com.app.progo.apk.DAOs.GoalsDAO_Impl;
import com.app.progo.apk.DAOs.QuotesDAO;
import com.app.progo.apk.DAOs.QuotesDAO_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings("unchecked")
public class AppDatabase_Impl extends AppDatabase {
  /**
   * Each DAO field is written at most once, under the lock on this instance; volatile lets the
   * unlocked fast path in the getters see a fully built DAO.
   */
  private volatile GoalsDAO _goalsDAO;

  private volatile QuotesDAO _quotesDAO;

  private volatile CustomCategoriesDAO _customCategoriesDAO;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate's version 4 must equal the version in the @Database annotation. On a new file
    // RoomOpenHelper calls createAllTables and then onCreate. On an older file it runs the
    // migrations from the file's version up to 4 and then validateMigration. The two hash strings
    // are compared with the stored identity_hash row.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Goal as a new install gets it: customCategoryId is NOT NULL with no default and
        // linkedGoalId may be NULL, the same shape MIGRATION_3_4 rebuilds, so installs on both
        // paths pass validateMigration.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Goal` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `goalName` TEXT, `done` INTEGER NOT NULL, `date` TEXT, `goalCategory` INTEGER NOT NULL, `priority` INTEGER NOT NULL, `description` TEXT, `customCategoryId` INTEGER NOT NULL, `linkedGoalId` INTEGER, FOREIGN KEY(`customCategoryId`) REFERENCES `CustomCategory`(`id`) ON UPDATE NO ACTION ON DELETE SET DEFAULT , FOREIGN KEY(`linkedGoalId`) REFERENCES `Goal`(`id`) ON UPDATE NO ACTION ON DELETE SET DEFAULT )");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Quote` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `value` TEXT, `authorName` TEXT, `date` INTEGER)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CustomCategory` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `customCategoryName` TEXT, `customCategoryColor` TEXT)");
        // The master table holds a single row, replaced on each call, whose hash is the first of
        // the two strings passed to RoomOpenHelper.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"bd91e43a00ffc9cabb39b3d159be5bb7\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the three entity tables are dropped; room_master_table is left in place.
        _db.execSQL("DROP TABLE IF EXISTS `Goal`");
        _db.execSQL("DROP TABLE IF EXISTS `Quote`");
        _db.execSQL("DROP TABLE IF EXISTS `CustomCategory`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks holds the callbacks given to addCallback, such as quotesCallback, which seeds
        // quotes and categories. It is null when none were added, and this loop runs only when the
        // file is first created.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        _db.execSQL("PRAGMA foreign_keys = ON");
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Each table's expected columns are listed as name, type, NOT NULL flag and primary-key
        // position, then compared with what TableInfo.read finds in the migrated file; the first
        // mismatch throws with both shapes in the message. For example, linkedGoalId is expected
        // to be nullable, which MIGRATION_3_4's `linkedGoalId INTEGER` gives.
        final HashMap<String, TableInfo.Column> _columnsGoal = new HashMap<String, TableInfo.Column>(9);
        _columnsGoal.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsGoal.put("goalName", new TableInfo.Column("goalName", "TEXT", false, 0));
        _columnsGoal.put("done", new TableInfo.Column("done", "INTEGER", true, 0));
        _columnsGoal.put("date", new TableInfo.Column("date", "TEXT", false, 0));
        _columnsGoal.put("goalCategory", new TableInfo.Column("goalCategory", "INTEGER", true, 0));
        _columnsGoal.put("priority", new TableInfo.Column("priority", "INTEGER", true, 0));
        _columnsGoal.put("description", new TableInfo.Column("description", "TEXT", false, 0));
        _columnsGoal.put("customCategoryId", new TableInfo.Column("customCategoryId", "INTEGER", true, 0));
        _columnsGoal.put("linkedGoalId", new TableInfo.Column("linkedGoalId", "INTEGER", false, 0));
        // The arguments are the referenced table, the ON DELETE action, the ON UPDATE action, the
        // local columns and the referenced columns, so both keys must keep SET DEFAULT and NO
        // ACTION exactly as the migrations write them.
        final HashSet<TableInfo.ForeignKey> _foreignKeysGoal = new HashSet<TableInfo.ForeignKey>(2);
        _foreignKeysGoal.add(new TableInfo.ForeignKey("CustomCategory", "SET DEFAULT", "NO ACTION", Arrays.asList("customCategoryId"), Arrays.asList("id")));
        _foreignKeysGoal.add(new TableInfo.ForeignKey("Goal", "SET DEFAULT", "NO ACTION", Arrays.asList("linkedGoalId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesGoal = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGoal = new TableInfo("Goal", _columnsGoal, _foreignKeysGoal, _indicesGoal);
        final TableInfo _existingGoal = TableInfo.read(_db, "Goal");
        if (! _infoGoal.equals(_existingGoal)) {
          throw new IllegalStateException("Migration didn't properly handle Goal(com.app.progo.apk.JavaObjects.Goal).\n"
                  + " Expected:\n" + _infoGoal + "\n"
                  + " Found:\n" + _existingGoal);
        }
        // Quote has no keys or indices, and only id is NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsQuote = new HashMap<String, TableInfo.Column>(4);
        _columnsQuote.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsQuote.put("value", new TableInfo.Column("value", "TEXT", false, 0));
        _columnsQuote.put("authorName", new TableInfo.Column("authorName", "TEXT", false, 0));
        _columnsQuote.put("date", new TableInfo.Column("date", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysQuote = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesQuote = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoQuote = new TableInfo("Quote", _columnsQuote, _foreignKeysQuote, _indicesQuote);
        final TableInfo _existingQuote = TableInfo.read(_db, "Quote");
        if (! _infoQuote.equals(_existingQuote)) {
          throw new IllegalStateException("Migration didn't properly handle Quote(com.app.progo.apk.JavaObjects.Quote).\n"
                  + " Expected:\n" + _infoQuote + "\n"
                  + " Found:\n" + _existingQuote);
        }
        final HashMap<String, TableInfo.Column> _columnsCustomCategory = new HashMap<String, TableInfo.Column>(3);
        _columnsCustomCategory.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsCustomCategory.put("customCategoryName", new TableInfo.Column("customCategoryName", "TEXT", false, 0));
        _columnsCustomCategory.put("customCategoryColor", new TableInfo.Column("customCategoryColor", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCustomCategory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCustomCategory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCustomCategory = new TableInfo("CustomCategory", _columnsCustomCategory, _foreignKeysCustomCategory, _indicesCustomCategory);
        final TableInfo _existingCustomCategory = TableInfo.read(_db, "CustomCategory");
        if (! _infoCustomCategory.equals(_existingCustomCategory)) {
          throw new IllegalStateException("Migration didn't properly handle CustomCategory(com.app.progo.apk.JavaObjects.CustomCategory).\n"
                  + " Expected:\n" + _infoCustomCategory + "\n"
                  + " Found:\n" + _existingCustomCategory);
        }
      }
    }, "bd91e43a00ffc9cabb39b3d159be5bb7", "32a6c69825ee1a28066a9aff53316df1");
    // The helper opens the file under the name given to the builder, and every create, upgrade and
    // open event it sees goes to _openCallback.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Observers hear only about writes to the tables named here.
    return new InvalidationTracker(this, "Goal","Quote","CustomCategory");
  }

  @Override
  public void clearAllTables() {
    // Must run off the main thread, since assertNotMainThread rejects that case.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    final boolean _supportsDeferForeignKeys = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    try {
      // Before Lollipop, defer_foreign_keys is not used, so enforcement is switched off instead;
      // this happens outside the transaction because SQLite ignores a foreign_keys change inside
      // one.
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = FALSE");
      }
      super.beginTransaction();
      if (_supportsDeferForeignKeys) {
        // Inside the transaction, deferring the checks to commit lets the deletes run in any
        // order, even though Goal references both CustomCategory and itself.
        _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      }
      _db.execSQL("DELETE FROM `Goal`");
      _db.execSQL("DELETE FROM `Quote`");
      _db.execSQL("DELETE FROM `CustomCategory`");
      super.setTransactionSuccessful();
    } finally {
      // The finally block ends the transaction, rolling it back if a delete threw, and restores
      // enforcement before the checkpoint; VACUUM runs only outside a transaction, where SQLite
      // allows it.
      super.endTransaction();
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = TRUE");
      }
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Double-checked creation: the first caller builds the DAO under the lock, and later callers
   * return the cached one. quotesDAO and customCategoriesDAO follow the same pattern.
   */
  @Override
  public GoalsDAO goalsDAO() {
    if (_goalsDAO != null) {
      return _goalsDAO;
    } else {
      synchronized(this) {
        if(_goalsDAO == null) {
          _goalsDAO = new GoalsDAO_Impl(this);
        }
        return _goalsDAO;
      }
    }
  }

  @Override
  public QuotesDAO quotesDAO() {
    if (_quotesDAO != null) {
      return _quotesDAO;
    } else {
      synchronized(this) {
        if(_quotesDAO == null) {
          _quotesDAO = new QuotesDAO_Impl(this);
        }
        return _quotesDAO;
      }
    }
  }

  @Override
  public CustomCategoriesDAO customCategoriesDAO() {
    if (_customCategoriesDAO != null) {
      return _customCategoriesDAO;
    } else {
      synchronized(this) {
        if(_customCategoriesDAO == null) {
          _customCategoriesDAO = new CustomCategoriesDAO_Impl(this);
        }
        return _customCategoriesDAO;
      }
    }
  }
}
