package com.dortavik.main.Fragments;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.dortavik.main.Activities.MainMenuActivities.TrackMe.LicenseModuleActivity;
import com.dortavik.main.Activities.MainMenuActivities.TrackMe.MakePaymentActivity;
import com.dortavik.main.Activities.MainMenuActivities.TrackMe.PackageScreens;
import com.dortavik.main.AppState;
import com.dortavik.main.R;
import com.dortavik.main.StandInServerRule;
import com.google.gson.JsonParser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The customized plan: its price from users, months and addons, and the purchase it hands to MakePaymentActivity. */
@RunWith(RobolectricTestRunner.class)
public class CustomizedPackageFragmentTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    private final Context context = RuntimeEnvironment.getApplication();
    private LicenseModuleActivity packages;
    private View page;

    private void open() {
        packages = PackageScreens.packages(context);
        page = PackageScreens.page(packages, CustomizedPackageFragment.class).getView();
    }

    private void users(String count) {
        ((EditText) page.findViewById(R.id.et_num_user)).setText(count);
    }

    private String price() {
        return ((TextView) page.findViewById(R.id.tv_price)).getText().toString();
    }

    @Test
    public void aPlanForFiveUsersWithLocationHistoryIsBought() {
        open();

        users("5");
        ((Switch) page.findViewById(R.id.switch_loc_history)).setChecked(true);
        page.findViewById(R.id.button_buyPlan).performClick();

        // 5 users x 12 months x (100 for 1-15 users + 50 location history)
        assertEquals("PKR 9,000", price());
        Intent buy = shadowOf(packages).getNextStartedActivity();
        assertEquals(MakePaymentActivity.class.getName(), buy.getComponent().getClassName());
        assertEquals("Track Me customized", buy.getStringExtra("package_name"));
        assertEquals("5", buy.getStringExtra("num_user"));
        assertEquals("890", buy.getStringExtra("addon_ids"));
        assertEquals("9000", buy.getStringExtra("price"));
    }

    @Test
    public void aCustomizedHolderPaysForTheAddedUsersUntilExpiryAtTheTierOfAllUsers() {
        Calendar expiry = Calendar.getInstance();
        expiry.add(Calendar.MONTH, 6);
        expiry.add(Calendar.DAY_OF_MONTH, 1);
        // only a test arranges a paid package: the stand-in has none
        server.store().insert("trackme_subscriptions", new JsonParser().parse("{'SocialID': '" + AppState.EMAIL + "',"
                + " 'PackageID': '115', 'PackageName': 'Track Me customized', 'MaxAllowedMembers': '10', 'ExpireOn': '"
                + new SimpleDateFormat("MM/dd/yyyy").format(expiry.getTime()) + " 12:00:00 AM',"
                + " 'Addons': [{'CrmID': '886', 'Name': 'Location off alert'}]}").getAsJsonObject());
        open();

        Switch owned = page.findViewById(R.id.switch_loc_alert);
        assertEquals("Upgrade Plan", ((Button) page.findViewById(R.id.button_buyPlan)).getText().toString());
        assertTrue(owned.isChecked());
        assertFalse(owned.isClickable());

        users("6");
        ((Switch) page.findViewById(R.id.switch_b_alert)).setChecked(true);

        // 10 + 6 users: 16-50 tier (80). 6 x 6 months x 80, owned addon 6 x 6 x 20, new addon 16 x 6 x 10
        assertEquals("PKR 4,560", price());
    }

    @Test
    public void theUserCountIsKeptBetweenOneAndFiveThousand() {
        open();

        users("6000");
        assertEquals("5000", ((EditText) page.findViewById(R.id.et_num_user)).getText().toString());
        assertEquals("You can not add more than 5000 users", ShadowToast.getTextOfLatestToast());
        // more than 50 users: 60 a user and month
        assertEquals("PKR 3,600,000", price());

        users("0");
        assertEquals("", ((EditText) page.findViewById(R.id.et_num_user)).getText().toString());
        assertEquals("PKR 0", price());
        page.findViewById(R.id.button_buyPlan).performClick();
        assertEquals("Please enter number of users", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(packages).getNextStartedActivity());
    }
}
