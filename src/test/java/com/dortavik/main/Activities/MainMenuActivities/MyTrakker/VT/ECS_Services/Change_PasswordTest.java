package com.dortavik.main.Activities.MainMenuActivities.MyTrakker.VT.ECS_Services;

import com.dortavik.main.AppState;
import com.dortavik.main.Screens;
import com.dortavik.main.StandInServerRule;
import com.dortavik.main.enums.ErrorMessage;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class Change_PasswordTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    private Change_Password open() {
        AppState.trakkerSignedIn(RuntimeEnvironment.getApplication());
        Change_Password screen = Screens.open(Change_Password.class, null);
        AppState.waitUntil(() -> screen.vehicleAdapter != null);
        return screen;
    }

    private Change_Password fill(String newPassword, String confirmation) {
        Change_Password screen = open();
        Screens.pick(screen.vehicleSelect, 0);
        return submit(screen, newPassword, confirmation);
    }

    private Change_Password submit(Change_Password screen, String newPassword, String confirmation) {
        screen.oldPassword.setText("482913");
        screen.newPassword.setText(newPassword);
        screen.confirmPassword.setText(confirmation);
        screen.submitButton.performClick();
        return screen;
    }

    @Test
    public void changesTheAccountsPassword() {
        fill("secret77", "secret77");
        AppState.waitUntil(() -> !Screens.dialogText().isEmpty());

        assertEquals("Password changed successfully", Screens.dialogText());
        assertEquals("secret77", server.store().find("customers", "CellNo", AppState.CELL).get("Password").getAsString());
    }

    @Test
    public void aVehicleTypedWithoutPickingItIsTheOneSent() {
        Change_Password screen = open();
        screen.vehicleSelect.setText("LEA-1234", false);
        submit(screen, "secret77", "secret77");
        AppState.waitUntil(() -> !Screens.dialogText().isEmpty());

        assertEquals("Password changed successfully", Screens.dialogText());
    }

    @Test
    public void theAnswerShowsThoughTheProgressDialogHeldTheFocus() {
        Change_Password screen = open();
        Screens.pick(screen.vehicleSelect, 0);
        synchronized (server.store()) {
            submit(screen, "secret77", "secret77");
            Screens.loseFocus(screen);
        }
        AppState.waitUntil(() -> !Screens.dialogText().isEmpty());

        assertEquals("Password changed successfully", Screens.dialogText());
    }

    @Test
    public void aConfirmationThatDiffersIsRefusedWithoutAsking() {
        Change_Password screen = fill("secret77", "secret78");

        assertEquals(ErrorMessage.PasswrodNotMatched.toString(), screen.confirmPasswordLayout.getError().toString());
        assertNull(Screens.dialog());
        assertEquals("482913", server.store().find("customers", "CellNo", AppState.CELL).get("Password").getAsString());
    }
}
