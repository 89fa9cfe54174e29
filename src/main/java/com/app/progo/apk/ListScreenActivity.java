package com.app.progo.apk;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.app.progo.apk.Adapters.GoalsAdapter;
import com.app.progo.apk.JavaObjects.DateTypeConverter;
import com.app.progo.apk.JavaObjects.Goal;
import com.app.progo.apk.Singletons.AppDatabase;
import com.app.progo.apk.Singletons.AppExecutors;
import com.app.progo.apk.Singletons.ThemeSingleton;

import java.util.Calendar;

/**
 * Base of the screens built on activity_list: the launcher, future goals, archive, categories,
 * themes and statistics. Like the other activities it applies the theme before super.onCreate and
 * recreates in onResume when the theme changed meanwhile. Each screen shows the views it uses.
 * The buttons of a goal row mark the goal not done (the filled one) and done (the empty one).
 */
public abstract class ListScreenActivity extends AppCompatActivity
        implements GoalsAdapter.FabOnClickListener, GoalsAdapter.FabOffClickListener {
    protected AppDatabase database;
    protected TextView headerTextView;
    protected TextView subTextView;
    protected Spinner spinner;
    protected RecyclerView recyclerView;
    protected FloatingActionButton fab;
    private int themeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ThemeSingleton.setActivityTheme(this);
        themeId = ThemeSingleton.getsCurrentThemeId(getApplicationContext());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitleTextAppearance(this, R.style.ToolbarTheme);
        setSupportActionBar(toolbar);

        headerTextView = findViewById(R.id.header_text_view);
        subTextView = findViewById(R.id.sub_text_view);
        spinner = findViewById(R.id.spinner);
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        fab = findViewById(R.id.fab);
        database = AppDatabase.getInstance(this);
    }

    /**
     * Offers the entries of a string array in the spinner. The entry at position p stands for the
     * period code p + 1, which goes to onPeriodSelected.
     */
    protected void setPeriods(int arrayId) {
        spinner.setVisibility(View.VISIBLE);
        spinner.setAdapter(ArrayAdapter.createFromResource(this, arrayId, R.layout.statistics_spinner_list_item));
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                onPeriodSelected(position + 1);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    protected void onPeriodSelected(int categoryCode) {

    }

    /**
     * A list dialog of the given strings; the listener gets the index of the chosen one.
     */
    protected void showOptions(int[] itemIds, DialogInterface.OnClickListener listener) {
        String[] items = new String[itemIds.length];
        for (int i = 0; i < itemIds.length; i++) {
            items[i] = getString(itemIds[i]);
        }
        new AlertDialog.Builder(this).setItems(items, listener).show();
    }

    @Override
    public void onFabOnClick(int goalId) {
        setGoalDone(goalId, false);
    }

    @Override
    public void onFabOffClick(int goalId) {
        setGoalDone(goalId, true);
    }

    private void setGoalDone(final int goalId, final boolean done) {
        AppExecutors.getInstance().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                Goal goal = database.goalsDAO().loadGoalByIdNoLiveData(goalId);
                goal.setDone(done);
                database.goalsDAO().updateGoal(goal);
            }
        });
    }

    protected void deleteGoal(final int goalId) {
        AppExecutors.getInstance().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                database.goalsDAO().deleteGoalById(goalId);
            }
        });
    }

    /**
     * The date key of today's period for a code, in the formats of GoalsViewModel: daily "D-M-Y",
     * weekly "W, Y", monthly "M-Y" with a zero-based month, and the year for any other code.
     */
    static String periodKey(int categoryCode) {
        Calendar c = Calendar.getInstance();
        switch (categoryCode) {
            case 1:
                return c.get(Calendar.DAY_OF_MONTH) + "-" + c.get(Calendar.MONTH) + "-" + c.get(Calendar.YEAR);
            case 2:
                return c.get(Calendar.WEEK_OF_YEAR) + ", " + DateTypeConverter.weekYear(c);
            case 3:
                return c.get(Calendar.MONTH) + "-" + c.get(Calendar.YEAR);
            default:
                return String.valueOf(c.get(Calendar.YEAR));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (themeId != ThemeSingleton.getsCurrentThemeId(getApplicationContext())) {
            recreate();
        }
    }
}
