package com.dortavik.main.Fragments.vehicle;

import android.app.Application;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.dortavik.main.Activities.MainMenuActivities.MyTrakker.Trakking_Main_Activity;
import com.dortavik.main.Activities.MainMenuActivities.MyTrakker.VT.Battery_Temper;
import com.dortavik.main.Activities.MainMenuActivities.MyTrakker.VT.ECS_Services.Ecs_Main;
import com.dortavik.main.Activities.MainMenuActivities.MyTrakker.VT.No_Go_Area;
import com.dortavik.main.Activities.MainMenuActivities.MyTrakker.VT.TrakkerPaymentActivity;
import com.dortavik.main.Activities.MainMenuActivities.MyTrakker.VT.VehicleAnalytics;
import com.dortavik.main.Activities.MainMenuActivities.MyTrakker.VT.Vehicle_History_Form;
import com.dortavik.main.Activities.MainMenuActivities.MyTrakker.VT.Vehicle_Status_All;
import com.dortavik.main.AppState;
import com.dortavik.main.R;
import com.dortavik.main.Screens;
import com.dortavik.main.enums.PreferenceKey;
import com.dortavik.main.storage.SharedPrefsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** My Trakker's vehicle tab: each entry opens its vehicle screen. */
@RunWith(RobolectricTestRunner.class)
public class VehicleMenuFragmentTest {

    @Test
    public void eachEntryOpensItsVehicleScreen() {
        Application app = RuntimeEnvironment.getApplication();
        AppState.trakkerSignedIn(app);
        SharedPrefsHelper.saveString("true", PreferenceKey.isPrivacyAccepted.toString(), app);
        Trakking_Main_Activity home = Robolectric.buildActivity(Trakking_Main_Activity.class).setup().get();
        RecyclerView menu = null;
        for (Fragment tab : home.getSupportFragmentManager().getFragments()) {
            if (tab instanceof VehicleMenuFragment) {
                menu = tab.getView().findViewById(R.id.pt_rc_mainmenu);
            }
        }
        int[] titles = {R.string.VT_Menu_getLocation, R.string.VT_Menu_getHistory, R.string.VT_Menu_trakker_payment,
                R.string.VT_Menu_getNOGO, R.string.VT_Menu_getBattery, R.string.VT_Menu_getAnalytics, R.string.VT_Menu_getSupport};
        Class<?>[] screens = {Vehicle_Status_All.class, Vehicle_History_Form.class, TrakkerPaymentActivity.class,
                No_Go_Area.class, Battery_Temper.class, VehicleAnalytics.class, Ecs_Main.class};
        for (int i = 0; i < titles.length; i++) {
                Screens.tapRow(menu, home.getString(titles[i]));
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
