package com.dortavik.main.Activities.MainMenuActivities.MyTrakker.VT.CarMaintenance;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.dortavik.main.AppState;
import com.dortavik.main.Fragments.maintenance.MaintenanceHistoryFragment;
import com.dortavik.main.Models.VehicleMaintenance.GetPeriodicMaintenanceDataResult;
import com.dortavik.main.R;
import com.dortavik.main.Screens;
import com.dortavik.main.StandInServerRule;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CarMaintenance_MainScreenTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    private static ListView list(CarMaintenance_MainScreen screen, boolean history) {
        for (Fragment tab : screen.getSupportFragmentManager().getFragments()) {
            if (tab instanceof MaintenanceHistoryFragment == history) {
                return tab.getView().findViewById(R.id.lvReminders);
            }
        }
        return null;
    }

    @Test
    public void listsComingRemindersApartFromPastOnesAndOpensOneToEdit() {
        JsonObject past = server.store().find("maintenance_reminders", "ID", "1").deepCopy();
        past.addProperty("ID", 2);
        past.addProperty("MaintenanceType", 1);
        past.addProperty("MaintenanceName", "Fuel");
        past.addProperty("StartDate", "1-3-2024 09:00 am");
        server.store().insert("maintenance_reminders", past);
        AppState.trakkerSignedIn(RuntimeEnvironment.getApplication());
        CarMaintenance_MainScreen screen = Screens.open(CarMaintenance_MainScreen.class, null);
        AppState.waitUntil(() -> list(screen, false).getAdapter() != null && list(screen, true).getAdapter() != null);

        assertEquals(1, list(screen, false).getAdapter().getCount());
        assertEquals("Service - LEA-1234\n15-6-2030 10:00 am", list(screen, false).getAdapter().getItem(0));
        assertEquals("Fuel - LEA-1234\n1-3-2024 09:00 am", list(screen, true).getAdapter().getItem(0));

        list(screen, false).performItemClick(null, 0, 0);
        Intent edit = shadowOf(screen).getNextStartedActivity();
        assertEquals(AddMaintenanceReminderActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(1, ((GetPeriodicMaintenanceDataResult) edit.getSerializableExtra("reminder")).getID().intValue());
    }
}
