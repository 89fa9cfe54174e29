/*
 * Shows each custom category as a custom_category_list_item row with its name and a color swatch,
 * and reports taps on the row's more button. setCustomCategories supplies the list, caches its
 * count for getItemCount and redraws the rows. Each holder is its own button's click listener. It
 * maps the tapped row back to a category id and passes that id to the MoreButtonClickListener
 * given at construction.
 */
package com.app.progo.apk.Adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.app.progo.apk.JavaObjects.CustomCategory;
import com.app.progo.apk.R;

import java.util.List;

public class CategoriesAdapter extends RecyclerView.Adapter<CategoriesAdapter.CategoriesViewHolder> {

    private List<CustomCategory> customCategories;
    /**
     * Zero until setCustomCategories runs; it is not updated if the same list changes later.
     */
    private int customCategoriesNumber;
    private final MoreButtonClickListener moreButtonClickListener;

    public CategoriesAdapter(MoreButtonClickListener listener) {
        this.moreButtonClickListener = listener;
    }

    public void setCustomCategories(List<CustomCategory> customCategories) {
        this.customCategories = customCategories;
        this.customCategoriesNumber = this.customCategories.size();
        this.notifyDataSetChanged();
    }

    private CustomCategory getCustomCategory(int position) {
        return customCategories.get(position);
    }

    /**
     * Receives the tapped category's id, not its row position, so the receiver does not depend on
     * this adapter's order.
     */
    public interface MoreButtonClickListener {
        void onMoreClick(int customCategoryId);
    }

    @NonNull
    @Override
    public CategoriesViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.custom_category_list_item, parent, false);

        return new CategoriesViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CategoriesViewHolder holder, int position) {
        holder.bind(position);

        // Set on every bind. The listener is always the same holder, so rebinding a recycled row
        // just attaches it again.
        holder.moreButton.setOnClickListener(holder);
    }

    @Override
    public int getItemCount() {
        return customCategoriesNumber;
    }

    class CategoriesViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView categoryTextView;
        FloatingActionButton colorFab;
        ImageButton moreButton;

        TypedValue typedValue;
        Resources.Theme theme;

        int accentColor;

        public CategoriesViewHolder(View itemView) {
            super(itemView);

            categoryTextView = itemView.findViewById(R.id.category_text_view);
            colorFab = itemView.findViewById(R.id.custom_category_color_fab);
            moreButton = itemView.findViewById(R.id.category_more_button);

            // colorAccent is resolved once per holder and kept for categories with an empty color.
            // With resolveRefs true, references are followed, so data holds the color value
            // itself.
            typedValue = new TypedValue();
            theme = itemView.getContext().getTheme();
            theme.resolveAttribute(R.attr.colorAccent, typedValue, true);

            accentColor = typedValue.data;
        }

        void bind(int position) {
            categoryTextView.setText(getCustomCategory(position).getCustomCategoryName());

            // An empty string selects the theme accent. Any other string must be readable by
            // Color.parseColor, which throws for one it cannot read.
            if (!getCustomCategory(position).getCustomCategoryColor().equals(""))
                colorFab.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(getCustomCategory(position).getCustomCategoryColor())));
            else
                colorFab.setBackgroundTintList(ColorStateList.valueOf(accentColor));
        }

        @Override
        public void onClick(View view) {
            // The position is read at click time, so it matches the current data rather than the
            // data at bind time. A tap while the rows are being rebound has none and is ignored.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) return;
            int customCategoryId = getCustomCategory(position).getId();

            // Only the more button is given this listener, so it is the only case handled; any
            // other view id does nothing.
            switch (view.getId()) {
                case R.id.category_more_button:
                    moreButtonClickListener.onMoreClick(customCategoryId);
                    break;
            }
        }
    }
}
