package com.dortavik.main.Activities.MainMenuActivities.MyTrakker.VT.ECS_Services;

import com.dortavik.main.AppState;
import com.dortavik.main.Screens;
import com.dortavik.main.StandInServerRule;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ComplaintTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void registersAComplaintAboutTheChosenVehicleAndGivesItsTicket() {
        AppState.trakkerSignedIn(RuntimeEnvironment.getApplication());
        Complaint screen = Screens.open(Complaint.class, null);
        AppState.waitUntil(() -> screen.vehicleAdapter != null);
        Screens.pick(screen.submitComplaint, 0);
        screen.categoryEdit.performClick();
        AppState.waitUntil(() -> Screens.dialog() != null);
        Screens.choose(0);
        screen.commentsEdit.setText("No location since Monday");
        screen.submitButton.performClick();
        AppState.waitUntil(() -> !Screens.dialogText().isEmpty());

        assertEquals("Your complaint has been registered\nTicket No: CMP-1", Screens.dialogText());
        JsonObject complaint = server.store().find("complaints", "ComplainNo", "CMP-1");
        assertEquals("101", complaint.get("VehicleId").getAsString());
        assertEquals("31", complaint.get("SubCategoryId").getAsString());
        assertEquals("No location since Monday", complaint.get("Comments").getAsString());
    }
}
