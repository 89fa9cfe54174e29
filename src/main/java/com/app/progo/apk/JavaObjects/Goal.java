/*
 * Room entity for one goal. Its two foreign keys tie it to CustomCategory and to another Goal, and
 * each is reset to the column's default when the parent row is deleted. Room reads rows through
 * the nine-argument constructor. The six-argument constructor, hidden from Room by @Ignore, makes
 * an unsaved goal with id 0, not done and with a null date until setDate is called.
 */
package com.app.progo.apk.JavaObjects;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.ForeignKey;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.PrimaryKey;

/**
 * One goal of a period. goalCategory is the period code (1 daily to 4 yearly), date the period's
 * key, customCategoryId the user's category and linkedGoalId an optional goal of the next period.
 */
@Entity(foreignKeys = {
        @ForeignKey(entity = CustomCategory.class, parentColumns = "id", childColumns = "customCategoryId", onDelete = ForeignKey.SET_DEFAULT),
        @ForeignKey(entity = Goal.class, parentColumns = "id", childColumns = "linkedGoalId", onDelete = ForeignKey.SET_DEFAULT)})
public class Goal {
    // An id of 0 means the goal is not stored yet; the DAO's insert turns it into NULL so that a
    // key is generated.
    @PrimaryKey(autoGenerate = true)
    private int id;
    private String goalName;
    // Stored as 0 or 1 in the database.
    private boolean done;
    private String date;
    private int goalCategory;
    private int priority;
    private String description;
    // The int refers to a CustomCategory id; the DAO moves it to 1 before its category is deleted.
    private int customCategoryId;
    // The type is Integer so that a goal without a link holds null; the DAO binds and reads that
    // as NULL.
    private Integer linkedGoalId;

    public Goal(int id, String goalName, boolean done, String date, int goalCategory, int priority,
                String description, int customCategoryId, Integer linkedGoalId) {
        this.id = id;
        this.goalName = goalName;
        this.done = done;
        this.date = date;
        this.goalCategory = goalCategory;
        this.priority = priority;
        this.description = description;
        this.customCategoryId = customCategoryId;
        this.linkedGoalId = linkedGoalId;
    }

    @Ignore
    public Goal(String goalName, int goalCategory, int priority, String description, int customCategoryId, Integer linkedGoalId) {
        this(0, goalName, false, null, goalCategory, priority, description, customCategoryId, linkedGoalId);
    }

    public int getId() {
        return id;
    }

    public String getGoalName() {
        return goalName;
    }

    public void setGoalName(String goalName) {
        this.goalName = goalName;
    }

    public boolean isDone() {
        return done;
    }

    public void setDone(boolean done) {
        this.done = done;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    // goalCategory has no setter, so a goal keeps the period code it was created with.
    public int getGoalCategory() {
        return goalCategory;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getCustomCategoryId() {
        return customCategoryId;
    }

    public void setCustomCategoryId(int customCategoryId) {
        this.customCategoryId = customCategoryId;
    }

    public Integer getLinkedGoalId() {
        return linkedGoalId;
    }

    public void setLinkedGoalId(Integer linkedGoalId) {
        this.linkedGoalId = linkedGoalId;
    }

    /**
     * The name is what a row shows for a linked goal.
     */
    @Override
    public String toString() {
        return goalName;
    }
}
