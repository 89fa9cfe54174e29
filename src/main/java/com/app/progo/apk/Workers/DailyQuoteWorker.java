package com.app.progo.apk.Workers;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.app.progo.apk.Singletons.AppDatabase;
import com.app.progo.apk.Singletons.AppExecutors;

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

    public void saveRandomQuoteId() {
        final AppDatabase database = AppDatabase.getInstance(context);

        // The query and the preference write run on the disk executor, not on the worker's own
        // thread. Exceptions thrown inside this Runnable do not reach the catch in doWork.
        AppExecutors.getInstance().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                int quoteId = database.quotesDAO().getRandomQuoteId();
                SharedPreferences.Editor preferencesEditor =
                        context.getSharedPreferences("quote", Context.MODE_PRIVATE).edit();
                preferencesEditor.putInt("quoteId", quoteId);
                preferencesEditor.apply();
            }
        });
    }
}
