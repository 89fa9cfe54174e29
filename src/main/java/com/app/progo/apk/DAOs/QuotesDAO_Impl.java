/*
 * Stores Quote rows and reads them back. An insert runs in its own transaction. The LiveData reads
 * pass their query to __observe, whose boolean chooses between a single quote and the whole list,
 * cast to the caller's type. getRandomQuoteId runs its query once on the calling thread. Dates go
 * through DateTypeConverter in both directions, so a null Date is stored as NULL and comes back as
 * null.
 */
package com.app.progo.apk.DAOs;

import android.arch.lifecycle.ComputableLiveData;
import android.arch.lifecycle.LiveData;
import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.InvalidationTracker.Observer;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;
import android.support.annotation.NonNull;

import com.app.progo.apk.JavaObjects.DateTypeConverter;
import com.app.progo.apk.JavaObjects.Quote;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Room DAO implementation of QuotesDAO: each LiveData read reruns its query whenever the Quote
 * table changes. The date column holds DateTypeConverter's milliseconds.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public class QuotesDAO_Impl implements QuotesDAO {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfQuote;

  public QuotesDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfQuote = new EntityInsertionAdapter<Quote>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE skips a quote whose key already exists instead of throwing.
        return "INSERT OR IGNORE INTO `Quote`(`id`,`value`,`authorName`,`date`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Quote value) {
        // This value is bound into nullif(?, 0), so an id of 0 becomes NULL and SQLite assigns the
        // key.
        stmt.bindLong(1, value.getId());
        if (value.getValue() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getValue());
        }
        if (value.getAuthorName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAuthorName());
        }
        // toTimestamp returns null for a null date, and null is bound as NULL.
        final Long _tmp = DateTypeConverter.toTimestamp(value.getDate());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp);
        }
      }
    };
  }

  @Override
  public void insertQuote(Quote quote) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfQuote.insert(quote);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  private static Quote __entityCursorConverter_Quote(Cursor _cursor) {
    final int _tmpId = _cursor.getInt(_cursor.getColumnIndexOrThrow("id"));
    final String _tmpValue = _cursor.getString(_cursor.getColumnIndexOrThrow("value"));
    final String _tmpAuthorName = _cursor.getString(_cursor.getColumnIndexOrThrow("authorName"));
    final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
    // The date is read as a nullable Long, so a NULL column gives a null Date instead of the
    // epoch.
    final Long _tmp = _cursor.isNull(_cursorIndexOfDate) ? null : _cursor.getLong(_cursorIndexOfDate);
    return new Quote(_tmpId,_tmpValue,_tmpAuthorName,DateTypeConverter.toDate(_tmp));
  }

  // One LiveData per query: the compute reruns whenever the Quote table changes, and the query is
  // released in finalize because every recompute reuses it. Without a row, a single quote is null.
  private <T> LiveData<T> __observe(final RoomSQLiteQuery _statement, final boolean _single) {
    return new ComputableLiveData<T>() {
      private Observer _observer;

      @Override
      protected T compute() {
        if (_observer == null) {
          _observer = new Observer("Quote") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          // The cast is unchecked, so the flag must match T: true for LiveData<Quote>, false for
          // LiveData<List<Quote>>.
          if (_single) {
            return (T) (_cursor.moveToFirst() ? __entityCursorConverter_Quote(_cursor) : null);
          }
          final List<Quote> _result = new ArrayList<Quote>(_cursor.getCount());
          // moveToNext visits each row once, and an empty table gives an empty list.
          while(_cursor.moveToNext()) {
            _result.add(__entityCursorConverter_Quote(_cursor));
          }
          return (T) _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public LiveData<List<Quote>> getAllQuotes() {
    final String _sql = "SELECT * FROM Quote";
    return __observe(RoomSQLiteQuery.acquire(_sql, 0), false);
  }

  @Override
  public LiveData<Quote> getQuote() {
    // RANDOM() is evaluated again on every recompute, so any change to the Quote table can replace
    // the shown quote with another one.
    final String _sql = "SELECT * FROM Quote ORDER BY RANDOM() LIMIT 1";
    return __observe(RoomSQLiteQuery.acquire(_sql, 0), true);
  }

  @Override
  public LiveData<Quote> loadQuoteById(int quoteId) {
    final String _sql = "SELECT * FROM Quote WHERE id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // An id with no row gives null, through the single-row branch of __observe.
    _statement.bindLong(1, quoteId);
    return __observe(_statement, true);
  }

  @Override
  public int getRandomQuoteId() {
    final String _sql = "SELECT id FROM Quote ORDER BY RANDOM() LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // This read is not LiveData: it runs once, and the statement is released in finally along with
    // the cursor.
    final Cursor _cursor = __db.query(_statement);
    try {
      // An empty table gives 0, which no quote has.
      return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
