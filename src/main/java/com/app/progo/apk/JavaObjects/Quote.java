/*
 * A Room table of quotes, one row each with a generated id, its text, its author and a date; Room
 * builds rows through the four-argument constructor.
 */
package com.app.progo.apk.JavaObjects;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.PrimaryKey;

import java.util.Date;

@Entity
public class Quote {
    @PrimaryKey(autoGenerate = true)
    private int id;
    private String value;
    private String authorName;
    private Date date;

    public Quote(int id, String value, String authorName, Date date) {
        this.id = id;
        this.value = value;
        this.authorName = authorName;
        this.date = date;
    }

    @Ignore
    public Quote(String value, String authorName) {
        // Id 0 tells Room to assign the next key on insert, and the date stays null.
        this(0, value, authorName, null);
    }

    public int getId() {
        return id;
    }

    public String getValue() {
        return value;
    }

    public String getAuthorName() {
        return authorName;
    }

    public Date getDate() {
        return date;
    }
}
