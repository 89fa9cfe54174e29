/*
 * A form for adding or editing a goal in one of four period categories (daily, weekly, monthly or
 * yearly), chosen by an integer code passed in the intent. onCreate reads that code and then
 * either loads the goal to edit through a view model or builds a period string from tomorrow's
 * date in the format of that category. Custom categories are read on the disk executor and handed
 * to the spinner on the main thread. The floating button checks the name and queues an update or
 * an insert before finishing, while the plus and minus icons step the priority bar.
 */
package com.app.progo.apk;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Toast;

import com.app.progo.apk.Adapters.CustomCategoriesSpinnerAdapter;
import com.app.progo.apk.JavaObjects.CustomCategory;
import com.app.progo.apk.JavaObjects.DateTypeConverter;
import com.app.progo.apk.JavaObjects.Goal;
import com.app.progo.apk.Singletons.AppDatabase;
import com.app.progo.apk.Singletons.AppExecutors;
import com.app.progo.apk.Singletons.ThemeSingleton;
import com.app.progo.apk.ViewModels.AddGoalViewModel;
import com.app.progo.apk.ViewModels.AddGoalViewModelFactory;

import java.util.Calendar;
import java.util.Date;

public class AddFutureGoalActivity extends AppCompatActivity
{
    //Extras for adding a goal
    public static final String EXTRA_CATEGORY_CODE = "200";
    // extras for updating a goal
    public static final String EXTRA_GOAL_ID= "100";
    public static final String EXTRA_DATE = "300";

    private EditText goalNameEditTextReference, goalDescriptionEditTextReference;
    private SeekBar goalPrioritySeekBarReference;
    private FloatingActionButton submitFabReference;
    private ImageView plusIcon, minusIcon;
    private Button pickDateButton;
    private int themeId;

    private AppDatabase database;

    /**
     * Period string saved with the goal; its format depends on the category code, and in edit mode
     * it is copied unchanged from the stored goal.
     */
    private String date;

    /**
     * Stays 0 when the intent has no category extra; no switch case then matches, so date stays
     * null and the title stays empty.
     */
    private int currentCategoryCode;
    private final int DAILY_CATEGORY_CODE = 1;
    private final int WEEKLY_CATEGORY_CODE = 2;
    private final int MONTHLY_CATEGORY_CODE = 3;
    private final int YEARLY_CATEGORY_CODE = 4;

