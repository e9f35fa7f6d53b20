package com.dortavik.main.Activities.MainMenuActivities.MyTrakker.VT.ECS_Services;

import android.content.Intent;

import com.dortavik.main.AppState;
import com.dortavik.main.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Ecs_MainTest {

    @Test
    public void eachSupportEntryOpensItsScreen() {
        AppState.trakkerSignedIn(RuntimeEnvironment.getApplication());
        Ecs_Main screen = Screens.open(Ecs_Main.class, null);
        Class<?>[] screens = {Remove_Device.class, Complaint.class, Account_Setting.class};
        for (int i = 0; i < screens.length; i++) {
            Screens.tapRow(screen.recyclerView, i);
            Intent next = shadowOf(screen).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            assertEquals(screen.submenus.get(i).getTitle(), next.getStringExtra("name"));
        }
    }
}
