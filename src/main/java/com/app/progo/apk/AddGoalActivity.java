/*
 * Shows a form that adds a new goal, or updates a stored one, for the daily, weekly, monthly or
 * yearly category whose code arrives in the intent. From the current date it builds the period key
 * saved with a new goal. For categories below yearly it also builds a key for the next coarser
 * category, whose goals can be chosen as a link. Three LiveData sources load on their own: custom
 * categories, goals that can be linked, and the goal being edited. Each populate method applies
 * the stored selections if the other data is already there. The submit button checks the name,
 * then inserts or updates on the disk executor and closes the screen.
 */
package com.app.progo.apk;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.ThemedSpinnerAdapter;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.app.progo.apk.Adapters.CustomCategoriesSpinnerAdapter;
import com.app.progo.apk.Adapters.LinkedGoalsSpinnerAdapter;
import com.app.progo.apk.JavaObjects.CustomCategory;
import com.app.progo.apk.JavaObjects.DateTypeConverter;
import com.app.progo.apk.JavaObjects.Goal;
import com.app.progo.apk.Singletons.AppDatabase;
import com.app.progo.apk.Singletons.AppExecutors;
import com.app.progo.apk.Singletons.ThemeSingleton;
import com.app.progo.apk.ViewModels.AddGoalViewModel;
import com.app.progo.apk.ViewModels.AddGoalViewModelFactory;
import com.app.progo.apk.ViewModels.CustomCategoriesArrayViewModel;
import com.app.progo.apk.ViewModels.LinkedGoalsViewModel;
import com.app.progo.apk.ViewModels.LinkedGoalsViewModelFactory;

import java.util.Calendar;
import java.util.Date;

public class AddGoalActivity extends AppCompatActivity {

    private AppDatabase database;

    /**
     * Intent key for the id of the goal to edit. Its mere presence switches the screen into update
     * mode.
     */
    public static final String EXTRA_ITEM_ID = "100";
    /**
     * Stays null until the goal LiveData first delivers. The populate methods test it to learn
     * whether the goal has arrived yet.
     */
    private Goal goalToUpdate;

    private Toolbar toolbar;
    private EditText goalNameEditTextReference;
    private EditText goalDescriptionEditTextReference;
    private SeekBar goalPrioritySeekBarReference;
    private FloatingActionButton submitFabReference;
    private ImageView plusIcon;
    private ImageView minusIcon;
    private TextView goalPriorityTitleTextview;
    private Spinner spinner;
    private Spinner linkedGoalsSpinner;
    private CheckBox linkedGoalsCheckBox;

    private String dateString;
    private CustomCategoriesSpinnerAdapter customCategoriesSpinnerAdapter;
    private LinkedGoalsViewModel linkedGoalsViewModel;
    private LinkedGoalsViewModelFactory linkedGoalsViewModelFactory;
    private LiveData<Goal[]> linkedGoalsLiveData;
    private LiveData<Goal> goalToUpdateLiveData;
    private LinkedGoalsSpinnerAdapter linkedGoalsSpinnerAdapter;



    /**
     * Written by the category spinner listener and by setSpinnerSelection. It stays 0 until a
     * selection happens.
     */
    private int selectedCategoryId;

    /**
     * Stays 0 when the intent has no EXTRA_TEXT. Then no category case matches and dateString and
     * categoryString stay empty.
     */
    private int currentCategoryCode;
    private String categoryString;
    private String linkedGoalsCategoryString;
    private String linkedGoalsDateString;

    /**
     * Codes run from the finest period to the coarsest, because code + 1 is taken as the category
     * that goals can link to.
     */
    private final int DAILY_CATEGORY_CODE = 1;
    private final int WEEKLY_CATEGORY_CODE = 2;
    private final int MONTHLY_CATEGORY_CODE = 3;
    private final int YEARLY_CATEGORY_CODE = 4;

    /**
     * Count from the latest linked-goals delivery. It is 0 before the first one, so an early tap
     * on the checkbox shows the "no goals" toast.
     */
    private int goalsToLinkNumber;

    private boolean isUpdateActivity = false;
    /**
     * Theme in force at creation, compared in onResume to catch a change made elsewhere.
     */
    private int themeId;

