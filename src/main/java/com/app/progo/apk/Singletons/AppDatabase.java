package com.app.progo.apk.Singletons;

import android.annotation.SuppressLint;
import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.room.Database;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.TypeConverters;
import android.arch.persistence.room.migration.Migration;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.app.progo.apk.Application.MyApplication;
import com.app.progo.apk.DAOs.CustomCategoriesDAO;
import com.app.progo.apk.DAOs.GoalsDAO;
import com.app.progo.apk.DAOs.QuotesDAO;
import com.app.progo.apk.JavaObjects.CustomCategory;
import com.app.progo.apk.JavaObjects.DateTypeConverter;
import com.app.progo.apk.JavaObjects.Goal;
import com.app.progo.apk.JavaObjects.Quote;
import com.app.progo.apk.JavaObjects.QuotesPopulator;
import com.app.progo.apk.Workers.DailyQuoteWorker;

import java.util.concurrent.TimeUnit;

/**
 * Version 4 must equal the Delegate version in AppDatabase_Impl and the last migration's target. A
 * version 1 file runs MIGRATION_1_2, then 2_3, then 3_4, in that order.
 */
@Database(entities = {Goal.class, Quote.class, CustomCategory.class}, version = 4, exportSchema = false)
@TypeConverters(DateTypeConverter.class)
public abstract class AppDatabase extends RoomDatabase {
    private static final String DATABASE_NAME = "goals";
    private static volatile AppDatabase sInstance;

    // Returns the one process-wide database and builds it on the first call; a thread that waited
    // for the lock finds it built. quotesCallback fires only when the file is newly created, so
    // upgraded installs are seeded by the migrations instead.
    public static AppDatabase getInstance(Context context) {
        if (sInstance == null) {
            synchronized (LOCK) {
                if (sInstance == null)
                    sInstance = Room.databaseBuilder(context, AppDatabase.class, DATABASE_NAME)
                            .addCallback(quotesCallback)
                            .addMigrations(MIGRATION_1_2, MIGRATION_2_3, MIGRATION_3_4)
                            .build();

            }
        }
        return sInstance;
    }

    private static final Object LOCK = new Object();

    // Seeds a newly created database with the quotes and the five starting categories, and
    // schedules the daily quote job.
    static RoomDatabase.Callback quotesCallback = new RoomDatabase.Callback() {
        @Override
        public void onCreate(@NonNull SupportSQLiteDatabase db) {
            super.onCreate(db);
            // The inserts go through sInstance on the disk executor, so they depend on getInstance
            // having assigned sInstance by the time the task runs.
            AppExecutors.getInstance().diskIO().execute(new Runnable() {
                @SuppressLint("CommitPrefEdits")
                @Override
                public void run() {
                    for (Quote q : QuotesPopulator.populateQuotes()) {
                        sInstance.quotesDAO().insertQuote(q);
                    }

                    // Default goes in first. This matches MIGRATION_1_2, where Default is the
                    // first CustomCategory row and existing goals are given customCategoryId 1.
                    sInstance.customCategoriesDAO().insertCustomCategory(new CustomCategory(
                            "Default", "#06b47d"
                    ));

                    sInstance.customCategoriesDAO().insertCustomCategory(new CustomCategory(
                            "Relationships", "#a01010"
                    ));

                    sInstance.customCategoriesDAO().insertCustomCategory(new CustomCategory(
                            "Fitness", "#75f945"
                    ));

                    sInstance.customCategoriesDAO().insertCustomCategory(new CustomCategory(
                            "Education", "#ebf221"
                    ));

                    sInstance.customCategoriesDAO().insertCustomCategory(new CustomCategory(
                            "Business", "#2878e0"
                    ));

                }
            });

            // Enqueued only from onCreate, so it is scheduled once per newly created database and
            // repeats every 24 hours.
            PeriodicWorkRequest request =
                    new PeriodicWorkRequest.Builder(DailyQuoteWorker
                            .class, 24, TimeUnit.HOURS)
                            .build();

            WorkManager.getInstance().enqueue(request);
        }
    };

