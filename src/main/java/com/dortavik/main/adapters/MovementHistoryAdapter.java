/*
 * Lists movement report entries, each row showing its status, location, speed and report time. The
 * status text is colored by which group of driving states it contains, using the layout's own
 * color when none match. Each holder keeps the layout's original status colors so a recycled row
 * can be reset. Rows are made by createHolder and filled by bindItem through the usual
 * RecyclerView calls.
 */
package com.dortavik.main.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortavik.main.Models.VT.GetMovementReportResult;
import com.dortavik.main.R;
import com.dortavik.main.enums.DrivingState;

import java.util.List;

public class MovementHistoryAdapter extends RecyclerView.Adapter {

    /**
     * Kept as passed in and read by position on every bind.
     */
    List<GetMovementReportResult> reports;
    private Context context;

    public MovementHistoryAdapter(Context context, List<GetMovementReportResult> reports) {
        this.context = context;
        this.reports = reports;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return createHolder(parent, viewType);
    }

    @Override
    public int getItemCount() {
        return reports.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        MovementViewHolder viewholder = (MovementViewHolder) holder;
        bindItem(viewholder, position);

    }

    public MovementViewHolder createHolder(ViewGroup viewGroup, int position) {

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.new_history_recycler, viewGroup, false);

        return new MovementViewHolder(view);

    }

    public void bindItem(MovementViewHolder viewHolder, int position) {

        // Semicolons are removed only from the displayed text. The color checks below test the raw
        // status, so "Moving;" shows as "Moving" and is still matched with its semicolon present.
        viewHolder.statusView.setText(reports.get(position).getStatus().replaceAll(";",""));
        // The substring checks run green, then red, then orange, and the first match wins. With no
        // match, the layout's default text color is restored.
        if (reports.get(position).getStatus().contains(DrivingState.Driving.toString()) ||
                reports.get(position).getStatus().contains(DrivingState.Startup.toString()) ||
                reports.get(position).getStatus().contains(DrivingState.Moving.toString()) ||
                reports.get(position).getStatus().contains(DrivingState.Start.toString()))
            viewHolder.statusView.setTextColor(context.getResources().getColor(R.color.Status_GREEEN));
        else if (reports.get(position).getStatus().contains(DrivingState.Stop.toString()) ||
                reports.get(position).getStatus().contains(DrivingState.Stationary.toString()) ||
                reports.get(position).getStatus().contains(DrivingState.Parked.toString()) ||
                reports.get(position).getStatus().contains(DrivingState.Ignitionoff.toString()))
            viewHolder.statusView.setTextColor(context.getResources().getColor(R.color.Status_RED));
        else if (reports.get(position).getStatus().contains(DrivingState.Idle.toString()) ||
                reports.get(position).getStatus().contains(DrivingState.ExcessIdle.toString()) ||
                reports.get(position).getStatus().contains(DrivingState.ExcessiveIdling.toString()))
            viewHolder.statusView.setTextColor(context.getResources().getColor(R.color.Status_ORAGNGE));
        else
            viewHolder.statusView.setTextColor(viewHolder.defaultStatusColors);

        viewHolder.locationView.setText(reports.get(position).getLocation());
        // Speed is shown with a " km/h" suffix, so a speed of 42 shows as "42 km/h".
        viewHolder.speedView.setText(reports.get(position).getSpeed() + " km/h");
        viewHolder.timeView.setText(reports.get(position).getDateTime());

    }


    class MovementViewHolder extends RecyclerView.ViewHolder {

        ImageView iconView;
        TextView locationView;
        TextView statusView;
        TextView speedView;
        TextView timeView;
        /**
         * The status view's colors as inflated from the layout, used to reset rows whose status
         * matches no driving state.
         */
        ColorStateList defaultStatusColors;

        public MovementViewHolder(View itemView) {
            super(itemView);

            iconView = (ImageView) itemView.findViewById(R.id.new_hr_img);
            locationView = (TextView) itemView.findViewById(R.id.new_hr_tv_location);
            statusView = (TextView) itemView.findViewById(R.id.new_hr_tv_status);
            // Read right after the view is found and before any bind has changed its color, so it
            // holds the layout's colors and not a previous row's.
            defaultStatusColors = statusView.getTextColors();
            speedView = (TextView) itemView.findViewById(R.id.new_hr_tv_speed);
            timeView = (TextView) itemView.findViewById(R.id.new_hr_tv_timer);

        }
    }
}
