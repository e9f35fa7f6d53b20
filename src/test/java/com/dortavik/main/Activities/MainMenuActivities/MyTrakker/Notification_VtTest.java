package com.dortavik.main.Activities.MainMenuActivities.MyTrakker;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dortavik.main.AppState;
import com.dortavik.main.R;
import com.dortavik.main.Screens;
import com.dortavik.main.StandInServerRule;
import com.dortavik.main.enums.PreferenceKey;
import com.dortavik.main.storage.SharedPrefsHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** My Trakker's notifications about the customer's vehicles. */
@RunWith(RobolectricTestRunner.class)
public class Notification_VtTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    private Notification_Vt open(String cell) {
        AppState.trakkerSignedIn(RuntimeEnvironment.getApplication());
        if (cell != null) {
            SharedPrefsHelper.saveString("{\"Cell_Number\":\"" + cell + "\",\"Pin_Code\":\"1234\"}",
                    PreferenceKey.LoginInfo.toString(), RuntimeEnvironment.getApplication());
        }
        Notification_Vt screen = Robolectric.buildActivity(Notification_Vt.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.vt_noti_recyclerview);
        AppState.waitUntil(() -> list.getAdapter() != null);
        return screen;
    }

    @Test
    public void theCustomersNoticesAreListed() {
        Notification_Vt screen = open(null);

        assertEquals(1, ((RecyclerView) screen.findViewById(R.id.vt_noti_recyclerview)).getAdapter().getItemCount());
        assertNotNull(Screens.find(screen, "LEA-1234 left the no-go area Saddar"));
        assertEquals(View.GONE, screen.findViewById(R.id.tv_no_data).getVisibility());
    }

    @Test
    public void withNoNoticesTheEmptyPageShows() {
        Notification_Vt screen = open("03009998877");

        assertEquals(0, ((RecyclerView) screen.findViewById(R.id.vt_noti_recyclerview)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_no_data).getVisibility());
    }
}
