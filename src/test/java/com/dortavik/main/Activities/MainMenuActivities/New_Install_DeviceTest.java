package com.dortavik.main.Activities.MainMenuActivities;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.dortavik.main.AppState;
import com.dortavik.main.R;
import com.dortavik.main.Screens;
import com.dortavik.main.StandInServerRule;
import com.dortavik.standin.server.Store;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The enquiry form of a product: the lead goes to the sales agents. */
@RunWith(RobolectricTestRunner.class)
public class New_Install_DeviceTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    /** The form as Products opens it for a product, filled in and sent. */
    private static New_Install_Device send(int product, String name, String phone, String email, String regNo) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), New_Install_Device.class)
                .putExtra("package", RuntimeEnvironment.getApplication().getString(product));
        New_Install_Device form = Screens.open(New_Install_Device.class, intent);
        ((EditText) form.findViewById(R.id.nid_tv_name)).setText(name);
        ((EditText) form.findViewById(R.id.nid_tv_phone_num)).setText(phone);
        ((EditText) form.findViewById(R.id.nid_tv_email)).setText(email);
        ((EditText) form.findViewById(R.id.nid_tv_reg_veh_num)).setText(regNo);
        form.findViewById(R.id.nid_btn_submit).performClick();
        return form;
    }

    private static String error(New_Install_Device form, int field) {
        CharSequence error = ((EditText) form.findViewById(field)).getError();
        return error == null ? null : error.toString();
    }

    @Test
    public void theLeadReachesTheSalesAgents() {
        New_Install_Device form = send(R.string.Products_Menu_getBasic, "Sara", "03001112233", "sara@mail.example", "LEA-1234");
        AppState.waitUntil(() -> Screens.dialogText().startsWith("Thank you"));

        JsonObject lead = server.store().all("leads").get(0);
        assertEquals(form.getString(R.string.Products_Menu_getBasic), Store.text(lead, "PackageName"));
        assertEquals("03001112233", Store.text(lead, "PhoneNo"));
        assertEquals("LEA-1234", Store.text(lead, "RegNo"));
        assertEquals("Lead from mobile app, name: Sara", Store.text(lead, "Comments"));
        Screens.pressOk();
        assertTrue(form.isFinishing());
    }

    @Test
    public void everyWrongFieldIsMarkedAndNothingIsSent() {
        New_Install_Device form = send(R.string.Products_Menu_getBasic, "", "04001112233", "sara@", "");

        assertEquals("Name is required", error(form, R.id.nid_tv_name));
        assertEquals("Invalid phone number", error(form, R.id.nid_tv_phone_num));
        assertEquals("Invalid email address", error(form, R.id.nid_tv_email));
        assertEquals("Reg # is required", error(form, R.id.nid_tv_reg_veh_num));
        assertTrue(server.store().all("leads").isEmpty());
    }

    @Test
    public void aProductForNoVehicleNeedsNoRegistrationNumber() {
        New_Install_Device form = send(R.string.Products_Menu_getGenerator, "Sara", "03001112233", "sara@mail.example", "");
        AppState.waitUntil(() -> !server.store().all("leads").isEmpty());

        assertEquals(View.GONE, form.findViewById(R.id.nid_tv_reg_veh_num).getVisibility());
        assertEquals(form.getString(R.string.generator_feature), ((android.widget.TextView) form.findViewById(R.id.nid_tv_features)).getText().toString());
    }
}
