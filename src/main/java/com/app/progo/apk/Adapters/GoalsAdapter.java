/*
 * Feeds a RecyclerView with editable goal_item rows. Each row shows the goal's name, an optional
 * description, a priority badge colored by the goal's category, a done checkbox drawn as one of
 * two buttons and an optional line naming a linked goal. Three setters supply the goals, the
 * categories and the goals that can be linked, and each redraws every row. bind skips category
 * coloring or the linked line while its list is still null. GoalsViewHolder.onClick turns taps on
 * the more button or either checkbox into the goal's id and sends it to one of the three listeners
 * given at construction.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.progo.apk.JavaObjects.CustomCategory;
import com.app.progo.apk.JavaObjects.Goal;
import com.app.progo.apk.R;

import java.util.List;

public class GoalsAdapter extends RecyclerView.Adapter<GoalsAdapter.GoalsViewHolder> {

    private List<Goal> goals;
    private List<CustomCategory> customCategories;
    private List<Goal> linkedGoals;
    /**
     * Zero before setGoals runs, and not updated if the same list changes later without another
     * setGoals call.
     */
    private int goalsNumber;

    private final MoreButtonClickListener moreButtonClickListener;
    private final FabOnClickListener fabOnClickListener;
    private final FabOffClickListener fabOffClickListener;

    public GoalsAdapter(MoreButtonClickListener moreButtonListener,
                        FabOnClickListener fabOnListener, FabOffClickListener fabOffListener) {
        this.moreButtonClickListener = moreButtonListener;
        this.fabOffClickListener = fabOffListener;
        this.fabOnClickListener = fabOnListener;
    }

    public void setGoals(List<Goal> goals) {
        this.goals = goals;
        this.goalsNumber = this.goals.size();
        this.notifyDataSetChanged();
    }

    public Goal getGoal(int position) {
        return goals.get(position);
    }

    public void setCustomCategories(List<CustomCategory> customCategories) {
        this.customCategories = customCategories;
        this.notifyDataSetChanged();
    }

    public void setLinkedGoals(List<Goal> linkedGoals) {
        this.linkedGoals = linkedGoals;
        this.notifyDataSetChanged();
    }

    /**
     * Returns the first category with this id, or null if none has it. customCategories must
     * already be set, as bind ensures by testing it for null.
     */
    public CustomCategory getCustomCategory(int id) {
        for (CustomCategory customCategory : customCategories)
            if (customCategory.getId() == id)
                return customCategory;

        return null;
    }

    /**
     * Returns the first goal in linkedGoals with this id, or null if none has it. linkedGoals must
     * be set first, as bind checks.
     */
    public Goal getLinkedGoal(int linkedGoalId) {
        for (Goal linkedGoal : linkedGoals)
            if (linkedGoal.getId() == linkedGoalId)
                return linkedGoal;

        return null;
    }

    public interface MoreButtonClickListener {
        void onMoreClick(int goalId);
    }

    public interface FabOnClickListener {
        void onFabOnClick(int goalId);
    }

    public interface FabOffClickListener {
        void onFabOffClick(int goalId);
    }

    @NonNull
    @Override
    public GoalsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.goal_item, parent, false);

        return new GoalsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(GoalsViewHolder holder, int position) {
        holder.bind(position);

        // One holder handles all three buttons and tells them apart in onClick. Setting them on
        // each bind only reattaches the same listener on a recycled row.
        holder.moreButton.setOnClickListener(holder);
        holder.fabOn.setOnClickListener(holder);
        holder.fabOff.setOnClickListener(holder);
    }

    @Override
    public int getItemCount() {
        return goalsNumber;
    }

    class GoalsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView goalTextView;
        TextView descriptionTextView;
        TextView priorityTextView;
        ImageButton moreButton;
        FloatingActionButton fabOn;
        FloatingActionButton fabOff;
        Drawable priorityBackground;
        LinearLayout linkedGoalLinearLayout;
        TextView linkedGoalTextView;
        Integer linkedGoalId;

        public GoalsViewHolder(View itemView) {
            super(itemView);

            goalTextView = itemView.findViewById(R.id.goal_text_view);
            descriptionTextView = itemView.findViewById(R.id.goal_description_text_view);
            priorityTextView = itemView.findViewById(R.id.goal_priority_text_view);
            moreButton = itemView.findViewById(R.id.more_button);

            fabOn = itemView.findViewById(R.id.goal_fab_checkbox_on);
            fabOff = itemView.findViewById(R.id.goal_fab_checkbox_off);
            // mutate detaches this badge's drawable state from other views that use the same
            // resource, so coloring one row's badge leaves the others alone.
            priorityBackground = priorityTextView.getBackground().mutate();

            linkedGoalLinearLayout = itemView.findViewById(R.id.linked_goal_linear_layout);
            linkedGoalTextView = itemView.findViewById(R.id.linked_goal_text_view);
        }

        void bind(int position) {
            goalTextView.setText(goals.get(position).getGoalName());

            // A null description uses GONE, so the view takes no space. The other branch restores
            // VISIBLE because a recycled row may have been hidden.
            if (goals.get(position).getDescription() == null)
                descriptionTextView.setVisibility(View.GONE);
            else {
                descriptionTextView.setVisibility(View.VISIBLE);
                descriptionTextView.setText(goals.get(position).getDescription());
            }

            priorityTextView.setText(String.valueOf(goals.get(position).getPriority()));

            // A done goal shows the filled checkbox. An open goal shows the empty one at 25%
            // opacity. Each branch hides the other button, since a recycled row may show either.
            if (goals.get(position).isDone()) {
                fabOff.hide();
                fabOn.show();
            } else {
                if (!goals.get(position).isDone()) {
                    fabOn.hide();
                    fabOff.show();
                    fabOff.setAlpha(.25f);
                }
            }

            String customCategoryColor;
            int priorityTextBackgroundColor, priorityTextColor;

            // The badge is recolored only when categories are set, the goal's category id is found
            // and that category's color is not null. Otherwise the badge keeps the colors it
            // already had.
            if (customCategories != null) {
                if (getCustomCategory(getGoal(position).getCustomCategoryId()) != null) {
                    customCategoryColor = getCustomCategory(getGoal(position).getCustomCategoryId()).getCustomCategoryColor();

                    if (customCategoryColor != null) {
                        // parseColor throws IllegalArgumentException for a string it cannot read.
                        priorityTextBackgroundColor = Color.parseColor(customCategoryColor);

                        double r = Color.red(priorityTextBackgroundColor);
                        double g = Color.green(priorityTextBackgroundColor);
                        double b = Color.blue(priorityTextBackgroundColor);
                        // Luma weights give perceived brightness, scaled to 0..1 below. Grey (128,
                        // 128, 128) gives 0.502, which is above 0.5, so the text is black. Grey
                        // (127, 127, 127) gives 0.498, so the text is white.
                        double y = r * 0.299 + g * 0.587 + b * 0.114;

                        y = y / 255;
                        if (y > 0.5)
                            priorityTextColor = Color.rgb(0, 0, 0);
                        else
                            priorityTextColor = Color.rgb(255, 255, 255);

                        priorityTextView.setTextColor(priorityTextColor);

                        // Three drawable types are colored, each through its own call. Any other
                        // background type keeps its color while the text color above still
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

            // Until setLinkedGoals runs, the linked line is left as it was. After that, a null
            // linked id hides the line, and otherwise the line shows the linked goal's toString.
            if (linkedGoals != null) {
                linkedGoalId = goals.get(position).getLinkedGoalId();
                if (linkedGoalId == null) {
                    linkedGoalLinearLayout.setVisibility(View.GONE);
                } else {
                    linkedGoalLinearLayout.setVisibility(View.VISIBLE);
                    // If the linked id is not in linkedGoals, getLinkedGoal returns null and
                    // toString throws. The exception is caught and the linked-goal row is hidden,
                    // so a recycled row shows no other goal's link.
                    try {
                        linkedGoalTextView.setText(getLinkedGoal(goals.get(position).getLinkedGoalId()).toString());
                    } catch (NullPointerException e) {
                        linkedGoalLinearLayout.setVisibility(View.GONE);
                    }
                }
            }
        }

        @Override
        public void onClick(View view) {
            // The position is read at click time, so it matches the current data. A tap while the
            // rows are being rebound has no position and is ignored.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) return;
            int goalId = getGoal(position).getId();

            // The more button is matched by id, so any other tap came from a checkbox. The goal's
            // current done state then picks the listener: a done goal reports to
            // FabOnClickListener and an open goal to FabOffClickListener.
            if (view.getId() == R.id.more_button) {
                moreButtonClickListener.onMoreClick(goalId);
            } else if (getGoal(position).isDone()) {
                fabOnClickListener.onFabOnClick(goalId);
            } else if (!getGoal(position).isDone()) {
                fabOffClickListener.onFabOffClick(goalId);
            }
        }
    }
}
