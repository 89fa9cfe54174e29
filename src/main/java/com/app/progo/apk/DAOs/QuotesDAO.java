/*
 * Declares Room reads and a write for the Quote table, including two that pick one row at random.
 */
package com.app.progo.apk.DAOs;

import android.arch.lifecycle.LiveData;
import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import com.app.progo.apk.JavaObjects.Quote;

import java.util.List;

@Dao
public interface QuotesDAO {

    /**
     * IGNORE skips an insert whose key clashes with an existing row instead of throwing.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    void insertQuote(Quote quote);

    @Query("SELECT * FROM Quote")
    LiveData<List<Quote>> getAllQuotes();

    /**
     * ORDER BY RANDOM() shuffles every row before LIMIT 1 keeps one.
     */
    @Query("SELECT * FROM Quote ORDER BY RANDOM() LIMIT 1")
    LiveData<Quote> getQuote();

    @Query("SELECT * FROM Quote WHERE id = :quoteId LIMIT 1")
    LiveData<Quote> loadQuoteById(int quoteId);


    @Query("SELECT id FROM Quote ORDER BY RANDOM() LIMIT 1")
    int getRandomQuoteId();
}
