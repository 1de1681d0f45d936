/*
 * Checks the login screen's refusals. A registered number with a wrong password gets the server's
 * message as a toast. Empty or too-short fields are refused locally: an error is set on the
 * offending EditText, and neither a dialog nor a new screen appears.
 */
package com.pelriria.general;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.pelriria.AppScreens;
import com.pelriria.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class LoginActivityTest extends AppScreens {

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        // Registering the number first makes it known to the server, so the refusal concerns the
        // password alone.
        register("Asha Verma", "9000000001", "secret1");
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.edt_number, "9000000001");
        type(login, R.id.edt_password, "wrong12");
        click(login, R.id.btn_login);
        waitForToast("Invalid mobile number or password.");
    }

    /** Empty mobile, empty password, then a 5-character password: each is refused on its field, nothing is sent. */
    @Test
    public void refusesEmptyFieldsAndAShortPassword() {
        LoginActivity login = launch(LoginActivity.class);
        click(login, R.id.btn_login);
        assertEquals("Please Enter Mobile No", error(login, R.id.edt_number));
        type(login, R.id.edt_number, "9000000001");
        click(login, R.id.btn_login);
        assertEquals("Please Enter Password", error(login, R.id.edt_password));
        // " abc12 " has seven characters with its spaces but five without them, so the
        // short-password refusal shows the length is counted after trimming.
        type(login, R.id.edt_password, " abc12 ");
        click(login, R.id.btn_login);
        assertEquals("Password should be atleast 6 character long in length", error(login, R.id.edt_password));
        // The absence of any dialog and of any started activity is taken as the sign that no
        // request went out.
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    private static String error(LoginActivity login, int id) {
        // String.valueOf turns a missing error into "null", so a field without an error fails the
        // equality check readably instead of throwing.
        return String.valueOf(((EditText) login.findViewById(id)).getError());
    }
}
