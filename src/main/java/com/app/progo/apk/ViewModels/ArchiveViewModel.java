package com.app.progo.apk.ViewModels;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.support.annotation.NonNull;

import com.app.progo.apk.DAOs.GoalsDAO;
import com.app.progo.apk.JavaObjects.DateTypeConverter;
import com.app.progo.apk.Singletons.AppDatabase;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * This class allows to retrieve the past dates for which the goals data was available. The goals
 * data is fetched from the database for each category of goals and stored in a {@link LiveData}
 * object.
 *
 * The names of monthly goals are stored in the format 'M-Y' where 'M' stands for month and
 * 'Y' stands for year.
 *
 * The names of weekly goals are stored in the format 'W, Y' where 'W' stands for week
 * number(week w.r.t. year) and 'Y' stands for year.
 *
 * The names of the yearly goals are stored in the format 'Y' where 'Y' stands for year.
 *
 * The names of the daily goals are stored in the format 'D-M-Y1' where 'D' stands for day of the
 * month, 'M' stands for month and 'Y1' stands for year.
 *
 */

public class ArchiveViewModel extends AndroidViewModel {
    //Stores the names of previous days for which the data is available.
    private LiveData<List<String>> archivedDailyGoals;
    //Stores the names of previous weeks for which the data is available.
    private LiveData<List<String>> archivedWeeklyGoals;
    //Stores the names of previous months for which the data is available.
    private LiveData<List<String>> archivedMonthlyGoals;
    //Stores the names of previous years for which the data is available.
    private LiveData<List<String>> archivedYearlyGoals;

    /***
     * This constructor gets references to the data access objects for the goals table. It retrieves
     * the past dates for all the goals categories.
     *
     * @param application The current application object.
     */

    public ArchiveViewModel(@NonNull Application application) {
        // The "today" keys are computed once, here. A ViewModel kept alive past midnight or past a
        // period boundary still queries with the earlier keys.
        super(application);

        //Gets a reference to the data access object for goals.
        GoalsDAO goalsDAO = AppDatabase.getInstance(this.getApplication()).goalsDAO();

        //To get the current date.
        Date date = new Date();
        // Calendar.MONTH is zero-based, and no part is zero-padded. Day 5 of January therefore
        // gives the daily key "5-0-" followed by the year, and the monthly key "0-" plus the year.
        // WEEK_OF_YEAR follows the default locale's week rules.
        Calendar c = Calendar.getInstance();
        c.setTime(date);

        //To get the current day.
        final String todayDay = String.valueOf(c.get(Calendar.DAY_OF_MONTH));
        //To get the current month.
        final String todayMonth = String.valueOf(c.get(Calendar.MONTH));
        //To get the current year.
        final String todayYear = String.valueOf(c.get(Calendar.YEAR));
        //To get the current week number.
        final String todayWeek = String.valueOf(c.get(Calendar.WEEK_OF_YEAR));

        /*
         * Retrieves the names of past days for which daily goals data is available.
         */
        archivedDailyGoals = goalsDAO.loadArchivedGoalsDatesByCategory(1, todayDay +
                "-" + todayMonth + "-" + todayYear);

        /*
         * Retrieves the names of past weeks for which weekly goals data is available.
         */
        archivedWeeklyGoals = goalsDAO.loadArchivedGoalsDatesByCategory(2, todayWeek +
                ", " + DateTypeConverter.weekYear(c));

        /*
         * Retrieves the names of past months for which monthly goals data is available.
         */
        archivedMonthlyGoals = goalsDAO.loadArchivedGoalsDatesByCategory(3, todayMonth +
                "-" + todayYear);

        /*
         * Retrieves the names of past years for which yearly goals data is available.
         */
        archivedYearlyGoals = goalsDAO.loadArchivedGoalsDatesByCategory(4, todayYear);
    }

    /**
     * These getters are private. Callers reach the lists only through getArchivedGoals.
     */
    private LiveData<List<String>> getArchivedDailyGoals() {
        return archivedDailyGoals;
    }

    private LiveData<List<String>> getArchivedWeeklyGoals() {
        return archivedWeeklyGoals;
    }

    private LiveData<List<String>> getArchivedMonthlyGoals() {
        return archivedMonthlyGoals;
    }

    private LiveData<List<String>> getArchivedYearlyGoals() {
        return archivedYearlyGoals;
    }

    /***
     * This method is used to get the {@link LiveData} list based upon the type of goals the user
     * wants to view.
     *
     * @param categoryCode The category code for the goals displayed.
     *
     * @return The {@link LiveData} list corresponding to the specified category code.
     */

    public LiveData<List<String>> getArchivedGoals(int categoryCode){
        // Codes 1 to 4 are daily, weekly, monthly and yearly, the same codes GoalsViewModel uses.
        // All four lists are queried in the constructor, whichever code is asked for later.
        switch(categoryCode){
            case 1: //Daily goals.
                return getArchivedDailyGoals();
            case 2: //Weekly goals.
                return getArchivedWeeklyGoals();
            case 3: //Monthly goals.
                return getArchivedMonthlyGoals();
            case 4: //Yearly goals.
                return getArchivedYearlyGoals();
            default:
                // Any other code returns null, so callers must check for null before observing.
                return null;
        }
    }


}