    /**
     * Adds new columns "description" "priority" to Goal table
     * Deletes and repopulates the Quote table
     */
    static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        // Order matters here. CustomCategory and its Default row must exist before Goal is
        // rebuilt, so that customCategoryId 1 on the copied rows refers to a real category. The
        // Goal table can only be rebuilt after the two ADD COLUMN steps, because the copy selects
        // those columns from GoalTemp.
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // Add columns
            database.execSQL("ALTER TABLE Goal ADD COLUMN priority INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE Goal ADD COLUMN description TEXT");

            // Delete and repopulate Quote table
            database.execSQL("DELETE FROM Quote");
            // The refill runs on the disk executor after migrate returns, through sInstance. Until
            // that task finishes, the Quote table is empty.
            AppExecutors.getInstance().diskIO().execute(new Runnable() {
                @Override
                public void run() {
                    for (Quote q : QuotesPopulator.populateQuotes()) {
                        sInstance.quotesDAO().insertQuote(q);
                    }

                    // The id is picked from the refilled rows. An id saved before the DELETE would
                    // no longer match any quote.
                    int quoteId = sInstance.quotesDAO().getRandomQuoteId();
                    @SuppressLint("CommitPrefEdits")
                    SharedPreferences.Editor prefs = MyApplication.getContext().getSharedPreferences("quote", Context.MODE_PRIVATE).edit();
                    prefs.putInt("quoteId", quoteId);
                    prefs.apply();

                }
            });

            // Create custom category table
            database.execSQL(
                    "CREATE TABLE IF NOT EXISTS`CustomCategory` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                            "`customCategoryName` TEXT, " +
                            "`customCategoryColor` TEXT)");

            // Put default category in
            database.execSQL("INSERT INTO CustomCategory(customCategoryName, customCategoryColor) VALUES (\"Default\", \"#06b47d\")");

            // Add new foreign key column to Goal table and set default to 1
            database.execSQL("ALTER TABLE Goal ADD COLUMN customCategoryId INTEGER NOT NULL DEFAULT 1");


            // --------- This next part is required to add foreign key constraint on an existing table -------- //

            // First rename the existing table
            database.execSQL("ALTER TABLE Goal RENAME TO GoalTemp");
            // Then create the new Goal table with foreign key constraint
            database.execSQL(
                    "CREATE TABLE IF NOT EXISTS `Goal` (" +
                            "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                            "`goalName` TEXT, " +
                            "`done` INTEGER NOT NULL, " +
                            "`date` TEXT, " +
                            "`goalCategory` INTEGER NOT NULL, " +
                            "`priority` INTEGER NOT NULL, " +
                            "`description` TEXT, " +
                            "`customCategoryId` INTEGER DEFAULT 1 NOT NULL, " +
                            "FOREIGN KEY(`customCategoryId`) " +
                            "REFERENCES `CustomCategory`(`id`) ON UPDATE NO ACTION ON DELETE SET DEFAULT " +
                            ")");

            // Then insert values from temp table to new table
            database.execSQL("INSERT INTO Goal (id, goalName, done, date, goalCategory, priority, description, customCategoryId) " +
                    "SELECT id, goalName, done, date, goalCategory, priority, description, customCategoryId " +
                    "FROM GoalTemp");

