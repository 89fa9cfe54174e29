/*
 * Room entity for a user-defined category, with a generated key, a name and a colour string. Room
 * builds rows through the three-argument constructor. The two-argument one is for a new category:
 * it sets id 0, so Room assigns a key on insert.
 */
package com.app.progo.apk.JavaObjects;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.PrimaryKey;

/**
 * A user's goal category. The colour is a string that Color.parseColor reads, such as "#06b47d".
 */
@Entity
public class CustomCategory {
    /**
     * With autoGenerate, an id of 0 on insert counts as unset and is replaced by the next key.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;
    private String customCategoryName;
    private String customCategoryColor;

    public CustomCategory(int id, String customCategoryName, String customCategoryColor) {
        this.id = id;
        this.customCategoryName = customCategoryName;
        this.customCategoryColor = customCategoryColor;
    }

    @Ignore
    public CustomCategory(String customCategoryName, String customCategoryColor) {
        this(0, customCategoryName, customCategoryColor);
    }

    /**
     * There is no setter for the id, so once set by a constructor it does not change.
     */
    public int getId() {
        return id;
    }

    public String getCustomCategoryName() {
        return customCategoryName;
    }

    public void setCustomCategoryName(String customCategoryName) {
        this.customCategoryName = customCategoryName;
    }

    public String getCustomCategoryColor() {
        return customCategoryColor;
    }

    public void setCustomCategoryColor(String customCategoryColor) {
        this.customCategoryColor = customCategoryColor;
    }

    /**
     * The name is what the category spinner shows for its selected row.
     */
    @Override
    public String toString() {
        return customCategoryName;
    }
}
