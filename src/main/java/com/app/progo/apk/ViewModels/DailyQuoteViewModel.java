/*
 * Looks up the quote whose id is saved in the private "quote" preferences and exposes it as
 * LiveData. The id is resolved once, in the constructor.
 */
package com.app.progo.apk.ViewModels;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import com.app.progo.apk.JavaObjects.Quote;
import com.app.progo.apk.Singletons.AppDatabase;

public class DailyQuoteViewModel extends AndroidViewModel {

    private LiveData<Quote> dailyQuote;

    public DailyQuoteViewModel(@NonNull Application application) {
        super(application);

        Context context = getApplication().getApplicationContext();
        AppDatabase database = AppDatabase.getInstance(getApplication());

        SharedPreferences sharedPreferences = context.getSharedPreferences("quote", Context.MODE_PRIVATE);
        // A missing key gives id 1. The id is read only here, so a later change to the preference
        // does not switch the quote this instance observes.
        int dailyQuoteId = sharedPreferences.getInt("quoteId", 1);

        dailyQuote = database.quotesDAO().loadQuoteById(dailyQuoteId);
    }

    public LiveData<Quote> getDailyQuote() {
        return dailyQuote;
    }
}