    private boolean isUpdateActivity = false;
    /**
     * In edit mode the current value of this LiveData is the object that the save button changes
     * and writes.
     */
    private LiveData<Goal> goalToUpdate;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        //theme has to be set before supper.onCreate
        ThemeSingleton.setActivityTheme(this);
        themeId = ThemeSingleton.getsCurrentThemeId(getApplicationContext());

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_goal);

        Toolbar myToolbar = findViewById(R.id.toolbar);
        myToolbar.setTitleTextAppearance(this, R.style.ToolbarTheme);
        setSupportActionBar(myToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true); //enables up button on toolbar

        goalNameEditTextReference = findViewById(R.id.edit_text_goal_name);
        goalDescriptionEditTextReference = findViewById(R.id.edit_text_goal_description);
        goalPrioritySeekBarReference = findViewById(R.id.goal_priority_seek_bar);
        submitFabReference = findViewById(R.id.fab);
        plusIcon = findViewById(R.id.plus_icon);
        minusIcon = findViewById(R.id.minus_icon);
        pickDateButton = findViewById(R.id.pick_date_button);

        database=AppDatabase.getInstance(this);

        Intent intent = getIntent();
        if(intent.hasExtra(EXTRA_CATEGORY_CODE))
        {
            currentCategoryCode=intent.getIntExtra(EXTRA_CATEGORY_CODE,DAILY_CATEGORY_CODE);
        }

        final Calendar calendar;

        // The goal-id extra alone decides edit mode; the category code still comes from its own
        // extra and only picks the title here.
        if(intent.hasExtra(EXTRA_GOAL_ID))
        {
            isUpdateActivity=true;
            int currentGoalId=intent.getIntExtra(EXTRA_GOAL_ID,0);

            AddGoalViewModelFactory factory=new AddGoalViewModelFactory(database,currentGoalId);
            final AddGoalViewModel viewModel = ViewModelProviders.of(AddFutureGoalActivity.this, factory).get(AddGoalViewModel.class);

            goalToUpdate=viewModel.getGoal();
            goalToUpdate.observe(this, new Observer<Goal>()
            {
                @Override
                public void onChanged(@Nullable Goal goal)
                {
                    // Removing the observer after the first value stops later database emissions
                    // from overwriting what the user has typed.
                    goalToUpdate.removeObserver(this);
                    date=goal.getDate();

                    populateUI(goal);
                }
            });
        }
        else
        {
            //default date extraction
            Date date = new Date();
            calendar = Calendar.getInstance();
            calendar.setTime(date);
            // The default target is tomorrow, and the week, month and year below come from that
            // shifted date, so on the last day of a period they already belong to the next one.
            calendar.add(Calendar.DATE, 1);


            int day = calendar.get(Calendar.DAY_OF_MONTH);
            int week = calendar.get(Calendar.WEEK_OF_YEAR);
            // Calendar.MONTH counts from 0, so the fifth day of the third month gives the daily
            // string "5-2-" followed by the year.
            int month = calendar.get(Calendar.MONTH);
            int year = calendar.get(Calendar.YEAR);

            switch (currentCategoryCode)
            {
                case (DAILY_CATEGORY_CODE):
                    this.date = day + "-" + month + "-" + year;
                    break;
                case (WEEKLY_CATEGORY_CODE):
                    // Week number, then a comma and whatever DateTypeConverter.weekYear returns
                    // for the same calendar.
                    this.date = week + ", " + DateTypeConverter.weekYear(calendar);
                    break;
                case (MONTHLY_CATEGORY_CODE):
                    this.date = month + "-" + year;
                    break;
                case (YEARLY_CATEGORY_CODE):
                    this.date = "" + year;
                    break;
            }
        }

        final Spinner spinner = findViewById(R.id.spinner);
        // The category query runs on the disk executor, and only the adapter assignment moves back
        // to the main thread, because views may only be touched there.
        AppExecutors.getInstance().diskIO().execute(new Runnable()
        {
            @Override
            public void run()
            {
                final CustomCategory customCategories[] = AppDatabase.getInstance(getApplicationContext()).customCategoriesDAO().getCustomCategoriesArray();
                AppExecutors.getInstance().mainThread().execute(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        CustomCategoriesSpinnerAdapter adapter=new CustomCategoriesSpinnerAdapter(getApplicationContext(), customCategories);
                        spinner.setAdapter(adapter);
                    }
                });
            }
        });

        String title= "";
        // The title wording depends on both the mode and the period code.
        if(isUpdateActivity)
        {
            switch (currentCategoryCode)
            {
                case (DAILY_CATEGORY_CODE):
                    title=getString(R.string.edit_daily_goal_activity_title);
                    break;
                case (WEEKLY_CATEGORY_CODE):
                    title=getString(R.string.edit_weekly_goal_activity_title);
                    break;
                case (MONTHLY_CATEGORY_CODE):
                    title=getString(R.string.edit_monthly_goal_activity_title);
                    break;
                case (YEARLY_CATEGORY_CODE):
                    title=getString(R.string.edit_yearly_goal_activity_title);
                    break;
            }
        }
        else
        {
            switch (currentCategoryCode)
            {
                case (DAILY_CATEGORY_CODE):
                    title=getString(R.string.add_daily_goal_activity_title);
                    break;
                case (YEARLY_CATEGORY_CODE):
                    title=getString(R.string.add_yearly_goal_activity_title);
                    break;
                case (WEEKLY_CATEGORY_CODE):
                    title=getString(R.string.add_weekly_goal_activity_title);
                    break;
                case(MONTHLY_CATEGORY_CODE):
                    title=getString(R.string.add_monthly_goal_activity_title);
                    break;
            }
        }
        this.setTitle(title);

        submitFabReference.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                String goalName = goalNameEditTextReference.getText().toString();
                String goalDescription = goalDescriptionEditTextReference.getText().toString();
                int priority = goalPrioritySeekBarReference.getProgress();

                // Only the emptiness check uses the trimmed name; the goal stores the name and
                // description as typed.
                if(goalName.trim().isEmpty())
                {
                    Toast.makeText(getApplicationContext(), "Goal name cannot be empty.", Toast.LENGTH_SHORT).show();
                }
                else
                {
                    Date date = new Date();
                    Calendar calendar= Calendar.getInstance();
                    calendar.setTime(date);

                    int dateNumber=(calendar.get(Calendar.YEAR)*10000) +(calendar.get(Calendar.MONTH)*100)+ calendar.get(Calendar.DAY_OF_MONTH);
                    int week=calendar.get(Calendar.WEEK_OF_YEAR);


                    if (isUpdateActivity)
                    {
                        // The Goal held by the LiveData is edited in place, and the background
                        // task reads that same object back through getValue.
                        goalToUpdate.getValue().setGoalName(goalName);
                        goalToUpdate.getValue().setDescription(goalDescription);
                        goalToUpdate.getValue().setPriority(priority);
                        goalToUpdate.getValue().setDate(AddFutureGoalActivity.this.date);

                        AppExecutors.getInstance().diskIO().execute(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                database.goalsDAO().updateGoal(goalToUpdate.getValue());
                            }
                        });
                    }
                    else
                    {
                        // The new Goal takes the id of the selected category and the current
                        // category code. A future goal has no linked goal.
                        final Goal goal = new Goal(goalName, currentCategoryCode, priority, goalDescription, ((CustomCategory) spinner.getSelectedItem()).getId(), null);
                        // The period string built in onCreate for this category becomes the new
                        // goal's date.
                        goal.setDate(AddFutureGoalActivity.this.date);

                        AppExecutors.getInstance().diskIO().execute(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                database.goalsDAO().insertGoal(goal);
                            }
                        });
                    }

                    // The activity closes straight after the write is queued, without waiting for
                    // it to finish.
                    AddFutureGoalActivity.this.finish();
                }
            }
        });

        plusIcon.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                int priority = goalPrioritySeekBarReference.getProgress();
                // Raises the priority by one but never past 100; the minus icon below mirrors this
                // with a floor of 0.
                if(priority!=100)    goalPrioritySeekBarReference.setProgress(priority+1);
            }
        });

        minusIcon.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                int priority = goalPrioritySeekBarReference.getProgress();
                if(priority!=0)    goalPrioritySeekBarReference.setProgress(priority-1);
            }
        });
    }

    /**
     * Copies the stored goal into the form and shows its period string as the label of the date
     * button.
     */
    public void populateUI(Goal goal)
    {
        goalNameEditTextReference.setText(goal.getGoalName());
        goalDescriptionEditTextReference.setText(goal.getDescription());
        goalPrioritySeekBarReference.setProgress(goal.getPriority());
        pickDateButton.setText(goal.getDate());
    }

    @Override
    public void onResume() {
        super.onResume();

        // A theme change made since onCreate triggers recreate, so the activity is rebuilt with
        // the new theme.
        if (themeId != ThemeSingleton.getsCurrentThemeId(getApplicationContext())) {
            recreate();
        }
    }
}
