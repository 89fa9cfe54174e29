/*
 * Declares the Room queries and writes for the CustomCategory table, and CustomCategoriesDAO_Impl
 * supplies the SQL behind them. The four unfiltered reads return the same rows, either once as an
 * array or list or as LiveData that reloads when the table changes.
 */
package com.app.progo.apk.DAOs;

import android.arch.lifecycle.LiveData;
import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import com.app.progo.apk.JavaObjects.CustomCategory;

import java.util.List;

@Dao
public interface CustomCategoriesDAO {

    @Query("SELECT * FROM CustomCategory")
    CustomCategory[] getCustomCategoriesArray();

    @Query("SELECT * FROM CustomCategory")
    List<CustomCategory> getCustomCategoriesList();

    @Query("SELECT * FROM CustomCategory")
    LiveData<List<CustomCategory>> loadAllCustomCategories();

    @Query("SELECT * FROM CustomCategory")
    LiveData<CustomCategory[]> getCustomCategoriesArrayLiveData();

    @Insert
    void insertCustomCategory(CustomCategory newCustomCategory);

    @Delete
    void deleteCustomCategory(CustomCategory customCategoryToDelete);

    /**
     * Emits null when no row has this id.
     */
    @Query("SELECT * FROM CustomCategory WHERE id = :id LIMIT 1")
    LiveData<CustomCategory> getCustomCategoryById(int id);

    /**
     * REPLACE lets an update that hits a uniqueness conflict remove the other row instead of
     * failing.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    void updateCustomCategory(CustomCategory updatedCustomCategory);

    @Query("DELETE FROM CustomCategory WHERE id = :id")
    void deleteCustomCategoryById(int id);
}
