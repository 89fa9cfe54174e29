/*
 * Checks the storage side of the app: the first database open seeding categories and quotes and
 * enqueuing the daily quote work, that work storing a quote id that the launcher then shows, the
 * upgrade of a version 1 file, and the two category caches. Disk reads run through onDisk and the
 * database from the shared support class. The daily work is found by its WorkManager tag, which is
 * the worker's class name. Stored quote ids match QuotesPopulator's array by position, so id n is
 * entry n - 1.
 */
package com.app.progo.apk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import androidx.work.WorkInfo;
import androidx.work.impl.WorkManagerImpl;

import com.app.progo.apk.Application.MyApplication;
import com.app.progo.apk.JavaObjects.CustomCategory;
import com.app.progo.apk.JavaObjects.Goal;
import com.app.progo.apk.JavaObjects.QuotesPopulator;
import com.app.progo.apk.Singletons.AppExecutors;
import com.app.progo.apk.Singletons.CustomCategoriesArraySingleton;
import com.app.progo.apk.Singletons.CustomCategoriesSingleton;
import com.app.progo.apk.Workers.DailyQuoteWorker;

import org.junit.Test;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class DataLayerTest extends AppTestSupport {

    /**
     * Looks the work up by the worker's class name as tag and waits at most 20 seconds for
     * WorkManager's answer, so a stalled lookup fails with a timeout instead of hanging.
     */
    private static List<WorkInfo> dailyQuoteWork() throws Exception {
        return WorkManagerImpl.getInstance().getWorkInfosByTag(DailyQuoteWorker.class.getName()).get(20, TimeUnit.SECONDS);
    }

    /**
     * Reads quoteId from the "quote" preferences; -1 means no id has been stored.
     */
    private static int storedQuoteId() {
        return MyApplication.getContext().getSharedPreferences("quote", Context.MODE_PRIVATE).getInt("quoteId", -1);
    }

    // Job 2
    @Test
    public void firstOpenSeedsQuotesAndCategoriesAndSchedulesTheDailyQuote() throws Exception {
        openDatabase();

        // Seeding gives five categories with Default at id 1, and as many Quote rows as
        // QuotesPopulator returns, counted by a raw SQL query on the disk thread.
        CustomCategory[] categories = onDisk(() -> database().customCategoriesDAO().getCustomCategoriesArray());
        assertEquals(5, categories.length);
        assertEquals(1, categories[0].getId());
        assertEquals("Default", categories[0].getCustomCategoryName());
        int quotes = onDisk(() -> {
            android.database.Cursor cursor = database().query("SELECT COUNT(*) FROM Quote", null);
            cursor.moveToFirst();
            int count = cursor.getInt(0);
            cursor.close();
            return count;
        });
        assertEquals(QuotesPopulator.populateQuotes().length, quotes);
        // Exactly one daily quote work item exists after the first open, enqueued but not yet run.
        List<WorkInfo> work = dailyQuoteWork();
        assertEquals(1, work.size());
        assertEquals(WorkInfo.State.ENQUEUED, work.get(0).getState());
    }

    // Job 3: WorkManager runs the enqueued work as its scheduler would; the launcher shows that quote.
    @Test
    public void dailyQuoteWorkStoresTheIdOfAQuoteThatTheLauncherShows() throws Exception {
        openDatabase();
        String workId = dailyQuoteWork().get(0).getId().toString();
        // The work may report done only once the id is stored, even while the disk thread is busy.
        CountDownLatch done = new CountDownLatch(1);
        int[] idWhenDone = {-1};
        // The listener fires when the processor finishes the work and records the id stored at
        // that moment.
        WorkManagerImpl.getInstance().getProcessor().addExecutionListener((id, needsReschedule) -> {
            idWhenDone[0] = storedQuoteId();
            done.countDown();
        });
        // Occupying the disk executor until the work ends, or for two seconds, means an id seen by
        // the listener cannot come from a task queued behind this one.
        AppExecutors.getInstance().diskIO().execute(() -> {
            try {
                done.await(2, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        });

        // startWork runs the enqueued work directly; the loop then polls up to 200 times, 50 ms
        // apart (about 10 seconds), idling the main looper so main-thread callbacks get to run.
        assertTrue(WorkManagerImpl.getInstance().getProcessor().startWork(workId));
        for (int i = 0; i < 200 && done.getCount() > 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // An id of n maps to array entry n - 1; for example id 1 is the first quote, and the
        // launcher header must show that quote's text.
        int quoteId = idWhenDone[0];
        assertTrue(quoteId >= 1 && quoteId <= QuotesPopulator.populateQuotes().length);
        assertEquals(QuotesPopulator.populateQuotes()[quoteId - 1].getValue(), LauncherTest.start().headerTextView.getText().toString());
    }

    // Job 15
    @Test
    public void versionOneFileOpensAsVersionFourWithItsGoals() throws Exception {
        Context context = MyApplication.getContext();
        // Writes a version 1 file named "goals" by hand: Goal without custom category or link
        // columns, Quote with a date column, two goals and one quote.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("goals"), null);
        old.execSQL("CREATE TABLE `Goal` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `goalName` TEXT, `done` INTEGER NOT NULL, `date` TEXT, `goalCategory` INTEGER NOT NULL)");
        old.execSQL("CREATE TABLE `Quote` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `value` TEXT, `authorName` TEXT, `date` INTEGER)");
        old.execSQL("INSERT INTO Goal (goalName, done, date, goalCategory) VALUES ('Run', 1, '1-0-2019', 1), ('Read', 0, '2019', 4)");
        old.execSQL("INSERT INTO Quote (value, authorName) VALUES ('Old quote', 'Someone')");
        old.setVersion(1);
        old.close();

        // Reading the goals opens the file through the app's database, which must migrate it; the
        // version read afterwards has to be 4.
        Goal run = goal(1);
        Goal read = goal(2);
        settle();

        assertEquals(4, onDisk(() -> database().getOpenHelper().getReadableDatabase().getVersion()).intValue());
        // Old rows keep their fields; Run gains custom category 1, Default, and Read keeps its
        // goalCategory of 4.
        assertEquals("Run", run.getGoalName());
        assertTrue(run.isDone());
        assertEquals("1-0-2019", run.getDate());
        assertEquals(1, run.getCustomCategoryId());
        assertEquals("Read", read.getGoalName());
        assertEquals(4, read.getGoalCategory());
        assertEquals("Default", onDisk(() -> database().customCategoriesDAO().getCustomCategoriesArray())[0].getCustomCategoryName());
        // A quote id is stored for an upgraded file as well as for a new one.
        int quoteId = storedQuoteId();
        assertTrue(quoteId >= 1);

        // Marking an old goal done writes its link back: it must be no link, not a link to goal 0.
        read.setDone(true);
        // updateGoal writes the whole goal back, so the read-back below checks that its linked
        // goal id came through as null.
        onDisk(() -> {
            database().goalsDAO().updateGoal(read);
            return null;
        });
        assertTrue(goal(2).isDone());
        assertNull(goal(2).getLinkedGoalId());
    }

    // Job 16
    @Test
    public void categoryCachesHandOutTheCategoriesOnceLoaded() throws Exception {
        openDatabase();

        // The first calls start the loads on the disk thread.
        CustomCategoriesSingleton.getCustomCategories();
        CustomCategoriesArraySingleton.getCustomCategories();
        settle();

        // Once settled, both caches return the five categories, and the array keeps table order,
        // so index 4 holds Business.
        assertEquals(5, CustomCategoriesSingleton.getCustomCategories().size());
        assertEquals("Business", CustomCategoriesArraySingleton.getCustomCategories()[4].getCustomCategoryName());
    }
}
