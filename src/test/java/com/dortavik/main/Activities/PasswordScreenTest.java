package com.dortavik.main.Activities;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.provider.Telephony;
import android.widget.Button;
import android.widget.EditText;

import com.dortavik.main.AppState;
import com.dortavik.main.R;
import com.dortavik.main.Screens;
import com.dortavik.main.StandInServerRule;
import com.dortavik.main.Utils.AppUtils;
import com.dortavik.main.api.TrackMeApi;
import com.dortavik.main.enums.PreferenceKey;
import com.dortavik.main.json.LoginInfoCache;
import com.dortavik.main.network.ApiClient;
import com.dortavik.main.storage.SharedPrefsHelper;
import com.dortavik.standin.server.Store;
import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The second step of the My Trakker log-in: the password that the SMS brings. */
@RunWith(RobolectricTestRunner.class)
public class PasswordScreenTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    private final Application app = RuntimeEnvironment.getApplication();

    /** What Set_Pin stores once the SMS is sent; the user lets the screen read SMS. */
    @Before
    public void smsRequested() {
        shadowOf(app).grantPermissions(Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_SMS);
        AppState.introSeen(app);
        AppUtils.saveCredentials(app, AppState.PIN, AppState.CELL);
    }

    private static PasswordScreen open() {
        return Robolectric.buildActivity(PasswordScreen.class).setup().get();
    }

    private static void submit(PasswordScreen screen, String password) {
        ((EditText) screen.findViewById(R.id.edit_pass)).setText(password);
        screen.findViewById(R.id.submit).performClick();
    }

    @Test
    public void theSmsPasswordSignsTheCustomerIn() {
        PasswordScreen screen = open();
        submit(screen, "482913");
        AppState.waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);

        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainMenu.class.getName(), next.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
        assertTrue(SharedPrefsHelper.getBoolean2(screen, PreferenceKey.IsAuthenticated.toString()));
        assertEquals("Sara Ahmed", LoginInfoCache.getLoginInfo(screen).getName());
        assertEquals(FirebaseInstanceId.getInstance().getToken() + "|||Android", Store.text(server.store().find("customers", "CellNo", AppState.CELL), "DeviceToken"));
    }

    @Test
    public void aWrongPasswordKeepsTheCustomerOut() {
        PasswordScreen screen = open();
        submit(screen, "111111");
        AppState.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("Please check your input values", ShadowToast.getTextOfLatestToast());
        assertFalse(SharedPrefsHelper.getBoolean2(screen, PreferenceKey.IsAuthenticated.toString()));
    }

    @Test
    public void resendIsOfferedAfterThreeMinutesAndSendsANewPassword() {
        PasswordScreen screen = open();
        Button resend = screen.findViewById(R.id.btn_resend);
        assertFalse(resend.isEnabled());

        ShadowLooper.idleMainLooper(180, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(resend.isEnabled());
        assertEquals("00:00", Screens.text(screen, R.id.et_timer));

        resend.performClick();
        AppState.waitUntil(() -> "SMS sent".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(resend.isEnabled());
        String password = Store.text(server.store().find("customers", "CellNo", AppState.CELL), "Password");
        assertEquals(password + " is your Trakker password", Store.text(server.store().all("sms").get(0), "Text"));
    }

    @Test
    public void aReopenedScreenWaitsOnlyForTheRestOfTheThreeMinutes() {
        SharedPrefsHelper.saveInt(1, PreferenceKey.count.toString(), app);
        String minuteAgo = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(System.currentTimeMillis() - 60000));
        SharedPrefsHelper.saveString(minuteAgo, PreferenceKey.currenttime.toString(), app);

        PasswordScreen screen = open();

        assertFalse(screen.findViewById(R.id.btn_resend).isEnabled());
        String left = Screens.text(screen, R.id.et_timer);
        assertTrue(left, left.matches("2 min:0 sec|1 min:5\\d sec"));
    }

    /** The server sends the password by SMS while the screen is open; the screen reads it into its field. */
    private PasswordScreen theSentPasswordArrives() throws Exception {
        ApiClient.createPrimaryService().create(TrackMeApi.class)
                .sendPassword("", "", "", AppState.CELL, AppState.PIN).execute();
        String sms = Store.text(server.store().all("sms").get(0), "Text");
        PasswordScreen screen = open();

        Intent received = new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION);
        received.putExtra("pdus", new Object[]{deliverPdu("8123", sms)});
        received.putExtra("format", "3gpp");
        app.sendBroadcast(received);
        ShadowLooper.idleMainLooper();

        assertEquals(sms.split(" ")[0], ((EditText) screen.findViewById(R.id.edit_pass)).getText().toString());
        return screen;
    }

    @Test
    public void thePasswordIsReadFromTheIncomingSms() throws Exception {
        PasswordScreen screen = theSentPasswordArrives();
        screen.findViewById(R.id.submit).performClick();
        AppState.waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(MainMenu.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theSmsIsReadOnAScreenReopenedAfterTheWait() throws Exception {
        SharedPrefsHelper.saveInt(1, PreferenceKey.count.toString(), app);
        String fourMinutesAgo = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(System.currentTimeMillis() - 240000));
        SharedPrefsHelper.saveString(fourMinutesAgo, PreferenceKey.currenttime.toString(), app);
        PasswordScreen screen = theSentPasswordArrives();
    }

    @Test
    public void callMeDialsTheHelpline() {
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        PasswordScreen screen = open();
        screen.findViewById(R.id.btn_callme).performClick();
        AppState.waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);

        Intent dial = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:080000123"), dial.getData());
    }

    /** An SMS as the phone network delivers it (3GPP SMS-DELIVER, GSM 7-bit text). */
    private static byte[] deliverPdu(String from, String text) {
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        pdu.write(0x00);
        pdu.write(0x04);
        pdu.write(from.length());
        pdu.write(0x81);
        for (int i = 0; i < from.length(); i += 2) {
            int high = i + 1 < from.length() ? from.charAt(i + 1) - '0' : 0xF;
            pdu.write(high << 4 | from.charAt(i) - '0');
        }
        pdu.write(0x00);
        pdu.write(0x00);
        pdu.write(new byte[]{0x42, 0x10, 0x51, 0x01, 0x00, 0x00, 0x00}, 0, 7);
        pdu.write(text.length());
        int bits = 0;
        int buffer = 0;
        for (char c : text.toCharArray()) {
            buffer |= (c & 0x7F) << bits;
            bits += 7;
            while (bits >= 8) {
                pdu.write(buffer & 0xFF);
                buffer >>= 8;
                bits -= 8;
            }
        }
        if (bits > 0) {
            pdu.write(buffer & 0xFF);
        }
        return pdu.toByteArray();
    }
}
