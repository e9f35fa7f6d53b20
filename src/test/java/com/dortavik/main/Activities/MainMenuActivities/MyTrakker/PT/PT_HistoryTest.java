package com.dortavik.main.Activities.MainMenuActivities.MyTrakker.PT;

import android.content.Intent;
import android.os.Looper;
import android.widget.AutoCompleteTextView;

import com.dortavik.main.AppState;
import com.dortavik.main.Models.PT.PT_General_Model;
import com.dortavik.main.R;
import com.dortavik.main.Screens;
import com.dortavik.main.StandInServerRule;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sleepbot.datetimepicker.time.RadialPickerLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PT_HistoryTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    private PT_History open(String device) {
        PT_History screen = PtScreen.open(server, PT_History.class);
        AppState.waitUntil(() -> screen.deviceAdapter != null);
        Screens.pick((AutoCompleteTextView) screen.findViewById(R.id.pt_device_select), device);
        return screen;
    }

    /** Picks a day of May 2024 and an hour in the date and time pickers that the field opens. */
    private static void pick(PT_History screen, int field, int day, int hour) {
        screen.findViewById(field).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        screen.datePicker.onDayOfMonthSelected(2024, 4, day);
        screen.datePicker.getView().findViewById(R.id.done).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((RadialPickerLayout) screen.timePicker.getView().findViewById(R.id.time_picker)).setTime(hour, 0);
        screen.timePicker.getView().findViewById(R.id.done_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Submits a range of 1 May 2024 and gives the points handed to PT_Mapping (null if none was started). */
    private static List<PT_General_Model> track(PT_History screen, int fromHour, int toHour) {
        pick(screen, R.id.pt_et_from_date, 1, fromHour);
        pick(screen, R.id.pt_et_to_date, 1, toHour);
        screen.findViewById(R.id.pt_submit_btn_hist).performClick();
        AppState.waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null || !Screens.dialogText().isEmpty());
        Intent map = shadowOf(screen).getNextStartedActivity();
        return map == null ? null : new Gson().fromJson(map.getStringExtra("PTPoints"),
                new TypeToken<List<PT_General_Model>>() { }.getType());
    }

    @Test
    public void aTrackersTrackInTheRangeIsMapped() {
        PT_History screen = open("School bag");
        List<PT_General_Model> points = track(screen, 7, 10);

        assertEquals("2024-5-1 07:00:00", ((android.widget.EditText) screen.findViewById(R.id.pt_et_from_date)).getText().toString());
        assertEquals(2, points.size());
        assertEquals("2024-05-01 08:00:00", points.get(0).getTitle());
        assertEquals(24.8651, points.get(1).getLatitude(), 1e-9);
    }

    @Test
    public void aWatchsTrackInTheRangeIsMapped() {
        List<PT_General_Model> points = track(open("Ali watch"), 9, 9);

        assertEquals(1, points.size());
        assertEquals("2024-05-01 09:00:00", points.get(0).getTitle());
    }

    @Test
    public void theTrackOfTheDeviceNamedInTheFieldIsMapped() {
        PT_History screen = open("School bag");
        ((AutoCompleteTextView) screen.findViewById(R.id.pt_device_select)).setText("Ali watch", false);
        List<PT_General_Model> points = track(screen, 9, 9);

        assertEquals(1, points.size());
        assertEquals("2024-05-01 09:00:00", points.get(0).getTitle());
    }

    @Test
    public void aRangeNeedsBothDatesAndARangeWithoutPointsSaysSo() {
        PT_History screen = open("School bag");
        pick(screen, R.id.pt_et_from_date, 2, 7);
        screen.findViewById(R.id.pt_submit_btn_hist).performClick();
        assertEquals("Please choose valid data", ShadowToast.getTextOfLatestToast());

        assertNull(track(screen, 11, 12));
        assertEquals("No Data Available", Screens.dialogText());
    }
}
