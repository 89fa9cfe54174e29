package com.app.progo.apk.JavaObjects;

import android.arch.persistence.room.TypeConverter;

import java.util.Calendar;
import java.util.Date;

/**
 * Stores a Date as its milliseconds since the epoch, in an INTEGER column.
 */
public class DateTypeConverter {
    @TypeConverter
    public static Date toDate(Long timestamp) {
        return timestamp == null ? null : new Date(timestamp);
    }

    @TypeConverter
    public static Long toTimestamp(Date date) {
        return date == null ? null : date.getTime();
    }

    /**
     * The year that the calendar's WEEK_OF_YEAR counts in, for weekly keys: the last days of
     * December can be week 1 of the next year, and the first days of January the last week of the
     * one before. Calendar.getWeekYear needs API 24.
     */
    public static int weekYear(Calendar calendar) {
        int year = calendar.get(Calendar.YEAR);
        int week = calendar.get(Calendar.WEEK_OF_YEAR);
        if (calendar.get(Calendar.MONTH) == Calendar.DECEMBER && week == 1)
            return year + 1;
        if (calendar.get(Calendar.MONTH) == Calendar.JANUARY && week > 50)
            return year - 1;
        return year;
    }
}
