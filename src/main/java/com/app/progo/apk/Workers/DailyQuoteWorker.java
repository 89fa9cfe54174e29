package com.app.progo.apk.Workers;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.app.progo.apk.Singletons.AppDatabase;
import com.app.progo.apk.Singletons.AppExecutors;

import java.util.concurrent.FutureTask;

/**
 * Stores a random quote id in the "quote" preferences under "quoteId", for screens that show the
 * daily quote.
 */
public class DailyQuoteWorker extends Worker {
     private Context context;
    public DailyQuoteWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public ListenableWorker.Result doWork() {
        // The context is taken from getApplicationContext() so the database and preferences are
        // opened against the application context.
        try {
            context = getApplicationContext();
            saveRandomQuoteId();
        }
        catch (Exception e) {
            // retry() asks WorkManager to run this work again later.
            return ListenableWorker.Result.retry();
        }
        return ListenableWorker.Result.success();
    }

    public void saveRandomQuoteId() throws Exception {
        final AppDatabase database = AppDatabase.getInstance(context);

        // The query and the preference write run on the disk executor, not on the worker's own
        // thread. The worker waits for them, and get() rethrows what they throw, so that doWork
        // reports success only once the id is stored and retries on a failure.
        FutureTask<Void> task = new FutureTask<>(new Runnable() {
            @Override
            public void run() {
                int quoteId = database.quotesDAO().getRandomQuoteId();
                SharedPreferences.Editor preferencesEditor =
                        context.getSharedPreferences("quote", Context.MODE_PRIVATE).edit();
                preferencesEditor.putInt("quoteId", quoteId);
                if (!preferencesEditor.commit())
                    throw new IllegalStateException("quoteId was not written");
            }
        }, null);
        AppExecutors.getInstance().diskIO().execute(task);
        task.get();
    }
}
