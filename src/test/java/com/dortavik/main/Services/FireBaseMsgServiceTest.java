package com.dortavik.main.Services;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;

import com.dortavik.main.Activities.ContactUs;
import com.dortavik.main.Activities.MainMenuActivities.MyTrakker.VT.Battery_Temper;
import com.dortavik.main.Activities.MainMenuActivities.MyTrakker.VT.TrakkerPaymentActivity;
import com.dortavik.main.Activities.MainMenuActivities.TrackMe.TrackMe_Home;
import com.dortavik.main.Activities.WelcomeActivity;
import com.dortavik.main.AppState;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Push messages: each is shown as a notification that opens the screen its type names, as far as the user is signed in. */
@RunWith(RobolectricTestRunner.class)
public class FireBaseMsgServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Receives a push with the given data pairs and gives the notification shown for it. */
    private Notification receive(String... pairs) {
        RemoteMessage.Builder message = new RemoteMessage.Builder("app");
        for (int i = 0; i < pairs.length; i += 2) {
            message.addData(pairs[i], pairs[i + 1]);
        }
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        notifications.cancelAll();
        Robolectric.buildService(FireBaseMsgService.class).create().get().onMessageReceived(message.build());
        List<Notification> shown = shadowOf(notifications).getAllNotifications();
        assertEquals(1, shown.size());
        return shown.get(0);
    }

    private static Intent opens(Notification notification) {
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    private static String screen(Notification notification) {
        return opens(notification).getComponent().getClassName();
    }

    @Test
    public void aBatteryAlertOpensTheBatteryTamperScreen() {
        AppState.trakkerSignedIn(app);
        Notification alert = receive("Messagebody", "LEA-1234 battery removed", "NotificationType", "navigation",
                "ControllerType", "battery");

        assertEquals("LEA-1234 battery removed", shadowOf(alert).getContentText().toString());
        assertEquals(Battery_Temper.class.getName(), screen(alert));
    }

    @Test
    public void theScreenDependsOnTheTypeAndOnWhoIsSignedIn() {
        assertEquals(WelcomeActivity.class.getName(), screen(receive("Messagebody", "Hello", "NotificationType", "home", "ControllerType", "")));

        AppState.trackMeSignedIn(app);
        assertEquals(TrackMe_Home.class.getName(), screen(receive("Messagebody", "Sara is home", "is_nudge", "false")));

        AppState.trakkerSignedIn(app);
        Notification due = receive("Messagebody", "Payment due", "NotificationType", "navigation", "ControllerType", "payment",
                "Comments", "LEA-1234");
        assertEquals(TrakkerPaymentActivity.class.getName(), screen(due));
        assertEquals("LEA-1234", opens(due).getStringExtra("reg_no"));
        assertEquals(ContactUs.class.getName(), screen(receive("Messagebody", "Call us", "NotificationType", "custom",
                "ControllerType", "calling_dialog")));
    }

    @Test
    public void aNudgeBuzzesThePhone() {
        AppState.trackMeSignedIn(app);
        receive("Messagebody", "Bilal nudged you", "is_nudge", "true");

        assertTrue(shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
    }
}
