/*
 * Shows an array of MyTheme color sets in a RecyclerView, one preview row per theme, and passes
 * each tap's position to the listener given at construction. setThemes supplies the array and the
 * count that getItemCount returns, so the list stays empty until it is called. Each holder looks
 * up its four views once, and bind paints them from the theme at its position by way of getTheme.
 */
package com.app.progo.apk.Adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.app.progo.apk.JavaObjects.MyTheme;
import com.app.progo.apk.R;

public class ThemesAdapter extends RecyclerView.Adapter<ThemesAdapter.ThemesViewHolder> {

    private final ThemesAdapter.ListItemClickListener clickListener;
    /**
     * getTheme indexes this array directly, so a position outside 0 to length-1 throws
     * ArrayIndexOutOfBoundsException.
     */
    private MyTheme[] themes;
    /**
     * Stays 0 until setThemes runs, which keeps getItemCount at 0 while themes is still null.
     */
    private int themesNumber;
    private int currentThemeIndex;

    public interface ListItemClickListener{
        void onListItemClick(int position);
    }

    public void setCurrentThemeIndex(int newIndex) {
        this.currentThemeIndex = newIndex;
        // Redraws only the row at newIndex; the row that matched the previous index is not
        // refreshed by this call.
        notifyItemChanged(newIndex);
    }

    public ThemesAdapter(ThemesAdapter.ListItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setThemes(MyTheme[] themes, int index) {
        this.themes = themes;
        this.themesNumber = themes.length;
        this.currentThemeIndex = index;
        notifyDataSetChanged();
    }

    public MyTheme getTheme(int position) {
        return this.themes[position];
    }

    @NonNull
    @Override
    public ThemesViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        int layoutIdForListItem = R.layout.theme_list_item;
        LayoutInflater inflater = LayoutInflater.from(context);
        // Passing parent with attachToRoot false gives the row the parent's layout params while
        // leaving the RecyclerView to attach it.
        View view = inflater.inflate(layoutIdForListItem, parent, false);

        return new ThemesAdapter.ThemesViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ThemesAdapter.ThemesViewHolder holder, int position) {
            holder.bind(position);

    }

    @Override
    public int getItemCount() {
        return themesNumber;
    }

    class ThemesViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        RelativeLayout mainView;
        View toolbar;
        ImageView icon;
        FloatingActionButton fab;

        public ThemesViewHolder(View itemView) {
            super(itemView);
            this.mainView = itemView.findViewById(R.id.theme_item_main);
            this.toolbar = itemView.findViewById(R.id.theme_item_toolbar);
            this.icon = itemView.findViewById(R.id.theme_item_icon);
            this.fab = itemView.findViewById(R.id.theme_item_fab);
            itemView.setOnClickListener(this);
        }

        void bind(int listIndex)
        {
            mainView.setBackgroundColor(getTheme(listIndex).getColorBackground());
            toolbar.setBackgroundColor(getTheme(listIndex).getColorPrimaryDark());
            icon.setColorFilter(getTheme(listIndex).getColorIcon());
            // valueOf builds a one-color list, so the button keeps the accent tint in every state.
            fab.setBackgroundTintList(ColorStateList.valueOf(getTheme(listIndex).getColorAccent()));
            fab.setColorFilter(getTheme(listIndex).getColorIcon());
        }

        @Override
        public void onClick(View v) {
            {
                // getAdapterPosition gives the holder's current place in the adapter, which can
                // differ from the position it was last bound at if the data changed since.
                int clickedPosition = getAdapterPosition();
                clickListener.onListItemClick(clickedPosition);
            }
        }

    }
}
