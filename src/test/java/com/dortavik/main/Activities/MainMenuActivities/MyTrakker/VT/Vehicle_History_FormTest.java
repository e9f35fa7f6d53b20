package com.dortavik.main.Activities.MainMenuActivities.MyTrakker.VT;

import android.content.Intent;
import android.view.View;

import com.dortavik.main.AppState;
import com.dortavik.main.Screens;
import com.dortavik.main.Models.VT.GetMovementReportResult;
import com.dortavik.main.StandInServerRule;
import com.dortavik.main.enums.ErrorMessage;
import com.dortavik.main.enums.PreferenceKey;
import com.dortavik.main.storage.SharedPrefsHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Vehicle_History_FormTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    private Vehicle_History_Form openAndFill(String from, String to) {
        AppState.trakkerSignedIn(RuntimeEnvironment.getApplication());
        Vehicle_History_Form screen = Screens.open(Vehicle_History_Form.class, null);
        AppState.waitUntil(() -> screen.vehicleAdapter != null);
        screen.vehicleSelect.setText("LEA-1234");
        screen.fromDateField.setText(from);
        screen.toDateField.setText(to);
        screen.submitButton.performClick();
        return screen;
    }

    @Test
    public void listsTheVehiclesPointsBetweenTheTwoTimesAndHandsThemToTheMap() {
        Vehicle_History_Form screen = openAndFill("2024-5-1 09:45:00", "2024-5-1 10:30:00");
        AppState.waitUntil(() -> screen.historyAdapter != null);

        assertEquals(5, screen.historyAdapter.getItemCount());
        assertTrue(Screens.text(Screens.row(screen.recyclerView, 1)).contains("Garden, Karachi"));
        assertEquals(View.VISIBLE, screen.footer.getVisibility());
        assertTrue(SharedPrefsHelper.getStringOrDefault(screen, PreferenceKey.VehicleList.toString()).contains("LEA-1234"));

        screen.histButton.performClick();
        Intent map = shadowOf(screen).getNextStartedActivity();
        assertEquals(VehicleMap.class.getName(), map.getComponent().getClassName());
        assertEquals("LEA-1234", map.getStringExtra("RegNumber"));
        ArrayList<GetMovementReportResult> points = map.getParcelableArrayListExtra("MovementData");
        assertEquals("Shahrah-e-Faisal, Karachi", points.get(3).getLocation());
    }

    @Test
    public void aSpanOfMoreThanADayIsRefusedWithoutAsking() {
        Vehicle_History_Form screen = openAndFill("2024-5-1 09:45:00", "2024-5-2 09:46:00");

        assertEquals(ErrorMessage.DifferenceDate.toString(), Screens.dialogText());
        assertNull(screen.historyAdapter);
    }
}
