package com.app.progo.apk.ViewModels;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.support.annotation.NonNull;

import com.app.progo.apk.JavaObjects.CustomCategory;
import com.app.progo.apk.JavaObjects.DateTypeConverter;
import com.app.progo.apk.JavaObjects.Goal;
import com.app.progo.apk.Singletons.AppDatabase;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * This class allows to retrieve the current goals present in the database for each of the goals'
 * categories and store them in {@link LiveData} objects. Custom categories are also retrieved
 * and stored in a {@link LiveData} object.
 *
 */

public class GoalsViewModel extends AndroidViewModel {
    //Stores the list of daily goals.
    private LiveData<List<Goal>> dailyGoals;
    //Stores the list of weekly goals.
    private LiveData<List<Goal>> weeklyGoals;
    //Stores the list of monthly goals.
    private LiveData<List<Goal>> monthlyGoals;
    //Stores the list of yearly goals.
    private LiveData<List<Goal>> yearlyGoals;
    //Stores the list of custom categories.
    private LiveData<List<CustomCategory>> customCategories;

    //Stores the category code for daily goals.
    private static final int DAILY_CATEGORY = 1;
    //Stores the category code for weekly goals.
    private static final int WEEKLY_CATEGORY = 2;
    //Stores the category code for monthly goals.
    private static final int MONTHLY_CATEGORY = 3;
    //Stores the category code for yearly goals.
    private static final int YEARLY_CATEGORY = 4;

    /***
     * This method gets a reference to the database and gets the goals for each goal category
     * which fall under the current time period, as well as the custom categories list.
     *
     * @param application Current activity's application.
     */

    public GoalsViewModel(@NonNull Application application) {
        // The keys below are computed once per instance. An instance alive across midnight or a
        // period boundary keeps showing the earlier day's goals.
        super(application);
        AppDatabase database = AppDatabase.getInstance(this.getApplication());

        //To get the current date.
        Date date = new Date();
        // Calendar.MONTH is zero-based and nothing is zero-padded, so January gives "0". These key
        // formats must match those in ArchiveViewModel and FutureDatesViewModel exactly, or stored
        // goals will not match. WEEK_OF_YEAR depends on the locale.
        Calendar c = Calendar.getInstance();
        // The parts are ints, and the concatenations below stay strings only because the first
        // operator pairs an int with a String. Adding two ints first would sum them, for example
        // day plus month. That is also why todayYear gets + "".
        c.setTime(date);
        //To get the current year.
        final int todayYear = c.get(Calendar.YEAR);
        //To get the current month.
        final int todayMonth = c.get(Calendar.MONTH);
        //To get the current day.
        final int todayDay = c.get(Calendar.DAY_OF_MONTH);
        //To get the current week number.
        final int todayWeek = c.get(Calendar.WEEK_OF_YEAR);

        //Gets the daily goals for which category and date name matches the current date's name
        //as per the format used.
        dailyGoals = database.goalsDAO().loadGoalsByCategory(DAILY_CATEGORY, todayDay +
                "-" + todayMonth + "-" + todayYear);
        //Gets the weekly goals for which cateogory and week matches the current week's name as
        //per the format used.
        weeklyGoals = database.goalsDAO().loadGoalsByCategory(WEEKLY_CATEGORY, todayWeek +
                ", " + DateTypeConverter.weekYear(c));
        //Gets the monthly goals for which category and month matches the current month's name as
        //per the format used.
        monthlyGoals = database.goalsDAO().loadGoalsByCategory(MONTHLY_CATEGORY, todayMonth +
                "-" + todayYear);
        //Gets the yearly goals for the current year.
        yearlyGoals = database.goalsDAO().loadGoalsByCategory(YEARLY_CATEGORY, todayYear + "");

        //To get the list of all custom categories.
        customCategories = database.customCategoriesDAO().loadAllCustomCategories();
    }

    public LiveData<List<Goal>> getDailyGoals() {
        return dailyGoals;
    }

    public LiveData<List<Goal>> getWeeklyGoals() {
        return weeklyGoals;
    }

    public LiveData<List<Goal>> getMonthlyGoals() {
        return monthlyGoals;
    }

    public LiveData<List<Goal>> getYearlyGoals() {
        return yearlyGoals;
    }

    /**
     * This method retrieves the goals list based on the given category code and returns it.
     *
     * @param categoryCode Category code of the goal.
     *
     * @return {@link LiveData} object which contains the goals list based on their category.
     */

    public LiveData<List<Goal>> getGoals(int categoryCode){
        // Codes 1 to 4 match the category codes in ArchiveViewModel and FutureDatesViewModel.
        switch(categoryCode){
            case DAILY_CATEGORY:
                return getDailyGoals();
            case WEEKLY_CATEGORY:
                return getWeeklyGoals();
            case MONTHLY_CATEGORY:
                return getMonthlyGoals();
            case YEARLY_CATEGORY:
                return getYearlyGoals();
            default:
                // An unknown code returns the yearly list, never null.
                return getYearlyGoals();
        }
    }

    public LiveData<List<CustomCategory>> getCustomCategories() {
        return customCategories;
    }
}
