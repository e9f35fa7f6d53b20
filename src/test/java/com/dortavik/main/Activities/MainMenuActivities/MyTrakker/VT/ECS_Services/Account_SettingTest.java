package com.dortavik.main.Activities.MainMenuActivities.MyTrakker.VT.ECS_Services;

import com.dortavik.main.AppState;
import com.dortavik.main.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Account_SettingTest {

    @Test
    public void eachAccountEntryOpensItsScreen() {
        AppState.trakkerSignedIn(RuntimeEnvironment.getApplication());
        Account_Setting screen = Screens.open(Account_Setting.class, null);

        Screens.tapRow(screen.recyclerView, 0);
        assertEquals(Change_Password.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        Screens.tapRow(screen.recyclerView, 1);
        assertEquals(Update_Profile_Detail.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
