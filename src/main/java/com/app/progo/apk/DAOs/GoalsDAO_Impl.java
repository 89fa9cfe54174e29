/*
 * Maps Goal objects to and from the Goal table. Writes go through Room's insertion, deletion and
 * update adapters or through two shared statements. Each write runs inside a transaction that
 * commits only if setTransactionSuccessful is reached. Reads bind a RoomSQLiteQuery and then
 * either run it once (loadGoalByIdNoLiveData) or hand it to __observe together with a
 * CursorReader, which shapes the cursor into a goal list, the first goal, done flags or dates. The
 * two date-range queries compare GoalsDAO's DATE_ORDER expression with the current key, with the
 * period code bound as ?1 and the key as ?2.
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

import com.app.progo.apk.JavaObjects.Goal;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Room DAO implementation of GoalsDAO: each write runs in its own transaction, and each LiveData
 * read reruns its query whenever the Goal table changes.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public class GoalsDAO_Impl implements GoalsDAO {
  // The database that runs every statement; its invalidation tracker is what the LiveData reads
  // listen on.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfGoal;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfGoal;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfGoal;

  // Shared statements are compiled once and then reused. Each use must be bracketed by acquire and
  // release.
  private final SharedSQLiteStatement __preparedStmtOfPrepareGoalsForCategoryDeletion;

  private final SharedSQLiteStatement __preparedStmtOfDeleteGoalById;

  public GoalsDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfGoal = new EntityInsertionAdapter<Goal>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so a goal that has not been stored yet gets a
        // generated key. OR ABORT makes an insert with an id that is already taken fail instead of
        // overwriting the existing row.
        return "INSERT OR ABORT INTO `Goal`(`id`,`goalName`,`done`,`date`,`goalCategory`,`priority`,`description`,`customCategoryId`,`linkedGoalId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Goal value) {
        __bindGoal(stmt, value);
      }
    };
    this.__deletionAdapterOfGoal = new EntityDeletionOrUpdateAdapter<Goal>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `Goal` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Goal value) {
        // Only the key is bound, so the delete matches by id alone and ignores every other field
        // of the goal passed in.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfGoal = new EntityDeletionOrUpdateAdapter<Goal>(__db) {
      @Override
      public String createQuery() {
        // Both the SET id and the WHERE id come from the same getId, so an update rewrites the row
        // in place and never moves it to another key.
        return "UPDATE OR REPLACE `Goal` SET `id` = ?,`goalName` = ?,`done` = ?,`date` = ?,`goalCategory` = ?,`priority` = ?,`description` = ?,`customCategoryId` = ?,`linkedGoalId` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Goal value) {
        __bindGoal(stmt, value);
        // Argument 10 is the WHERE key; it follows the nine SET columns that __bindGoal fills.
        stmt.bindLong(10, value.getId());
      }
    };
    this.__preparedStmtOfPrepareGoalsForCategoryDeletion = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // SQLite matches column names without regard to case, so custoMCategoryId names the same
        // column as customCategoryId.
        final String _query = "UPDATE Goal SET custoMCategoryId = 1 WHERE customCategoryId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteGoalById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Goal WHERE id = ?";
        return _query;
      }
    };
  }

  // Binds the nine columns in table order, as the insert and the update both list them.
  private static void __bindGoal(SupportSQLiteStatement stmt, Goal value) {
    stmt.bindLong(1, value.getId());
    if (value.getGoalName() == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, value.getGoalName());
    }
    stmt.bindLong(3, value.isDone() ? 1 : 0);
    if (value.getDate() == null) {
      stmt.bindNull(4);
    } else {
      stmt.bindString(4, value.getDate());
    }
    stmt.bindLong(5, value.getGoalCategory());
    stmt.bindLong(6, value.getPriority());
    if (value.getDescription() == null) {
      stmt.bindNull(7);
    } else {
      stmt.bindString(7, value.getDescription());
    }
    stmt.bindLong(8, value.getCustomCategoryId());
    if (value.getLinkedGoalId() == null) {
      stmt.bindNull(9);
    } else {
      stmt.bindLong(9, value.getLinkedGoalId());
    }
  }

  @Override
  public void insertGoal(Goal newGoal) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfGoal.insert(newGoal);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteGoal(Goal goalToDelete) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfGoal.handle(goalToDelete);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateGoal(Goal updatedGoal) {
    __db.beginTransaction();
    try {
      __updateAdapterOfGoal.handle(updatedGoal);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void prepareGoalsForCategoryDeletion(int customCategoryId) {
    // The statement is acquired before the transaction starts. It is released in finally, after
    // endTransaction, so it goes back to the shared slot even when the update throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfPrepareGoalsForCategoryDeletion.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, customCategoryId);
      // The count of changed rows is discarded, so a category that has no goals is not an error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfPrepareGoalsForCategoryDeletion.release(_stmt);
    }
  }

  @Override
  public void deleteGoalById(int goalId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteGoalById.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // A goal id that matches no row deletes nothing and throws nothing.
      _stmt.bindLong(_argIndex, goalId);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteGoalById.release(_stmt);
    }
  }

  // Reads the goal at the cursor's current row; every query here selects all Goal columns.
  private static Goal __entityCursorConverter_Goal(Cursor _cursor) {
    final int _tmpId = _cursor.getInt(_cursor.getColumnIndexOrThrow("id"));
    final String _tmpGoalName = _cursor.getString(_cursor.getColumnIndexOrThrow("goalName"));
    // done is stored as an integer, and any non-zero value reads as true.
    final boolean _tmpDone = _cursor.getInt(_cursor.getColumnIndexOrThrow("done")) != 0;
    final String _tmpDate = _cursor.getString(_cursor.getColumnIndexOrThrow("date"));
    final int _tmpGoalCategory = _cursor.getInt(_cursor.getColumnIndexOrThrow("goalCategory"));
    final int _tmpPriority = _cursor.getInt(_cursor.getColumnIndexOrThrow("priority"));
    final String _tmpDescription = _cursor.getString(_cursor.getColumnIndexOrThrow("description"));
    final int _tmpCustomCategoryId = _cursor.getInt(_cursor.getColumnIndexOrThrow("customCategoryId"));
    final int _cursorIndexOfLinkedGoalId = _cursor.getColumnIndexOrThrow("linkedGoalId");
    final Integer _tmpLinkedGoalId;
    // The column is checked with isNull first so that a goal without a link reads as null rather
    // than as a number.
    if (_cursor.isNull(_cursorIndexOfLinkedGoalId)) {
      _tmpLinkedGoalId = null;
    } else {
      _tmpLinkedGoalId = _cursor.getInt(_cursorIndexOfLinkedGoalId);
    }
    return new Goal(_tmpId,_tmpGoalName,_tmpDone,_tmpDate,_tmpGoalCategory,_tmpPriority,_tmpDescription,_tmpCustomCategoryId,_tmpLinkedGoalId);
  }

  private static List<Goal> __goalList(Cursor _cursor) {
    // The list is sized by the row count. moveToNext starts before the first row, so each row is
    // read exactly once, and an empty cursor gives an empty list.
    final List<Goal> _result = new ArrayList<Goal>(_cursor.getCount());
    while(_cursor.moveToNext()) {
      _result.add(__entityCursorConverter_Goal(_cursor));
    }
    return _result;
  }

  // Builds the LiveData of one query: the compute reruns whenever the Goal table changes, and the
  // query is released in finalize because every recompute reuses it.
  private <T> LiveData<T> __observe(final RoomSQLiteQuery _statement, final CursorReader<T> _reader) {
    return new ComputableLiveData<T>() {
      private Observer _observer;

      @Override
      protected T compute() {
        // The observer is created on the first compute and added as a weak observer. Its
        // invalidate makes the LiveData run compute again, which reruns the same query.
        if (_observer == null) {
          _observer = new Observer("Goal") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          // The cursor is closed in finally, even when the reader throws.
          return _reader.read(_cursor);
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

  private interface CursorReader<T> {
    T read(Cursor _cursor);
  }

  // The readers hold no state, so a single instance serves every LiveData.
  private static final CursorReader<List<Goal>> GOAL_LIST = new CursorReader<List<Goal>>() {
    @Override
    public List<Goal> read(Cursor _cursor) {
      return __goalList(_cursor);
    }
  };

  private static final CursorReader<Goal> FIRST_GOAL = new CursorReader<Goal>() {
    @Override
    public Goal read(Cursor _cursor) {
      // moveToFirst is false when there are no rows, so an id with no goal gives the value null.
      return _cursor.moveToFirst() ? __entityCursorConverter_Goal(_cursor) : null;
    }
  };

  private static final CursorReader<List<Boolean>> DONE_FLAGS = new CursorReader<List<Boolean>>() {
    @Override
    public List<Boolean> read(Cursor _cursor) {
      final List<Boolean> _result = new ArrayList<Boolean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        // Column 0 is the only selected column, done. A stored 1 reads as true, 0 as false, and
        // NULL stays null.
        _result.add(_cursor.isNull(0) ? null : _cursor.getInt(0) != 0);
      }
      return _result;
    }
  };

  private static final CursorReader<List<String>> DATES = new CursorReader<List<String>>() {
    @Override
    public List<String> read(Cursor _cursor) {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        // Column 0 is the DISTINCT date key.
        _result.add(_cursor.getString(0));
      }
      return _result;
    }
  };

  // CURRENT_DATE_ORDER with its :currentDate as the second argument.
  private static final String __CURRENT_DATE_ORDER = CURRENT_DATE_ORDER.replace(":currentDate", "?2");

  // Binds the period code and the period key, in the order of the query's two arguments.
  private static RoomSQLiteQuery __acquire(String _sql, int _category, String _date) {
    // The statement declares two arguments, matching the two that every query passed here uses.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    _statement.bindLong(1, _category);
    if (_date == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, _date);
    }
    return _statement;
  }

  @Override
  public LiveData<List<Goal>> loadAllGoals() {
    final String _sql = "SELECT * FROM Goal";
    // The query has no arguments, so the statement is acquired with 0.
    return __observe(RoomSQLiteQuery.acquire(_sql, 0), GOAL_LIST);
  }

  @Override
  public LiveData<Goal> loadGoalById(int id) {
    final String _sql = "SELECT * FROM Goal WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, id);
    return __observe(_statement, FIRST_GOAL);
  }

  @Override
  public Goal loadGoalByIdNoLiveData(int id) {
    final String _sql = "SELECT * FROM Goal WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, id);
    // Unlike the LiveData reads, this query runs once, so the statement is released right here
    // together with the cursor.
    final Cursor _cursor = __db.query(_statement);
    try {
      return FIRST_GOAL.read(_cursor);
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<Goal>> loadGoalsByCategory(int category, String date) {
    // Goals come highest priority first; the query sets no order for equal priorities.
    final String _sql = "SELECT * FROM Goal WHERE goalCategory = ? AND date = ? ORDER BY priority DESC";
    return __observe(__acquire(_sql, category, date), GOAL_LIST);
  }

  @Override
  public LiveData<Goal[]> loadGoalsByCategoryArray(int categoryCode, String date) {
    final String _sql = "SELECT * FROM Goal WHERE goalCategory = ? AND date = ?";
    return __observe(__acquire(_sql, categoryCode, date), new CursorReader<Goal[]>() {
      @Override
      public Goal[] read(Cursor _cursor) {
        // toArray(new Goal[0]) creates an array of exactly the list's size.
        return __goalList(_cursor).toArray(new Goal[0]);
      }
    });
  }

  @Override
  public LiveData<List<Boolean>> loadCurrentGoalsDoneByCategory(int category, String currentDate) {
    final String _sql = "SELECT done FROM Goal WHERE goalCategory = ? AND date = ?";
    return __observe(__acquire(_sql, category, currentDate), DONE_FLAGS);
  }

  @Override
  public LiveData<List<Boolean>> loadAllGoalsDoneByCategory(int category) {
    // With no date filter, the flags cover the goals of every key of this period code.
    final String _sql = "SELECT done FROM Goal WHERE goalCategory = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, category);
    return __observe(_statement, DONE_FLAGS);
  }

  @Override
  public LiveData<List<String>> loadArchivedGoalsDatesByCategory(int category, String currentDate) {
    // A key counts as archived when its DATE_ORDER value sorts before the value for currentDate.
    // DISTINCT returns each key once, however many goals it holds.
    final String _sql = "SELECT DISTINCT date FROM Goal WHERE goalCategory = ?1 AND " + DATE_ORDER + " < " + __CURRENT_DATE_ORDER;
    return __observe(__acquire(_sql, category, currentDate), DATES);
  }

  @Override
  public LiveData<List<String>> loadFutureGoalsDatesByCategory(int category, String currentDate) {
    // The same comparison with > gives the future keys. A key equal to currentDate is in neither
    // list.
    final String _sql = "SELECT DISTINCT date FROM Goal WHERE goalCategory = ?1 AND " + DATE_ORDER + " > " + __CURRENT_DATE_ORDER;
    return __observe(__acquire(_sql, category, currentDate), DATES);
  }
}
