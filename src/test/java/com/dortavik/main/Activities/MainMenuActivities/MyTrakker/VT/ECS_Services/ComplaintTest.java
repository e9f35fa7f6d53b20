package com.dortavik.main.Activities.MainMenuActivities.MyTrakker.VT.ECS_Services;

import com.dortavik.main.AppState;
import com.dortavik.main.Screens;
import com.dortavik.main.StandInServerRule;
import com.dortavik.main.enums.ErrorMessage;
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

    /** Opened for the signed-in user, the first category chosen and a comment written; the vehicle is left to the test. */
    private Complaint openAndFill() {
        AppState.trakkerSignedIn(RuntimeEnvironment.getApplication());
        Complaint screen = Screens.open(Complaint.class, null);
        AppState.waitUntil(() -> screen.vehicleAdapter != null);
        screen.categoryEdit.performClick();
        AppState.waitUntil(() -> Screens.dialog() != null);
        Screens.choose(0);
        screen.commentsEdit.setText("No location since Monday");
        return screen;
    }

    @Test
    public void registersAComplaintAboutTheChosenVehicleAndGivesItsTicket() {
        Complaint screen = openAndFill();
        Screens.pick(screen.submitComplaint, 0);
        screen.submitButton.performClick();
        AppState.waitUntil(() -> !Screens.dialogText().isEmpty());

        assertEquals("Your complaint has been registered\nTicket No: CMP-1", Screens.dialogText());
        JsonObject complaint = server.store().find("complaints", "ComplainNo", "CMP-1");
        assertEquals("101", complaint.get("VehicleId").getAsString());
        assertEquals("31", complaint.get("SubCategoryId").getAsString());
        assertEquals("No location since Monday", complaint.get("Comments").getAsString());
    }

    @Test
    public void aVehicleTypedWithoutPickingItIsTheOneComplainedAbout() {
        Complaint screen = openAndFill();
        screen.submitComplaint.setText("LEA-1234", false);
        screen.submitButton.performClick();
        AppState.waitUntil(() -> !Screens.dialogText().isEmpty());

        assertEquals("Your complaint has been registered\nTicket No: CMP-1", Screens.dialogText());
        assertEquals("101", server.store().find("complaints", "ComplainNo", "CMP-1").get("VehicleId").getAsString());
    }

    @Test
    public void withoutVehiclesTheErrorShowsThoughTheProgressDialogHeldTheFocus() {
        server.store().removeAll("vehicles", "CellNo", AppState.CELL);
        AppState.trakkerSignedIn(RuntimeEnvironment.getApplication());
        synchronized (server.store()) {
            Complaint screen = Screens.open(Complaint.class, null);
            Screens.loseFocus(screen);
        }
        AppState.waitUntil(() -> !Screens.dialogText().isEmpty());

        assertEquals(ErrorMessage.CouldntComplete.toString(), Screens.dialogText());
    }
}