            // Next delete the temp table
            database.execSQL("DROP TABLE GoalTemp");
        }
    };

    // Existing goals get linkedGoalId 0 from the ADD COLUMN default. The copy carries that 0 over,
    // so the new table's default of 1 never applies to them; MIGRATION_3_4 turns the 0 into NULL.
    static final Migration MIGRATION_2_3 = new Migration(2, 3) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // Add new foreign key column to Goal table and set default to 0
            database.execSQL("ALTER TABLE Goal ADD COLUMN linkedGoalId INTEGER NOT NULL DEFAULT 0");


            // --------- This next part is required to add foreign key constraint on an existing table -------- //

            // First rename the existing table
            database.execSQL("ALTER TABLE Goal RENAME TO GoalTemp");
            // Then create the new Goal table with foreign key constraint
            database.execSQL(
                    "CREATE TABLE IF NOT EXISTS `Goal` (" +
                            "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                            "`goalName` TEXT, " +
                            "`done` INTEGER NOT NULL, " +
                            "`date` TEXT, " +
                            "`goalCategory` INTEGER NOT NULL, " +
                            "`priority` INTEGER NOT NULL, " +
                            "`description` TEXT, " +
                            "`customCategoryId` INTEGER DEFAULT 1 NOT NULL, " +
                            "linkedGoalId INTEGER DEFAULT 1, " +
                            "FOREIGN KEY(`customCategoryId`) " +
                            "REFERENCES `CustomCategory`(`id`) ON UPDATE NO ACTION ON DELETE SET DEFAULT, " +
                            "FOREIGN KEY(`linkedGoalId`) " +
                            "REFERENCES `Goal`(`id`) ON UPDATE NO ACTION ON DELETE SET DEFAULT " +
                            ")");

            // Then insert values from temp table to new table
            database.execSQL("INSERT INTO Goal (id, goalName, done, date, goalCategory, priority, description, customCategoryId, linkedGoalId) " +
                    "SELECT id, goalName, done, date, goalCategory, priority, description, customCategoryId, linkedGoalId " +
                    "FROM GoalTemp");

            // Next delete the temp table
            database.execSQL("DROP TABLE GoalTemp");
        }
    };

    // Rebuilds Goal without the column defaults and with linkedGoalId nullable, so its shape
    // matches the Goal table that createAllTables makes for new installs. linkedGoalId values are
    // copied, then the 0 of MIGRATION_2_3, a link to no goal, becomes NULL (no link).
    static final Migration MIGRATION_3_4 = new Migration(3, 4) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {

            // --------- This next part is required to add foreign key constraint on an existing table -------- //

            // First rename the existing table
            database.execSQL("ALTER TABLE Goal RENAME TO GoalTemp");
            // Then create the new Goal table with foreign key constraint
            database.execSQL(
                    "CREATE TABLE IF NOT EXISTS `Goal`(" +
                            "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                            "`goalName` TEXT, " +
                            "`done` INTEGER NOT NULL, " +
                            "`date` TEXT, " +
                            "`goalCategory` INTEGER NOT NULL, " +
                            "`priority` INTEGER NOT NULL, " +
                            "`description` TEXT, " +
                            "`customCategoryId` INTEGER NOT NULL, " +
                            "`linkedGoalId` INTEGER, " +
                            "FOREIGN KEY(`customCategoryId`) " +
                            "REFERENCES `CustomCategory`(`id`) ON UPDATE NO ACTION ON DELETE SET DEFAULT , " +
                            "FOREIGN KEY(`linkedGoalId`) " +
                            "REFERENCES `Goal`(`id`) ON UPDATE NO ACTION ON DELETE SET DEFAULT" +
                            ")");

            // Then insert values from temp table to new table
            database.execSQL("INSERT INTO Goal (id, goalName, done, date, goalCategory, priority, description, customCategoryId, linkedGoalId) " +
                    "SELECT id, goalName, done, date, goalCategory, priority, description, customCategoryId, linkedGoalId " +
                    "FROM GoalTemp");
            database.execSQL("UPDATE Goal SET linkedGoalId = NULL WHERE linkedGoalId = ?", new Object[]{0});

            // Next delete the temp table
            database.execSQL("DROP TABLE GoalTemp");
        }
    };

    // Each accessor returns one shared DAO per database instance.
    public abstract GoalsDAO goalsDAO();

    public abstract QuotesDAO quotesDAO();

    public abstract CustomCategoriesDAO customCategoriesDAO();

}
