package com.dortavik.main.Activities.MainMenuActivities.MyTrakker.VT.ECS_Services;

import android.view.View;

import com.dortavik.main.AppState;
import com.dortavik.main.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class Transfer_DeviceTest {

    @Test
    public void theVehicleFieldShowsOnlyWhileTheVehicleSwitchIsOn() {
        AppState.trakkerSignedIn(RuntimeEnvironment.getApplication());
        Transfer_Device screen = Screens.open(Transfer_Device.class, null);

        screen.vehicleInfoSwitch.setChecked(true);
        assertEquals(View.VISIBLE, screen.vehicleSelect.getVisibility());
        screen.vehicleInfoSwitch.setChecked(false);
        assertEquals(View.GONE, screen.vehicleSelect.getVisibility());
    }
}
