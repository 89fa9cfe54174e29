package com.app.progo.apk;

import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.arch.core.executor.ArchTaskExecutor;
import android.arch.core.executor.TaskExecutor;
import android.arch.lifecycle.ViewModelProvider;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.WorkManagerInitializer;

import com.app.progo.apk.JavaObjects.Goal;
import com.app.progo.apk.Singletons.AppDatabase;
import com.app.progo.apk.Singletons.AppExecutors;
import com.app.progo.apk.Singletons.CustomCategoriesArraySingleton;
import com.app.progo.apk.Singletons.CustomCategoriesSingleton;
import com.app.progo.apk.Singletons.ThemeSingleton;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/**
 * What the host does for the app here: starts WorkManager's provider as Android does at process
 * start, gives Room's LiveData one background thread that tests can wait for, and clears the
 * process-wide state that Robolectric keeps from one test to the next.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {
    private static ExecutorService archIO;

    @Before
    public void startProcess() throws Exception {
        archIO = Executors.newSingleThreadExecutor();
        final Handler main = new Handler(Looper.getMainLooper());
        ArchTaskExecutor.getInstance().setDelegate(new TaskExecutor() {
            @Override
            public void executeOnDiskIO(Runnable runnable) {
                archIO.execute(runnable);
            }

            @Override
            public void postToMainThread(Runnable runnable) {
                main.post(runnable);
            }

            @Override
            public boolean isMainThread() {
                return Looper.getMainLooper().getThread() == Thread.currentThread();
            }
        });
        Robolectric.setupContentProvider(WorkManagerInitializer.class, "com.app.progo.apk.workmanager-init");
    }

    @After
    public void endProcess() throws Exception {
        settle();
        AppDatabase database = (AppDatabase) setStatic(AppDatabase.class, "sInstance", null);
        if (database != null) {
            onDisk(() -> {
                database.close();
                return null;
            });
        }
        WorkManagerImpl.setDelegate(null);
        setStatic(WorkManagerImpl.class, "sDefaultInstance", null);
        // lifecycle keeps the first factory, and with it the first test's Application.
        setStatic(ViewModelProvider.AndroidViewModelFactory.class, "sInstance", null);
        setStatic(ThemeSingleton.class, "isInitialized", false);
        setStatic(CustomCategoriesSingleton.class, "customCategories", null);
        setStatic(CustomCategoriesArraySingleton.class, "customCategories", null);
        ArchTaskExecutor.getInstance().setDelegate(null);
        archIO.shutdown();
    }

    private static Object setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        Object old = field.get(null);
        field.set(null, value);
        return old;
    }

    protected static AppDatabase database() {
        return AppDatabase.getInstance(RuntimeEnvironment.getApplication());
    }

    /** Runs work on the app's disk thread, where Room allows queries, and waits for it. */
    protected static <T> T onDisk(Callable<T> work) throws Exception {
        FutureTask<T> task = new FutureTask<>(work);
        AppExecutors.getInstance().diskIO().execute(task);
        return task.get(20, TimeUnit.SECONDS);
    }

    /** Starts the screen that a menu entry of the given activity opens. */
    protected static <T extends Activity> T openFromMenu(Activity from, int itemId, Class<T> type) throws Exception {
        shadowOf(from).clickMenuItem(itemId);
        return open(from, type);
    }

    /** Starts the screen that the given activity asked for last, as Android would. */
    protected static <T extends Activity> T open(Activity from, Class<T> type) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    /** Lets the disk thread, Room's LiveData thread and the main looper run until all is still. */
    protected static void settle() throws Exception {
        for (int i = 0; i < 8; i++) {
            onDisk(() -> null);
            archIO.submit(() -> { }).get(20, TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** Opens the database as the app's first screen does, and lets the first start's seeding run. */
    protected static void openDatabase() throws Exception {
        onDisk(() -> database().quotesDAO().getRandomQuoteId());
        settle();
    }

    protected static Goal goal(int id) throws Exception {
        return onDisk(() -> database().goalsDAO().loadGoalByIdNoLiveData(id));
    }

    protected static void insert(Goal goal, String date) throws Exception {
        goal.setDate(date);
        onDisk(() -> {
            database().goalsDAO().insertGoal(goal);
            return null;
        });
    }
}
