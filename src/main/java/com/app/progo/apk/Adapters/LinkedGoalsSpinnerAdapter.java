/*
 * Adapts an array of goals to a spinner whose drop-down rows show each goal's name. Items and
 * count are read from the array kept here, and getPosition turns a goal id into its index. The
 * ThemedSpinnerAdapter.Helper inflates drop-down rows with the theme supplied through
 * setDropDownViewTheme.
 */
package com.app.progo.apk.Adapters;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.Nullable;
import android.support.v7.widget.ThemedSpinnerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.app.progo.apk.JavaObjects.Goal;
import com.app.progo.apk.R;

public class LinkedGoalsSpinnerAdapter extends ArrayAdapter<Goal> implements ThemedSpinnerAdapter {
    private final ThemedSpinnerAdapter.Helper mDropDownHelper;
    private Context context;
    private Goal[] goals;

    public LinkedGoalsSpinnerAdapter(Context context, Goal[] goals) {
        super(context, R.layout.statistics_spinner_list_item, goals);

        this.context = context;
        this.goals = goals;

        mDropDownHelper = new ThemedSpinnerAdapter.Helper(context);
    }

    /**
     * Inflates through the helper only when no row can be reused. The layout needs a TextView with
     * id text1, which receives the goal's name.
     */
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            LayoutInflater inflater = mDropDownHelper.getDropDownViewInflater();
            view = inflater.inflate(R.layout.statistics_spinner_list_item, parent, false);
        }

        TextView textView = view.findViewById(android.R.id.text1);
        // The closed spinner uses ArrayAdapter's own getView, which shows each goal's toString,
        // not this name.
        textView.setText(getItem(position).getGoalName());

        return view;
    }

    @Override
    public void setDropDownViewTheme(Resources.Theme theme) {
        mDropDownHelper.setDropDownViewTheme(theme);
    }

    @Override
    public Resources.Theme getDropDownViewTheme() {
        return mDropDownHelper.getDropDownViewTheme();
    }

    @Nullable
    @Override
    public Goal getItem(int position) {
        return goals[position];
    }

    @Override
    public int getCount() {
        return goals.length;
    }

    /**
     * Returns the index of the first goal with this id. If no id matches it returns 0, so a
     * missing id falls back to the first entry.
     */
    public int getPosition(int goalId) {
        for (int i = 0, length = goals.length; i < length; i++) {
            if (goals[i].getId() == goalId) {
                return i;
            }
        }

        return 0;
    }
}
