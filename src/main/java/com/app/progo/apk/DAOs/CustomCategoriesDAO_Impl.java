/*
 * Carries out each CustomCategoriesDAO call against the RoomDatabase given to the constructor,
 * which builds one prepared adapter or statement per write and keeps them for the object's life.
 * Each write runs inside its own transaction that commits only if the statement finishes without
 * throwing. The one-shot reads run the query at once, copy every cursor row into a CustomCategory
 * and release cursor and query in finally. The LiveData reads keep their query, rerun it whenever
 * the invalidation tracker reports a change to the CustomCategory table, and release it only when
 * finalized.
 */
package com.app.progo.apk.DAOs;

import android.arch.lifecycle.ComputableLiveData;
import android.arch.lifecycle.LiveData;
import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.InvalidationTracker.Observer;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;
import android.support.annotation.NonNull;

import com.app.progo.apk.JavaObjects.CustomCategory;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public class CustomCategoriesDAO_Impl implements CustomCategoriesDAO {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfCustomCategory;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfCustomCategory;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfCustomCategory;

  private final SharedSQLiteStatement __preparedStmtOfDeleteCustomCategoryById;

  public CustomCategoriesDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCustomCategory = new EntityInsertionAdapter<CustomCategory>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) binds an id of 0 as NULL rather than storing 0, while an id of 7 is written
        // as 7; OR ABORT makes a clash with an existing key throw instead of overwriting the row.
        return "INSERT OR ABORT INTO `CustomCategory`(`id`,`customCategoryName`,`customCategoryColor`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CustomCategory value) {
        stmt.bindLong(1, value.getId());
        // Nullable columns go through bindNull because bindString does not accept a null value.
        if (value.getCustomCategoryName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCustomCategoryName());
        }
        if (value.getCustomCategoryColor() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCustomCategoryColor());
        }
      }
    };
    this.__deletionAdapterOfCustomCategory = new EntityDeletionOrUpdateAdapter<CustomCategory>(__db) {
      @Override
      public String createQuery() {
        // Only the id decides which row is removed, so the name and color of the passed object
        // play no part.
        return "DELETE FROM `CustomCategory` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CustomCategory value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfCustomCategory = new EntityDeletionOrUpdateAdapter<CustomCategory>(__db) {
      @Override
      public String createQuery() {
        // The id fills both the SET and the WHERE, so an update never moves a row to another key;
        // OR REPLACE drops any row whose uniqueness the new values would clash with instead of
        // failing.
        return "UPDATE OR REPLACE `CustomCategory` SET `id` = ?,`customCategoryName` = ?,`customCategoryColor` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CustomCategory value) {
        stmt.bindLong(1, value.getId());
        if (value.getCustomCategoryName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCustomCategoryName());
        }
        if (value.getCustomCategoryColor() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCustomCategoryColor());
        }
        // Parameter 4 is the WHERE id; it repeats parameter 1, so the row is found by the object's
        // own id.
        stmt.bindLong(4, value.getId());
      }
    };
    // The shared statement is compiled once and reused across calls, so each acquire must be
    // paired with a release.
    this.__preparedStmtOfDeleteCustomCategoryById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        String _query = "DELETE FROM CustomCategory WHERE id = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertCustomCategory(CustomCategory newCustomCategory) {
    // Begin, mark successful, then end in finally: if insert throws, setTransactionSuccessful is
    // skipped and endTransaction rolls the write back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfCustomCategory.insert(newCustomCategory);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteCustomCategory(CustomCategory customCategoryToDelete) {
    __db.beginTransaction();
    try {
      // handle's count of removed rows is dropped, so deleting an object whose id matches no row
      // does nothing and raises no error.
      __deletionAdapterOfCustomCategory.handle(customCategoryToDelete);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateCustomCategory(CustomCategory updatedCustomCategory) {
    __db.beginTransaction();
    try {
      // An id that matches no row updates nothing and is not reported.
      __updateAdapterOfCustomCategory.handle(updatedCustomCategory);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteCustomCategoryById(int id) {
    // Acquired before the transaction and released after endTransaction in finally, so the
    // statement is handed back even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteCustomCategoryById.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // Each call rebinds the single parameter, replacing the value left on the shared statement
      // by the previous call.
      _stmt.bindLong(_argIndex, id);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteCustomCategoryById.release(_stmt);
    }
  }

  @Override
  public LiveData<List<CustomCategory>> loadAllCustomCategories() {
    final String _sql = "SELECT * FROM CustomCategory";
    // This query outlives the method because compute reruns it each time, so it is released in
    // finalize rather than in a finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<List<CustomCategory>>() {
      private Observer _observer;

      @Override
      protected List<CustomCategory> compute() {
        // The observer is created on the first compute only, so later recomputes do not register
        // it again.
        if (_observer == null) {
          _observer = new Observer("CustomCategory") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          // A weak registration lets the tracker drop the observer once this LiveData is no longer
          // referenced; invalidate then schedules another compute, reloading the whole list after
          // any change to the table.
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          // getColumnIndexOrThrow throws IllegalArgumentException if the result lacks the column,
          // rather than returning -1.
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfCustomCategoryName = _cursor.getColumnIndexOrThrow("customCategoryName");
          final int _cursorIndexOfCustomCategoryColor = _cursor.getColumnIndexOrThrow("customCategoryColor");
          // Presized to the row count; an empty table gives an empty list, not null.
          final List<CustomCategory> _result = new ArrayList<CustomCategory>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CustomCategory _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpCustomCategoryName;
            _tmpCustomCategoryName = _cursor.getString(_cursorIndexOfCustomCategoryName);
            final String _tmpCustomCategoryColor;
            _tmpCustomCategoryColor = _cursor.getString(_cursorIndexOfCustomCategoryColor);
            _item = new CustomCategory(_tmpId,_tmpCustomCategoryName,_tmpCustomCategoryColor);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed on every run, but the query stays open for the next compute.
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
  public CustomCategory[] getCustomCategoriesArray() {
    final String _sql = "SELECT * FROM CustomCategory";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Runs synchronously on the calling thread and returns a snapshot that does not follow later
    // changes.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfCustomCategoryName = _cursor.getColumnIndexOrThrow("customCategoryName");
      final int _cursorIndexOfCustomCategoryColor = _cursor.getColumnIndexOrThrow("customCategoryColor");
      // Sized from getCount and filled in cursor order: with three rows, _index goes 0, 1, 2 and
      // ends at 3, the array length.
      final CustomCategory[] _result = new CustomCategory[_cursor.getCount()];
      int _index = 0;
      while(_cursor.moveToNext()) {
        final CustomCategory _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpCustomCategoryName;
        _tmpCustomCategoryName = _cursor.getString(_cursorIndexOfCustomCategoryName);
        final String _tmpCustomCategoryColor;
        _tmpCustomCategoryColor = _cursor.getString(_cursorIndexOfCustomCategoryColor);
        _item = new CustomCategory(_tmpId,_tmpCustomCategoryName,_tmpCustomCategoryColor);
        _result[_index] = _item;
        _index ++;
      }
      return _result;
    } finally {
      _cursor.close();
      // Unlike the LiveData reads, this query is used once and is released together with the
      // cursor.
      _statement.release();
    }
  }

  @Override
  public List<CustomCategory> getCustomCategoriesList() {
    final String _sql = "SELECT * FROM CustomCategory";
    // Same rows as getCustomCategoriesArray, collected into an ArrayList instead.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfCustomCategoryName = _cursor.getColumnIndexOrThrow("customCategoryName");
      final int _cursorIndexOfCustomCategoryColor = _cursor.getColumnIndexOrThrow("customCategoryColor");
      final List<CustomCategory> _result = new ArrayList<CustomCategory>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CustomCategory _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpCustomCategoryName;
        _tmpCustomCategoryName = _cursor.getString(_cursorIndexOfCustomCategoryName);
        final String _tmpCustomCategoryColor;
        _tmpCustomCategoryColor = _cursor.getString(_cursorIndexOfCustomCategoryColor);
        _item = new CustomCategory(_tmpId,_tmpCustomCategoryName,_tmpCustomCategoryColor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<CustomCategory[]> getCustomCategoriesArrayLiveData() {
    final String _sql = "SELECT * FROM CustomCategory";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Works like loadAllCustomCategories but delivers a new array on each recompute.
    return new ComputableLiveData<CustomCategory[]>() {
      private Observer _observer;

      @Override
      protected CustomCategory[] compute() {
        if (_observer == null) {
          _observer = new Observer("CustomCategory") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfCustomCategoryName = _cursor.getColumnIndexOrThrow("customCategoryName");
          final int _cursorIndexOfCustomCategoryColor = _cursor.getColumnIndexOrThrow("customCategoryColor");
          final CustomCategory[] _result = new CustomCategory[_cursor.getCount()];
          int _index = 0;
         while(_cursor.moveToNext()) {
            final CustomCategory _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpCustomCategoryName;
            _tmpCustomCategoryName = _cursor.getString(_cursorIndexOfCustomCategoryName);
            final String _tmpCustomCategoryColor;
            _tmpCustomCategoryColor = _cursor.getString(_cursorIndexOfCustomCategoryColor);
            _item = new CustomCategory(_tmpId,_tmpCustomCategoryName,_tmpCustomCategoryColor);
            _result[_index] = _item;
            _index ++;
          }
          return _result;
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
  public LiveData<CustomCategory> getCustomCategoryById(int id) {
    final String _sql = "SELECT * FROM CustomCategory WHERE id = ? LIMIT 1";
    // Acquired for one argument; the id is bound once here and the same bound query is reused by
    // every compute.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    return new ComputableLiveData<CustomCategory>() {
      private Observer _observer;

      @Override
      protected CustomCategory compute() {
        if (_observer == null) {
          _observer = new Observer("CustomCategory") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfCustomCategoryName = _cursor.getColumnIndexOrThrow("customCategoryName");
          final int _cursorIndexOfCustomCategoryColor = _cursor.getColumnIndexOrThrow("customCategoryColor");
          final CustomCategory _result;
          // moveToFirst is false when no row has this id, so the LiveData then holds null.
          if(_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpCustomCategoryName;
            _tmpCustomCategoryName = _cursor.getString(_cursorIndexOfCustomCategoryName);
            final String _tmpCustomCategoryColor;
            _tmpCustomCategoryColor = _cursor.getString(_cursorIndexOfCustomCategoryColor);
            _result = new CustomCategory(_tmpId,_tmpCustomCategoryName,_tmpCustomCategoryColor);
          } else {
            _result = null;
          }
          return _result;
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
}
