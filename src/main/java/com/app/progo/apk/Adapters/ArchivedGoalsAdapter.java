/*
 * Feeds a RecyclerView with read-only goal rows built from the goal_item layout. setGoals supplies
 * the goals and caches their count for getItemCount, and setCustomCategories supplies the
 * categories that color each row's priority badge; each setter redraws every row.
 * ArchivedGoalsViewHolder.bind fills a row and finds the goal's category through
 * getCustomCategory. Both checkbox buttons are disabled, the more button is hidden and no click
 * listeners are set, so the rows only display.
 */
package com.app.progo.apk.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.app.progo.apk.JavaObjects.CustomCategory;
import com.app.progo.apk.JavaObjects.Goal;
import com.app.progo.apk.R;

import java.util.List;

public class ArchivedGoalsAdapter extends RecyclerView.Adapter<ArchivedGoalsAdapter.ArchivedGoalsViewHolder> {

    private List<Goal> archivedGoals;
    private List<CustomCategory> customCategories;
    /**
     * Count taken when setGoals ran, and zero before then. A later change to the same list is not
     * counted until setGoals is called again.
     */
    private int archivedGoalsNumber;

    public void setGoals(List<Goal> archivedGoals) {
        this.archivedGoals = archivedGoals;
        this.archivedGoalsNumber = this.archivedGoals.size();
        this.notifyDataSetChanged();
    }

    public ArchivedGoalsAdapter() {

    }

    public void setCustomCategories(List<CustomCategory> customCategories) {
        this.customCategories = customCategories;
        this.notifyDataSetChanged();
    }

    /**
     * Linear search that returns the first category with this id, or null if none has it. It reads
     * customCategories without a null check, so that list must be set first, as bind ensures by
     * testing it.
     */
    public CustomCategory getCustomCategory(int id) {
        for (CustomCategory customCategory : customCategories)
            if (customCategory.getId() == id)
                return customCategory;

        return null;
    }

    public Goal getArchivedGoal(int position) {
        return archivedGoals.get(position);
    }

    @NonNull
    @Override
    public ArchivedGoalsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.goal_item, parent, false);

        return new ArchivedGoalsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ArchivedGoalsViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return archivedGoalsNumber;
    }

    class ArchivedGoalsViewHolder extends RecyclerView.ViewHolder {

        TextView goalTextView;
        TextView descriptionTextView;
        TextView priorityTextView;
        Drawable priorityBackground;
        ImageButton moreButton;
        FloatingActionButton fabOn;
        FloatingActionButton fabOff;

        public ArchivedGoalsViewHolder(View itemView) {
            super(itemView);

            fabOn = itemView.findViewById(R.id.goal_fab_checkbox_on);
            fabOff = itemView.findViewById(R.id.goal_fab_checkbox_off);
            goalTextView = itemView.findViewById(R.id.goal_text_view);
            descriptionTextView = itemView.findViewById(R.id.goal_description_text_view);
            priorityTextView = itemView.findViewById(R.id.goal_priority_text_view);
            moreButton = itemView.findViewById(R.id.more_button);

            // mutate gives this row its own copy of the drawable state, so recoloring this badge
            // leaves other views that use the same drawable resource unchanged.
            priorityBackground = priorityTextView.getBackground().mutate();
        }

        void bind(int position) {
            goalTextView.setText( archivedGoals.get(position).getGoalName());
            descriptionTextView.setText( archivedGoals.get(position).getDescription());
            priorityTextView.setText( String.valueOf(archivedGoals.get(position).getPriority()));

            // A done goal shows only the disabled filled checkbox; any other goal shows only the
            // disabled empty one. Either way the row cannot be toggled. Both are set, as a recycled
            // row may have hidden either.
            if (archivedGoals.get(position).isDone()) {
                fabOff.hide();
                fabOn.show();
                fabOn.setEnabled(false);
            } else {
                fabOn.hide();
                fabOff.show();
                fabOff.setEnabled(false);
            }

            // INVISIBLE, not GONE, so the button still takes its space and the row's other views
            // keep their places.
            moreButton.setVisibility(View.INVISIBLE);

            String customCategoryColor;
            int priorityTextBackgroundColor, priorityTextColor;

            // Without categories the badge colors stay as they are. With them, a goal whose
            // category id matches no category, or whose category has a null color, gets the fixed
            // default color.
            if (customCategories != null) {
                if (getCustomCategory(getArchivedGoal(position).getCustomCategoryId()) != null)
                    customCategoryColor =
                            getCustomCategory(getArchivedGoal(position).getCustomCategoryId()).getCustomCategoryColor();
                else
                    customCategoryColor = "#06b47d";

                if (customCategoryColor == null)
                    customCategoryColor = "#06b47d";

                // parseColor accepts forms such as #RRGGBB and throws IllegalArgumentException for
                // a string it cannot read.
                priorityTextBackgroundColor = Color.parseColor(customCategoryColor);

                double r = Color.red(priorityTextBackgroundColor);
                double g = Color.green(priorityTextBackgroundColor);
                double b = Color.blue(priorityTextBackgroundColor);
                // Perceived brightness from the luma weights, scaled to 0..1 below. Pure red (255,
                // 0, 0) gives 76.2, or 0.299, which is not above 0.5, so the text is white. White
                // (255, 255, 255) gives 1.0, so the text is black.
                double y = r * 0.299 + g * 0.587 + b * 0.114;

                y = y / 255;
                if (y > 0.5)
                    priorityTextColor = Color.rgb(0, 0, 0);
                else
                    priorityTextColor = Color.rgb(255, 255, 255);

                priorityTextView.setTextColor(priorityTextColor);

                // Each of the three drawable types takes the color through its own call. A
                // background of any other type keeps its color, though the text color above still
                // changes.
                if (priorityBackground instanceof ShapeDrawable) {
                    ((ShapeDrawable)priorityBackground).getPaint().setColor(priorityTextBackgroundColor);
                } else if (priorityBackground instanceof GradientDrawable) {
                    ((GradientDrawable)priorityBackground).setColor(priorityTextBackgroundColor);
                } else if (priorityBackground instanceof ColorDrawable) {
                    ((ColorDrawable)priorityBackground).setColor(priorityTextBackgroundColor);
                }
            }
        }
    }
}
