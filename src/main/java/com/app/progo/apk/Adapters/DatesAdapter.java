/*
 * Lists date strings as tappable date_item rows and hands the tapped row's stored string to the
 * ListItemClickListener. The goalCategory fixed at construction picks how bind rewrites each
 * string for display. setDates supplies the list, caches its count for getItemCount and redraws
 * the rows.
 */
package com.app.progo.apk.Adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.progo.apk.R;

import java.util.List;

public class DatesAdapter extends RecyclerView.Adapter<DatesAdapter.DatesViewHolder>{

    private List<String> dates;
    private int datesNumber;

    private final ListItemClickListener clickListener;
    private final int goalCategory;

    public void setDates(List<String> dates) {
        this.dates = dates;
        this.datesNumber = dates.size();
        this.notifyDataSetChanged();
    }

    public String getDate(int position) {
        return dates.get(position);
    }

    public DatesAdapter(ListItemClickListener listener, int goalCategory) {
        this.clickListener = listener;
        this.goalCategory = goalCategory;
    }

    public interface ListItemClickListener {
        void onListItemClick(String date);
    }

    @NonNull
    @Override
    public DatesViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.date_item, parent, false);

        return new DatesViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DatesViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return datesNumber;
    }

    class DatesViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView dateTextView;

        public DatesViewHolder(View itemView) {
            super(itemView);

            dateTextView = itemView.findViewById(R.id.date_item_text_view);

            // The whole row is the click target. It is set once here because the listener is the
            // holder itself and does not depend on the bound position.
            itemView.setOnClickListener(this);
        }

        void bind(int position) {

            String date = getDate(position);
            String[] datePartsSplit;

            // Only the displayed text changes, and the list keeps the original string. Categories
            // 2 and 4 show the string as stored, and any other value shows an empty row.
            switch (goalCategory) {
                case 1:
                    // Expects at least three dash-separated parts with a numeric middle part, and
                    // adds one to that part. For example, parts A, 4 and B show as A-5-B. Any part
                    // after the third is dropped.
                    datePartsSplit = date.split("-");
                    datePartsSplit[1] = String.valueOf(Integer.parseInt(datePartsSplit[1]) + 1);

                    date = datePartsSplit[0] + "-" + datePartsSplit[1] + "-" + datePartsSplit[2];
                    break;
                case 2:
                    break;
                case 3:
                    // Expects at least two dash-separated parts with a numeric first part, and
                    // adds one to that part. For example, 7-B shows as 8-B. Only the first two
                    // parts are kept.
                    datePartsSplit = date.split("-");
                    datePartsSplit[0] = String.valueOf(Integer.parseInt(datePartsSplit[0]) + 1);

                    date = datePartsSplit[0] + "-" + datePartsSplit[1];
                    break;
                case 4:
                    break;

                default:
                    date = "";
                    break;
            }

            dateTextView.setText(date);
        }

        @Override
        public void onClick(View view) {
            int position = getAdapterPosition();
            // A tap while the rows are being rebound has no position and is ignored.
            if (position == RecyclerView.NO_POSITION) return;
            // The click passes the stored string, not the rewritten text shown in the row.
            String date = getDate(position);

            clickListener.onListItemClick(date);
        }
    }
}
