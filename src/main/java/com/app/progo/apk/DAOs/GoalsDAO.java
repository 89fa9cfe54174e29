package com.app.progo.apk.DAOs;

import android.arch.lifecycle.LiveData;
import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import com.app.progo.apk.JavaObjects.Goal;

import java.util.List;

@Dao
public interface GoalsDAO {

    /**
     * Room reruns this query and emits again whenever the Goal table changes.
     */
    @Query("SELECT * FROM Goal")
    LiveData<List<Goal>> loadAllGoals();


    @Insert
    void insertGoal(Goal newGoal);

    @Delete
    void deleteGoal(Goal goalToDelete);

    /**
     * Emits null when no goal has this id.
     */
    @Query("SELECT * FROM Goal WHERE id = :id")
    LiveData<Goal> loadGoalById(int id);

    /**
     * A blocking call: Room rejects it on the main thread unless the database allows main-thread
     * queries.
     */
    @Query("SELECT * FROM Goal WHERE id = :id")
    Goal loadGoalByIdNoLiveData(int id);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    void updateGoal(Goal updatedGoal);
    // When updating a goal

    @Query("SELECT * FROM Goal WHERE goalCategory = :category AND date = :date ORDER BY priority DESC")
    LiveData<List<Goal>> loadGoalsByCategory(int category, String date);

    /**
     * Moves every goal of the given category to category id 1. Running this before deleting the
     * category leaves no goal pointing at the removed id.
     */
    @Query("UPDATE Goal SET custoMCategoryId = 1 WHERE customCategoryId = :customCategoryId")
    void prepareGoalsForCategoryDeletion(int customCategoryId);

    @Query("DELETE FROM Goal WHERE id = :goalId")
    void deleteGoalById(int goalId);

    @Query("SELECT * FROM Goal WHERE goalCategory = :categoryCode AND date = :date")
    LiveData<Goal[]> loadGoalsByCategoryArray(int categoryCode, String date);

    /**
     * One flag per matching goal, in no set order.
     */
    @Query("SELECT done FROM Goal WHERE goalCategory = :category AND date = :currentDate")
    LiveData<List<Boolean>> loadCurrentGoalsDoneByCategory(int category, String currentDate);

    @Query("SELECT done FROM Goal WHERE goalCategory = :category")
    LiveData<List<Boolean>> loadAllGoalsDoneByCategory(int category);

    /**
     * A date key as a number that rises with the date within each key format, where text would put
     * "10-0-2020" before "9-0-2020": the 4-digit year at the end, then the number after the first
     * '-' (a daily key's month), then the leading number (day, week or month). CURRENT_DATE_ORDER
     * is the same for currentDate.
     */
    String DATE_ORDER = "(CAST(substr(date, -4) AS INTEGER) * 10000"
            + " + CAST(substr(date, instr(date, '-') + 1) AS INTEGER) * 100 + CAST(date AS INTEGER))";
    String CURRENT_DATE_ORDER = "(CAST(substr(:currentDate, -4) AS INTEGER) * 10000"
            + " + CAST(substr(:currentDate, instr(:currentDate, '-') + 1) AS INTEGER) * 100 + CAST(:currentDate AS INTEGER))";

    /**
     * The dates before currentDate.
     */
    @Query("SELECT DISTINCT date FROM Goal WHERE goalCategory = :category AND " + DATE_ORDER + " < " + CURRENT_DATE_ORDER)
    LiveData<List<String>> loadArchivedGoalsDatesByCategory(int category, String currentDate);

    /**
     * The dates after currentDate.
     */
    @Query("SELECT DISTINCT date FROM Goal WHERE goalCategory = :category AND " + DATE_ORDER + " > " + CURRENT_DATE_ORDER)
    LiveData<List<String>> loadFutureGoalsDatesByCategory(int category, String currentDate);
}
