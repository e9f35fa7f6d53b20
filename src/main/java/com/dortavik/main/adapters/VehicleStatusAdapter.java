/*
 * Shows each vehicle's last report: location, status text colored by driving state, plate, speed,
 * and the report date with the time elapsed since then. Rows whose registration number is in
 * selectedPlates get a tinted background. setVehicles and setSelectedPlates swap in new data or a
 * new selection and rebind every row. A null vehicle list is shown as empty, with a toast.
 */
package com.dortavik.main.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dortavik.main.Models.Vehicle_Status.GetLastLocationResult;
import com.dortavik.main.R;
import com.dortavik.main.Utils.AppUtils;
import com.dortavik.main.enums.DrivingState;

import java.util.ArrayList;
import java.util.List;

public class VehicleStatusAdapter extends RecyclerView.Adapter {

    List<GetLastLocationResult> vehicles;
    private Context context;
    /**
     * Selection is held by registration number, not by position, so the tint follows a vehicle
     * when setVehicles reorders or replaces the list.
     */
    private List<String> selectedPlates = new ArrayList<>();

    public VehicleStatusAdapter(Context context, List<GetLastLocationResult> vehicles) {
        this.context = context;
        this.vehicles = vehicles;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return createHolder(parent, viewType);
    }

    @Override
    public int getItemCount() {
        // A null list shows a toast and reports 0 rows, so nothing is bound.
        try {
            return vehicles.size();
        } catch (NullPointerException e) {
            Toast.makeText(context, "Unable to load data.", Toast.LENGTH_SHORT).show();
            return 0;
        }

    }

    /**
     * A null list shows a toast and returns null. A position out of range still throws
     * IndexOutOfBoundsException, because only NullPointerException is caught.
     */
    public GetLastLocationResult getVehicle(int position) {
        try {
            return vehicles.get(position);
        } catch (NullPointerException e) {
            Toast.makeText(context, "Unable to load data.", Toast.LENGTH_SHORT).show();
            return null;
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        VehicleViewHolder viewholder = (VehicleViewHolder) holder;
        bindItem(viewholder, position);

    }

    public VehicleViewHolder createHolder(ViewGroup viewGroup, int position) {

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.new_all_vehicle_recycler, viewGroup, false);

        return new VehicleViewHolder(view);

    }

    public void bindItem(VehicleViewHolder viewHolder, int position) {

        // Status is matched by substring against each state's toString(): green first, then red,
        // then orange. Text holding words from two groups takes the first group's color. If
        // nothing matches, the layout's default text color is restored.
        if (vehicles.get(position).getStatustext().contains(DrivingState.Driving.toString()) ||
                vehicles.get(position).getStatustext().contains(DrivingState.Startup.toString()) ||
                vehicles.get(position).getStatustext().contains(DrivingState.Moving.toString()) ||
                vehicles.get(position).getStatustext().contains(DrivingState.Start.toString()))
        viewHolder.statusView.setTextColor(context.getResources().getColor(R.color.Status_GREEEN));
        else if (vehicles.get(position).getStatustext().contains(DrivingState.Stop.toString()) ||
                vehicles.get(position).getStatustext().contains(DrivingState.Stationary.toString()) ||
                vehicles.get(position).getStatustext().contains(DrivingState.Parked.toString()) ||
                vehicles.get(position).getStatustext().contains(DrivingState.Ignitionoff.toString()))
            viewHolder.statusView.setTextColor(context.getResources().getColor(R.color.Status_RED));
        else if (vehicles.get(position).getStatustext().contains(DrivingState.Idle.toString()) ||
                vehicles.get(position).getStatustext().contains(DrivingState.ExcessIdle.toString()) ||
                vehicles.get(position).getStatustext().contains(DrivingState.ExcessiveIdling.toString()))
            viewHolder.statusView.setTextColor(context.getResources().getColor(R.color.Status_ORAGNGE));
        else
            viewHolder.statusView.setTextColor(viewHolder.defaultStatusColors);

        // The location gets an "at " prefix.
        viewHolder.locationView.setText("at " + vehicles.get(position).getLocation());
        viewHolder.statusView.setText(vehicles.get(position).getStatustext());
        viewHolder.plateView.setText(vehicles.get(position).getRegistration_No());
        // A speed of 40 shows as "40 Km/h".
        viewHolder.speedView.setText(vehicles.get(position).getSpeed() + " Km/h");

        // The elapsed time is measured from the report time, as formatted by formatDateTime, to
        // the current time at bind. It only changes when the row is bound again, for example after
        // setVehicles.
        String now = AppUtils.getCurrentDateTime();
        String reportedAt = AppUtils.formatDateTime(vehicles.get(position).getLastReportingDateTime());

        // The timer reads as the formatDate output followed by the elapsed time in parentheses.
        viewHolder.timerView.setText(AppUtils.formatDate(vehicles.get(position).getLastReportingDateTime()) +
                " (" + AppUtils.getElapsedTime(reportedAt, now) + ")");

        // Both branches set the background so that a recycled row loses its previous item's tint.
        String plate = vehicles.get(position).getRegistration_No();
        if (selectedPlates.contains(plate)) {
            viewHolder.rootLayout.setBackground(new ColorDrawable(android.support.v4.content.ContextCompat.getColor(context, R.color.colorControlActivated)));
        } else {

            viewHolder.rootLayout.setBackground(new ColorDrawable(android.support.v4.content.ContextCompat.getColor(context, android.R.color.transparent)));
        }
    }

    //for updating data
    public void setVehicles(ArrayList<GetLastLocationResult> vehicles) {
        // Keeps the given list and rebinds every row. Any new list also resets the null case
        // handled in getItemCount.
        this.vehicles = vehicles;
        notifyDataSetChanged();
    }

    /**
     * Despite the parameter name, the list holds registration numbers, which bindItem matches
     * against each vehicle's plate.
     */
    public void setSelectedPlates(List<String> setSelectedIds) {
        this.selectedPlates = setSelectedIds;
        notifyDataSetChanged();
    }

    /**
     * Caches the row's layout and text views, and keeps the status view's original colors so rows
     * whose status matches no driving state can be reset.
     */
    class VehicleViewHolder extends RecyclerView.ViewHolder {

        LinearLayout rootLayout;
        TextView locationView;
        TextView statusView;
        TextView plateView;
        TextView timerView;
        TextView speedView;
        ColorStateList defaultStatusColors;

        public VehicleViewHolder(View itemView) {
            super(itemView);

            rootLayout = (LinearLayout) itemView.findViewById(R.id.new_all_vehicle_recycler_ll);
            locationView = (TextView) itemView.findViewById(R.id.new_av_tv_location);
            statusView = (TextView) itemView.findViewById(R.id.new_av_tv_status);
            plateView = (TextView) itemView.findViewById(R.id.new_av_tv_car_num);
            timerView = (TextView) itemView.findViewById(R.id.new_av_tv_timer);
            speedView = (TextView) itemView.findViewById(R.id.new_av_tv_speed);
            // Captured once at inflation, before any bind has set a color, so it holds the
            // layout's default text colors.
            defaultStatusColors = statusView.getTextColors();

        }
    }
}
