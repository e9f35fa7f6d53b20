package com.dortavik.main.Activities.MainMenuActivities.MyTrakker.VT.ECS_Services;

import com.dortavik.main.AppState;
import com.dortavik.main.Screens;
import com.dortavik.main.StandInServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class Secondary_UserTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    private Secondary_User screen;

    /** Opened as Account_Setting opens it; the seed's vehicle is picked and its users (Ali Raza) are listed. */
    @Before
    public void openAndPickTheVehicle() {
        AppState.trakkerSignedIn(RuntimeEnvironment.getApplication());
        screen = Screens.open(Secondary_User.class, null);
        AppState.waitUntil(() -> screen.vehicleAdapter != null && screen.contactNumberAdapter != null);
        Screens.pick(screen.vehicleSelect, 0);
        AppState.waitUntil(() -> screen.contactAdapter != null);
        assertEquals("Ali Raza", screen.contactListView.getAdapter().getItem(0).toString());
    }

    @Test
    public void unmapsAUserFromTheVehicleAndMapsHimBack() {
        screen.contactListView.performItemClick(null, 0, 0);
        Screens.choose(0);
        AppState.waitUntil(() -> !Screens.dialogText().isEmpty());
        assertEquals("User unmapped from LEA-1234", Screens.dialogText());
        Screens.pressOk();
        AppState.waitUntil(() -> screen.contactListView.getAdapter().isEmpty());
        assertTrue(server.store().all("contact_vehicles").isEmpty());

        Screens.pick(screen.userNumberField, 0);
        screen.mapButton.performClick();
        AppState.waitUntil(() -> !screen.contactListView.getAdapter().isEmpty());
        assertEquals("Successfully Mapped.", ShadowToast.getTextOfLatestToast());
        assertEquals("101", server.store().find("contact_vehicles", "ContactID", "501").get("VehicleId").getAsString());
    }

    @Test
    public void deletesAUserOfTheAccount() {
        Screens.pick(screen.userNumberField, 0);
        screen.deleteButton.performClick();
        AppState.waitUntil(() -> !Screens.dialogText().isEmpty());
        assertEquals("Deleted Successfully", Screens.dialogText());
        Screens.pressOk();

        AppState.waitUntil(() -> screen.contactNumberAdapter.isEmpty() && screen.contactListView.getAdapter().isEmpty());
        assertTrue(server.store().all("contacts").isEmpty());
    }

    /** Opened once more, the seed's vehicle typed into the field instead of picked, and the account's user picked. */
    private Secondary_User typedVehicleAndUser() {
        Secondary_User typed = Screens.open(Secondary_User.class, null);
        AppState.waitUntil(() -> typed.vehicleAdapter != null && typed.contactNumberAdapter != null);
        typed.vehicleSelect.setText("LEA-1234", false);
        Screens.pick(typed.userNumberField, 0);
        return typed;
    }

    @Test
    public void deletesAUserForAVehicleTypedWithoutPickingIt() {
        typedVehicleAndUser().deleteButton.performClick();
        AppState.waitUntil(() -> !Screens.dialogText().isEmpty());

        assertEquals("Deleted Successfully", Screens.dialogText());
        assertTrue(server.store().all("contacts").isEmpty());
    }

    @Test
    public void mapsAUserToAVehicleTypedWithoutPickingItAndListsThatVehiclesUsers() {
        server.store().removeAll("contact_vehicles", "ContactID", "501");
        Secondary_User typed = typedVehicleAndUser();
        typed.mapButton.performClick();
        AppState.waitUntil(() -> typed.contactAdapter != null);

        assertEquals("Ali Raza", typed.contactListView.getAdapter().getItem(0).toString());
        assertEquals("101", server.store().find("contact_vehicles", "ContactID", "501").get("VehicleId").getAsString());
    }
}