    /**
     * Boxed so that null can mean "no link". It is passed as is to the Goal constructor and to
     * setLinkedGoalId.
     */
    private Integer selectedLinkedGoalId = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate and setContentView so the inflated views
        // pick it up.
        ThemeSingleton.setActivityTheme(this);
        themeId = ThemeSingleton.getsCurrentThemeId(getApplicationContext());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_goal);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitleTextAppearance(this, R.style.ToolbarTheme);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        goalNameEditTextReference = findViewById(R.id.edit_text_goal_name);
        goalDescriptionEditTextReference = findViewById(R.id.edit_text_goal_description);
        goalPrioritySeekBarReference = findViewById(R.id.goal_priority_seek_bar);
        submitFabReference = findViewById(R.id.fab);
        plusIcon = findViewById(R.id.plus_icon);
        minusIcon = findViewById(R.id.minus_icon);
        goalPriorityTitleTextview = findViewById(R.id.goal_priority_title_text_view);
        spinner = findViewById(R.id.spinner);
        linkedGoalsSpinner = findViewById(R.id.spinner_linked_goals);
        linkedGoalsCheckBox = findViewById(R.id.linked_goal_checkbox);
        database = AppDatabase.getInstance(this);

        // By jumping back and forth between layout activities, we need a way to tell what category is the current one.
        Intent intent = getIntent();
        if (intent.hasExtra(Intent.EXTRA_TEXT)) {
            // The code travels as a string, so a non-numeric extra makes parseInt throw
            // NumberFormatException.
            currentCategoryCode = Integer.parseInt(intent.getStringExtra(Intent.EXTRA_TEXT));
        }

        Date date = new Date();
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);
        int weekNumber = cal.get(Calendar.WEEK_OF_YEAR);

        dateString = "";
        categoryString = "";

        // According to the current category, we should prepare certain data which will be used to save the goal in the correct category and date
        switch (currentCategoryCode) {
            case DAILY_CATEGORY_CODE:
                // Calendar.MONTH counts from 0, so day 5 with month index 2 and year y gives
                // "5-2-y".
                dateString += day + "-" + month + "-" + year;
                categoryString = "daily";
                break;

            case WEEKLY_CATEGORY_CODE:
                // The week number is paired with DateTypeConverter.weekYear(cal) rather than the
                // calendar year, e.g. week 12 gives "12, " followed by that value.
                dateString += weekNumber + ", " + DateTypeConverter.weekYear(cal);
                categoryString = "weekly";
                break;

            case MONTHLY_CATEGORY_CODE:
                dateString += month + "-" + year;
                categoryString = "monthly";
                break;

            case YEARLY_CATEGORY_CODE:
                dateString += year;
                categoryString = "yearly";
                break;
        }

        // Prepare data for the linked goal's spinner and check box
        if (currentCategoryCode < YEARLY_CATEGORY_CODE) {
            linkedGoalsCategoryString = "";

            String linkedGoalsCheckboxText = "Link to ";
            // For example, daily (1) becomes weekly (2), which makes the key "week, weekYear" and
            // the checkbox text "Link to weekly goal:".
            int linkedGoalCategoryCode = currentCategoryCode + 1;
            switch (linkedGoalCategoryCode) {
                case WEEKLY_CATEGORY_CODE:
                    linkedGoalsDateString = weekNumber + ", " + DateTypeConverter.weekYear(cal);
                    linkedGoalsCategoryString = "weekly";
                    linkedGoalsCheckboxText += linkedGoalsCategoryString;
                    break;

                case MONTHLY_CATEGORY_CODE:
                    linkedGoalsDateString = month + "-" + year;
                    linkedGoalsCategoryString = "monthly";
                    linkedGoalsCheckboxText += linkedGoalsCategoryString;
                    break;

                case YEARLY_CATEGORY_CODE:
                    linkedGoalsDateString = year + "";
                    linkedGoalsCategoryString = "yearly";
                    linkedGoalsCheckboxText += linkedGoalsCategoryString;
                    break;

                // Reached when the current code is 0, i.e. no EXTRA_TEXT. The key is then empty
                // and the checkbox reads "Link to  goal:".
                default:
                    linkedGoalsDateString = "";
                    break;
            }

            linkedGoalsCheckboxText += " goal:";
            linkedGoalsCheckBox.setText(linkedGoalsCheckboxText);
        }



        CustomCategoriesArrayViewModel customCategoriesArrayViewModel = ViewModelProviders.of(this).get(CustomCategoriesArrayViewModel.class);
        // Fires again on every delivery, so the category adapter is rebuilt each time the category
        // list changes.
        customCategoriesArrayViewModel.getCustomCategories().observe(this, new Observer<CustomCategory[]>() {
            @Override
            public void onChanged(@Nullable CustomCategory[] customCategories) {
                populateSpinner(customCategories);
            }
        });




        if (currentCategoryCode < YEARLY_CATEGORY_CODE) {
            int linkedGoalsCategoryCode = currentCategoryCode + 1;
            // The next coarser code and its period key go to the factory, so the LiveData holds
            // only goals of that category and period.
            linkedGoalsViewModelFactory = new LinkedGoalsViewModelFactory(database, linkedGoalsCategoryCode, linkedGoalsDateString);
            linkedGoalsViewModel = ViewModelProviders.of(this, linkedGoalsViewModelFactory).get(LinkedGoalsViewModel.class);
            linkedGoalsLiveData = linkedGoalsViewModel.getGoals();
            linkedGoalsLiveData.observe(this, new Observer<Goal[]>() {
                @Override
                public void onChanged(@Nullable Goal[] goals) {
                    // The observer expects a non-null array. With no candidates the checkbox is
                    // unchecked, so no link can be chosen, and a tap on it tells why.
                    goalsToLinkNumber = goals.length;
                    if (goalsToLinkNumber == 0) {
                        linkedGoalsCheckBox.setChecked(false);
                    }
                    populateLinkedGoalsSpinner(goals);
                }
            });
        } else {
            // Yearly goals have nothing coarser to link to. INVISIBLE hides these views but keeps
            // their space in the layout.
            linkedGoalsSpinner.setVisibility(View.INVISIBLE);
            linkedGoalsCheckBox.setVisibility(View.INVISIBLE);
        }

        if (intent.hasExtra(EXTRA_ITEM_ID)) {
            isUpdateActivity = true;
            // The default of 0 is used only if the extra is stored under a non-int type.
            int goalToUpdateId = intent.getIntExtra(EXTRA_ITEM_ID, 0);
            AddGoalViewModelFactory factory = new AddGoalViewModelFactory(database, goalToUpdateId);
            final AddGoalViewModel viewModel = ViewModelProviders.of(this, factory).get(AddGoalViewModel.class);
            goalToUpdateLiveData = viewModel.getGoal();
            goalToUpdateLiveData.observe(this, new Observer<Goal>() {
                @Override
                public void onChanged(@Nullable Goal goal) {
                    // Detaching after the first value stops later database changes from
                    // overwriting what the user is typing. That includes this screen's own update.
                    goalToUpdateLiveData.removeObserver(this);
                    populateUI(goal);
                }
            });
        }

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The cast relies on the category adapter returning CustomCategory objects.
                CustomCategory customCategory = (CustomCategory) adapterView.getItemAtPosition(i);
                int categoryId = customCategory.getId();
                setSelectedCategoryId(categoryId);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        linkedGoalsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The cast relies on the linked-goals adapter returning Goal objects.
                Goal linkedGoal = (Goal) adapterView.getItemAtPosition(i);
                int goalId = linkedGoal.getId();
                setSelectedLinkedGoalId(goalId);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        String activityTitle = "";

        if (isUpdateActivity) {
            activityTitle = "Update ";
        } else {
            activityTitle = "Add ";
        }
        // For example, update mode with code 2 gives "Update weekly goal". Code 0 gives "Add
        // goal".
        activityTitle = activityTitle.concat(categoryString + " goal");
        setTitle(activityTitle);

        submitFabReference.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                final Goal goal;
                String goalName = goalNameEditTextReference.getText().toString();
                String goalDescription = goalDescriptionEditTextReference.getText().toString();
                int goalPriority = goalPrioritySeekBarReference.getProgress();

                // If the user has not actually checked the linked goals box, set the linked goal id to null
                if (!linkedGoalsCheckBox.isChecked()) {
                    setSelectedLinkedGoalId(null);
                }

                // A blank or whitespace-only name only shows a toast and keeps the screen open,
                // with nothing saved.
                if (goalName.trim().isEmpty()) {
                    Toast.makeText(getApplicationContext(), getString(R.string.empty_goal_name_toast), Toast.LENGTH_SHORT).show();
                } else {

                    if (isUpdateActivity) {
                        // Edits the Goal object held by the LiveData in place, then hands that
                        // same object to updateGoal. Date and category code are left as they were,
                        // so the goal keeps its original period.
                        goalToUpdateLiveData.getValue().setGoalName(goalName);
                        goalToUpdateLiveData.getValue().setDescription(goalDescription);
                        goalToUpdateLiveData.getValue().setPriority(goalPriority);
                        goalToUpdateLiveData.getValue().setCustomCategoryId(selectedCategoryId);

                        if (linkedGoalsCheckBox.isChecked()) {
                            goalToUpdateLiveData.getValue().setLinkedGoalId(selectedLinkedGoalId);
                        } else {
                            goalToUpdateLiveData.getValue().setLinkedGoalId(null);
                        }

                        // The write runs on the diskIO executor instead of the UI thread.
                        AppExecutors.getInstance().diskIO().execute(new Runnable() {
                            @Override
                            public void run() {
                                // getValue() is read when the task runs, which may be after
                                // finish(). It returns the object edited above.
                                database.goalsDAO().updateGoal(goalToUpdateLiveData.getValue());
                            }
                        });
                    } else {
                        // A new goal takes the current category code, the selected custom category
                        // and selectedLinkedGoalId. That id is null when the box is unchecked, as
                        // cleared just above.
                        goal = new Goal(goalName, currentCategoryCode, goalPriority, goalDescription, selectedCategoryId, selectedLinkedGoalId);
                        goal.setDate(dateString);
                        Log.e(">>>>>>>>>>>>>>>>>", goal.toString());
                        // If the activity is in "add mode" save the new goal
                        AppExecutors.getInstance().diskIO().execute(new Runnable() {
                            @Override
                            public void run() {
                                database.goalsDAO().insertGoal(goal);
                            }
                        });
                    }

                    // Runs right after the write is queued, so the insert or update finishes in
                    // the background after the screen closes.
                    finish();

                }
            }

        });

        plusIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int currentProgress = goalPrioritySeekBarReference.getProgress();
                // The plus and minus icons step the priority by one and stop at 100 and 0. Each
                // setProgress also fires onProgressChanged, which refreshes the label.
                if (currentProgress != 100) {
                    goalPrioritySeekBarReference.setProgress(currentProgress + 1);
                }
            }
        });

        minusIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int currentProgress = goalPrioritySeekBarReference.getProgress();
                if (currentProgress != 0) {
                    goalPrioritySeekBarReference.setProgress(currentProgress - 1);
                }
            }
        });

        goalPrioritySeekBarReference.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // The label is the priority title, a space and the value, e.g. "<title> 42".
                goalPriorityTitleTextview.setText(getString(R.string.goal_priority_textview_title) + " " + i);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // When "Linked goal" check box gets checked/unchecked, switch the visibility of the linked goals spinner
        linkedGoalsCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    linkedGoalsSpinner.setVisibility(View.VISIBLE);
                    // Checking again takes the goal the spinner still shows.
                    if (linkedGoalsSpinner.getSelectedItem() != null)
                        setSelectedLinkedGoalId(((Goal) linkedGoalsSpinner.getSelectedItem()).getId());
                } else {
                    // Unchecking clears the id, so a link hidden with the spinner is never saved.
                    linkedGoalsSpinner.setVisibility(View.INVISIBLE);
                    setSelectedLinkedGoalId(null);
                }
            }
        });

        linkedGoalsCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // CompoundButton toggles before its click listener runs. Unchecking here therefore
                // fires onCheckedChanged(false), which hides the spinner again.
                if (goalsToLinkNumber == 0) {
                    Toast.makeText(getApplicationContext(), "No " + linkedGoalsCategoryString + " goals to link.", Toast.LENGTH_SHORT).show();
                    linkedGoalsCheckBox.setChecked(false);
                }
            }
        });

    }

    /**
     * Fills the form from a stored goal. The goal, the category list and the goals to link load
     * independently, so whichever arrives second applies the category or link selection.
     */
    public void populateUI(Goal goal) {
        goalNameEditTextReference.setText(goal.getGoalName());
        goalDescriptionEditTextReference.setText(goal.getDescription());
        goalPrioritySeekBarReference.setProgress(goal.getPriority());
        goalPriorityTitleTextview.setText(getString(R.string.goal_priority_textview_title) + " " + goal.getPriority());
        goalToUpdate = goal;
        // A null adapter means the categories have not loaded yet. populateSpinner applies the
        // selection when they do.
        if (customCategoriesSpinnerAdapter != null) {
            setSpinnerSelection(goalToUpdate.getCustomCategoryId());
        }
        if (goalToUpdate.getLinkedGoalId() != null && linkedGoalsSpinnerAdapter != null) {
            // Checking the box fires onCheckedChanged, which first takes the spinner's current
            // item. The next line then replaces it with the stored link.
            linkedGoalsCheckBox.setChecked(true);
            setLinkedGoalsSpinnerSelection(goalToUpdate.getLinkedGoalId());
        }

    }

    private void populateSpinner(CustomCategory[] customCategories) {

        // A new adapter is built on each delivery, which resets the spinner's selection.
        customCategoriesSpinnerAdapter = new CustomCategoriesSpinnerAdapter(toolbar.getContext(), customCategories);

        spinner.setAdapter(customCategoriesSpinnerAdapter);

        // Covers the case where the goal loaded before the categories did.
        if (isUpdateActivity) {
            if (goalToUpdate != null) {
                setSpinnerSelection(goalToUpdate.getCustomCategoryId());
            }
        }
    }

    private void setSpinnerSelection(int itemIdToSelect) {
        // The id is stored directly as well, so it does not depend on the spinner listener firing.
        spinner.setSelection(customCategoriesSpinnerAdapter.getPosition(itemIdToSelect));
        setSelectedCategoryId(itemIdToSelect);
    }

    private void populateLinkedGoalsSpinner(Goal[] linkedGoals) {
        // The adapter is rebuilt on each delivery, so the stored link is reapplied below each
        // time.
        linkedGoalsSpinnerAdapter = new LinkedGoalsSpinnerAdapter(toolbar.getContext(), linkedGoals);
        linkedGoalsSpinner.setAdapter(linkedGoalsSpinnerAdapter);

        // Covers the case where the goal loaded before the goals to link did.
        if (isUpdateActivity && goalToUpdate != null && goalToUpdate.getLinkedGoalId() != null) {
            linkedGoalsCheckBox.setChecked(true);
            setLinkedGoalsSpinnerSelection(goalToUpdate.getLinkedGoalId());
        }
    }

    /**
     * Callers check the Integer for null before it is unboxed into this int.
     */
    private void setLinkedGoalsSpinnerSelection(int goalId) {
        linkedGoalsSpinner.setSelection(linkedGoalsSpinnerAdapter.getPosition(goalId));
        setSelectedLinkedGoalId(goalId);
    }

    @Override
    public void onResume() {
        super.onResume();

        // When the theme was changed while this screen was paused, recreate() runs onCreate again
        // so the new theme is applied.
        if (themeId != ThemeSingleton.getsCurrentThemeId(getApplicationContext())) {
            recreate();
        }
    }

    private void setSelectedCategoryId(int categoryId) {
        selectedCategoryId = categoryId;
    }

    private void setSelectedLinkedGoalId(Integer linkedGoalId) {
        selectedLinkedGoalId = linkedGoalId;
    }

    /**
     * ArrayAdapter over custom categories that implements ThemedSpinnerAdapter, so its drop-down
     * rows inflate through the helper's themed inflater.
     */
    private static class MyAdapter extends ArrayAdapter<CustomCategory> implements ThemedSpinnerAdapter {
        private final ThemedSpinnerAdapter.Helper mDropDownHelper;
        private CustomCategory[] customCategories;

        public MyAdapter(Context context, CustomCategory[] customCategories) {

            // The array also goes to ArrayAdapter, but getItem and getCount are overridden to read
            // the array field directly.
            super(context, R.layout.statistics_spinner_list_item, customCategories);

            mDropDownHelper = new ThemedSpinnerAdapter.Helper(context);

            this.customCategories = customCategories;

        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            View view;

            // Reuses a recycled row when the spinner offers one, and inflates a new one only when
            // convertView is null.
            if (convertView == null) {
                // Inflate the drop down using the helper's LayoutInflater
                LayoutInflater inflater = mDropDownHelper.getDropDownViewInflater();
                view = inflater.inflate(R.layout.statistics_spinner_list_item, parent, false);
            } else {
                view = convertView;
            }

            // The row layout must contain a TextView with the id android.R.id.text1.
            TextView textView = view.findViewById(android.R.id.text1);
            textView.setText(getItem(position).getCustomCategoryName());

            return view;

        }

        @Nullable
        @Override
        public CustomCategory getItem(int position) {
            return customCategories[position];
        }

        @Override
        public void setDropDownViewTheme(Resources.Theme theme) {
            mDropDownHelper.setDropDownViewTheme(theme);
        }

        @Override
        public Resources.Theme getDropDownViewTheme() {
            return mDropDownHelper.getDropDownViewTheme();
        }

        @Override
        public int getCount() {
            return customCategories.length;
        }

        /**
         * Linear search returning the index of the first category with this id. When none matches
         * it returns 0, so the first item gets selected.
         */
        public int getPosition(int customCategoryId) {
            for (int i = 0 ; i < customCategories.length ; i++) {
                if (customCategories[i].getId() == customCategoryId) {
                    return i;
                }
            }
            return 0;
        }
    }
}
