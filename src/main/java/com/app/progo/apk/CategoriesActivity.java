/*
 * Lists the custom categories in a CategoriesAdapter fed by the LiveData of
 * CustomCategoriesListViewModel, so the list redraws after every change to the table. The floating
 * button opens AddCustomCategoryActivity empty, and the Edit option opens it with the category id
 * as an extra. Delete runs on the disk executor: it first moves the category's goals to category 1
 * and then removes the category row.
 */
package com.app.progo.apk;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.app.progo.apk.Adapters.CategoriesAdapter;
import com.app.progo.apk.JavaObjects.CustomCategory;
import com.app.progo.apk.Singletons.AppExecutors;
import com.app.progo.apk.ViewModels.CustomCategoriesListViewModel;

import java.util.List;

/**
 * The custom categories with their colours: add, edit, and delete any but Default (id 1), which
 * takes the goals of a deleted category.
 */
public class CategoriesActivity extends ListScreenActivity implements CategoriesAdapter.MoreButtonClickListener {

    /**
     * The Default category gets a menu with only Edit, so it can never be deleted from this
     * screen.
     */
    private static final int DEFAULT_CATEGORY_ID = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.categories);
        final CategoriesAdapter adapter = new CategoriesAdapter(this);
        recyclerView.setAdapter(adapter);
        ViewModelProviders.of(this).get(CustomCategoriesListViewModel.class).getCustomCategories().observe(this, new Observer<List<CustomCategory>>() {
            @Override
            public void onChanged(@Nullable List<CustomCategory> customCategories) {
                adapter.setCustomCategories(customCategories);
            }
        });

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(CategoriesActivity.this, AddCustomCategoryActivity.class));
            }
        });
    }

    @Override
    public void onMoreClick(final int customCategoryId) {
        // onClick reads index 0 as Edit and any other index as Delete. For Default the array has a
        // single entry, so which can only be 0 there.
        int[] options = customCategoryId == DEFAULT_CATEGORY_ID
                ? new int[]{R.string.edit} : new int[]{R.string.edit, R.string.delete};
        showOptions(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                if (which == 0) {
                    startActivity(new Intent(CategoriesActivity.this, AddCustomCategoryActivity.class)
                            .putExtra(AddCustomCategoryActivity.EXTRA_ITEM_ID, customCategoryId));
                } else {
                    // Both writes go to the disk executor because they are database calls and must
                    // stay off the main thread.
                    AppExecutors.getInstance().diskIO().execute(new Runnable() {
                        @Override
                        public void run() {
                            // The goals are moved to category 1 before the category row is
                            // deleted, so that at the moment of the delete no goal refers to the
                            // removed id.
                            database.goalsDAO().prepareGoalsForCategoryDeletion(customCategoryId);
                            database.customCategoriesDAO().deleteCustomCategoryById(customCategoryId);
                        }
                    });
                }
            }
        });
    }
}
