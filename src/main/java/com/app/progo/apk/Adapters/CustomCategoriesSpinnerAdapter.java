/*
 * Adapts an array of custom categories to a spinner whose drop-down rows show each category's
 * name. Items and count come from the array held here rather than from ArrayAdapter's own storage.
 * getPosition maps a category id back to its index so a caller can preselect it. The
 * ThemedSpinnerAdapter.Helper inflates drop-down rows with the theme set through
 * setDropDownViewTheme.
 */
package com.app.progo.apk.Adapters;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.Nullable;
import android.support.v7.widget.ThemedSpinnerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.app.progo.apk.JavaObjects.CustomCategory;
import com.app.progo.apk.R;

public class CustomCategoriesSpinnerAdapter extends ArrayAdapter<CustomCategory> implements ThemedSpinnerAdapter {
    private final ThemedSpinnerAdapter.Helper mDropDownHelper;
    private Context context;
    private CustomCategory[] customCategories;

    public CustomCategoriesSpinnerAdapter(Context context, CustomCategory[] customCategories) {
        super(context, R.layout.statistics_spinner_list_item, customCategories);

        this.context = context;
        this.customCategories = customCategories;

        mDropDownHelper = new ThemedSpinnerAdapter.Helper(context);
    }

    /**
     * Reuses convertView when one is given, and the layout must hold a TextView with id text1. The
     * closed spinner uses ArrayAdapter's own getView, which shows each item's toString instead of
     * its name.
     */
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
             view = mDropDownHelper.getDropDownViewInflater().inflate(R.layout.statistics_spinner_list_item, parent, false);
        }

        TextView textView = view.findViewById(android.R.id.text1);
        textView.setText(getItem(position).getCustomCategoryName());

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
    public CustomCategory getItem(int position) {
        return customCategories[position];
    }

    @Override
    public int getCount() {
        return customCategories.length;
    }

    /**
     * Returns the index of the first category with this id. If no id matches it returns 0, so an
     * unknown id selects the first entry.
     */
    public int getPosition(int categoryId) {
        for (int i = 0, length = customCategories.length; i < length; i++) {
            if (customCategories[i].getId() == categoryId) {
                return i;
            }
        }

        return 0;
    }
}
