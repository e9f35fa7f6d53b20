package com.dortavik.main.Activities.MainMenuActivities.MyTrakker.VT.CarMaintenance;

import android.content.Intent;

import com.dortavik.main.AppState;
import com.dortavik.main.R;
import com.dortavik.main.Screens;
import com.dortavik.main.StandInServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VehicleMaintenanceInfoActivityTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void theInfoIconOfTheRemindersOpensWhatTheyDo() {
        AppState.trakkerSignedIn(RuntimeEnvironment.getApplication());
        CarMaintenance_MainScreen reminders = Screens.open(CarMaintenance_MainScreen.class, null);
        reminders.findViewById(R.id.ivInfoIcon).performClick();
        Intent info = shadowOf(reminders).getNextStartedActivity();
        assertEquals(VehicleMaintenanceInfoActivity.class.getName(), info.getComponent().getClassName());

        VehicleMaintenanceInfoActivity screen = Screens.open(VehicleMaintenanceInfoActivity.class, info);
        assertTrue(Screens.text(screen.findViewById(android.R.id.content)).contains(screen.getString(R.string.vt_maintenance_info)));
    }
}
