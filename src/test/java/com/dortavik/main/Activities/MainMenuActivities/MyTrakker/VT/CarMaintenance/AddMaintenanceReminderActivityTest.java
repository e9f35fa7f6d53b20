package com.dortavik.main.Activities.MainMenuActivities.MyTrakker.VT.CarMaintenance;

import android.Manifest;
import android.content.Intent;
import android.provider.CalendarContract;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import com.dortavik.main.AppState;
import com.dortavik.main.Models.VehicleMaintenance.GetPeriodicMaintenanceDataResult;
import com.dortavik.main.R;
import com.dortavik.main.Screens;
import com.dortavik.main.StandInServerRule;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AddMaintenanceReminderActivityTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    private DeviceCalendar calendar;

    @Before
    public void grantTheCalendar() {
        AppState.trakkerSignedIn(RuntimeEnvironment.getApplication());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        calendar = Robolectric.setupContentProvider(DeviceCalendar.class, "com.android.calendar");
    }

    private static AutoCompleteTextView field(AddMaintenanceReminderActivity screen, int id) {
        return screen.findViewById(id);
    }

    /** Sets the date and time through the pickers, as the user does. */
    private static void pickDateAndTime(AddMaintenanceReminderActivity screen, int year, int month, int day, int hour, int minute) {
        screen.findViewById(R.id.etFromDate).performClick();
        screen.onDateSet(null, year, month, day);
        screen.findViewById(R.id.etTime).performClick();
        screen.onTimeSet(null, hour, minute);
    }

    @Test
    public void addsAReminderToTheServerAndTheDevicesCalendar() {
        AddMaintenanceReminderActivity screen = Screens.open(AddMaintenanceReminderActivity.class, null);
        AppState.waitUntil(() -> screen.vehicleAdapter != null);
        Screens.pick(field(screen, R.id.actvSelectVehicle), 0);
        pickDateAndTime(screen, 2030, 6, 15, 10, 30);
        Screens.pick(field(screen, R.id.actvPriorTime), 5);
        Screens.pick(field(screen, R.id.actvSelectReminder), 1);
        ((EditText) screen.findViewById(R.id.etComments)).setText("Brake pads");
        screen.findViewById(R.id.btnAddReminder).performClick();
        AppState.waitUntil(() -> "Reminder Added Successfully".equals(ShadowToast.getTextOfLatestToast()));

        JsonObject reminder = server.store().find("maintenance_reminders", "StartDate", "15-7-2030 10:30 am");
        assertEquals("LEA-1234", reminder.get("RegNo").getAsString());
        assertEquals(3, reminder.get("MaintenanceType").getAsInt());
        assertEquals("60", reminder.get("Reminderduration").getAsString());
        assertEquals("101", reminder.get("EventID").getAsString());
        assertEquals("Your vehicle's service for LEA-1234 is scheduled today.", calendar.events.get(0).getAsString(CalendarContract.Events.TITLE));
        assertEquals(60, calendar.reminders.get(1).getAsInteger(CalendarContract.Reminders.MINUTES).intValue());
    }

    @Test
    public void editingReplacesTheReminderAndItsCalendarEvent() {
        // what the Scheduled tab hands on for the seed's reminder
        GetPeriodicMaintenanceDataResult seeded = new Gson().fromJson(server.store().find("maintenance_reminders", "ID", "1"), GetPeriodicMaintenanceDataResult.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddMaintenanceReminderActivity.class).putExtra("reminder", seeded);
        AddMaintenanceReminderActivity screen = Screens.open(AddMaintenanceReminderActivity.class, intent);
        assertEquals("Service", field(screen, R.id.actvSelectReminder).getText().toString());
        assertEquals("1 hour before", field(screen, R.id.actvPriorTime).getText().toString());
        pickDateAndTime(screen, 2030, 5, 16, 9, 0);
        screen.findViewById(R.id.btnAddReminder).performClick();
        AppState.waitUntil(() -> "Reminder Edited Successfully".equals(ShadowToast.getTextOfLatestToast()));

        assertNull(server.store().find("maintenance_reminders", "StartDate", "15-6-2030 10:00 am"));
        JsonObject reminder = server.store().find("maintenance_reminders", "StartDate", "16-6-2030 09:00 am");
        assertEquals("Oil change", reminder.get("Comments").getAsString());
        assertEquals(1L, calendar.deleted.get(0).longValue());
    }
}
