package com.dortavik.main.Fragments.maintenance;

/**
 * "History" tab of CarMaintenance_MainScreen: the maintenance reminders whose start has passed.
 */
public class MaintenanceHistoryFragment extends ScheduledMaintenanceFragment {

    @Override
    protected boolean showsHistory() {
        return true;
    }
}
