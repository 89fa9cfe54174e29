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
 * This class allows to retrieve the future dates for which the goals data was available. The goals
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

public class FutureDatesViewModel extends AndroidViewModel {
    //Stores the names of dates for which future tasks are present.
    private LiveData<List<String>> futureDailyGoalsDates;
    //Stores the names of weeks for which future goals are present.
    private LiveData<List<String>> futureWeeklyGoalsDates;
    //Stores the names of months for which future goals are present.
    private LiveData<List<String>> futureMonthlyGoalsDates;
    //Stores the names of years for which future goals are present.
    private LiveData<List<String>> futureYearlyGoalsDates;

    /**
     * The "today" keys are built once, in this constructor. An instance that outlives the current
     * day or period keeps querying with the earlier keys.
     */
    public FutureDatesViewModel(@NonNull Application application) {
        super(application);

        //Gets a reference to the data access object for goals.
        GoalsDAO goalsDAO = AppDatabase.getInstance(this.getApplication()).goalsDAO();

        //To get the current date.
        Date date = new Date();
        // Calendar.MONTH is zero-based and the parts are not zero-padded. For January the monthly
        // key is "0-" followed by the year. These keys must stay identical to those in
        // ArchiveViewModel and GoalsViewModel. WEEK_OF_YEAR depends on the default locale.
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
         * Retrieves the names of days for which future daily goals are present.
         */
        futureDailyGoalsDates = goalsDAO.loadFutureGoalsDatesByCategory(1, todayDay +
                "-" + todayMonth + "-" + todayYear);

        /*
         * Retrieves the names of weeks for which future weekly goals are present.
         */
        futureWeeklyGoalsDates = goalsDAO.loadFutureGoalsDatesByCategory(2, todayWeek +
                ", " + DateTypeConverter.weekYear(c));

        /*
         * Retrieves the names of months for which future monthly goals are present.
         */
        futureMonthlyGoalsDates = goalsDAO.loadFutureGoalsDatesByCategory(3, todayMonth +
                "-" + todayYear);

        /*
         * Retrieves the names of years for which future yearly goals are present.
         */
        futureYearlyGoalsDates = goalsDAO.loadFutureGoalsDatesByCategory(4, todayYear);
    }

    /**
     * These getters are private. The lists are reached only through getFutureGoalsDates.
     */
    private LiveData<List<String>> getFutureDailyGoalsDates() {
        return futureDailyGoalsDates;
    }

    private LiveData<List<String>> getFutureWeeklyGoalsDates() {
        return futureWeeklyGoalsDates;
    }

    private LiveData<List<String>> getFutureMonthlyGoalsDates() {
        return futureMonthlyGoalsDates;
    }

    private LiveData<List<String>> getFutureYearlyGoalsDates() {
        return futureYearlyGoalsDates;
    }

    /***
     * This method is used to get the {@link LiveData} list based upon the type of goals the user
     * wants to view.
     *
     * @param categoryCode The category code for the goals displayed.
     *
     * @return The {@link LiveData} list corresponding to the specified category code.
     */

    public LiveData<List<String>> getFutureGoalsDates(int categoryCode){
        // Codes 1 to 4 are daily, weekly, monthly and yearly. All four queries are already set up
        // in the constructor.
        switch(categoryCode){
            case 1: //Daily goals.
                return getFutureDailyGoalsDates();
            case 2: //Weekly goals.
                return getFutureWeeklyGoalsDates();
            case 3: //Monthly goals.
                return getFutureMonthlyGoalsDates();
            case 4: //Yearly goals.
                return getFutureYearlyGoalsDates();
            default:
                // An unknown code returns null, unlike GoalsViewModel, which falls back to yearly
                // goals.
                return null;
        }
    }

}
