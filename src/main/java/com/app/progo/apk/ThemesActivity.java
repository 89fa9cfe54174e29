package com.app.progo.apk;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.app.progo.apk.Adapters.ThemesAdapter;
import com.app.progo.apk.Singletons.ThemeSingleton;
import com.app.progo.apk.ViewModels.ThemesViewModel;

/**
 * The twenty themes in their colours. A tap stores the theme and recreates this screen in it; the
 * screens behind it follow in their onResume.
 */
public class ThemesActivity extends ListScreenActivity implements ThemesAdapter.ListItemClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.themes);
        fab.setVisibility(View.GONE);
        ThemesAdapter adapter = new ThemesAdapter(this);
        adapter.setThemes(ViewModelProviders.of(this).get(ThemesViewModel.class).getThemes(),
                ThemeSingleton.getsCurrentThemeIndex(getApplicationContext()));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onListItemClick(int position) {
        getSharedPreferences("theme", Context.MODE_PRIVATE).edit().putInt("currentTheme", position).apply();
        ThemeSingleton.setCurrentThemeIndex(position);
        recreate();
    }
}
