package com.dortavik.main.Activities;

import android.app.Application;
import android.support.v4.view.ViewPager;
import android.widget.Button;

import com.dortavik.main.AppState;
import com.dortavik.main.R;
import com.dortavik.main.enums.PreferenceKey;
import com.dortavik.main.storage.SharedPrefsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launcher: the intro slides on the first start, then the screen that the stored state leads to. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private String nextScreen() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        return shadowOf(welcome).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void theIntroEndsInTheTrakkerLogInAndIsSeenOnce() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Button next = welcome.findViewById(R.id.btn_next);
        next.performClick();
        next.performClick();

        assertEquals(2, ((ViewPager) welcome.findViewById(R.id.view_pager)).getCurrentItem());
        assertEquals(welcome.getString(R.string.start), next.getText().toString());
        next.performClick();
        assertEquals(Set_Pin.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        assertTrue(SharedPrefsHelper.getBoolean2(app, PreferenceKey.FirstTimeLaunch.toString()));
    }

    @Test
    public void aReturningUserGoesWhereTheStoredStateLeads() {
        AppState.introSeen(app);
        assertEquals(Set_Pin.class.getName(), nextScreen());

        SharedPrefsHelper.saveString("{\"Cell_Number\":\"03001112233\",\"Pin_Code\":\"1234\"}", PreferenceKey.LoginInfo.toString(), app);
        assertEquals(PasswordScreen.class.getName(), nextScreen());

        AppState.trakkerSignedIn(app);
        assertEquals(MainMenu.class.getName(), nextScreen());
    }
}
