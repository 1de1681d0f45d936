/*
 * Changes a member's password from the Settings entry in the home menu, then proves the change at
 * the login screen. A mismatched confirmation is caught on the screen as a field error, and a
 * wrong old password is caught by the server. Only then does the change go through and clear the
 * fields.
 */
package com.pelriria.general;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.pelriria.AppScreens;
import com.pelriria.R;

import org.junit.Test;

/** A8: change the password from the menu's Settings entry; the server checks the old one. */
public class ChangePasswordActivityTest extends AppScreens {

    @Test
    public void changesThePasswordAndOnlyTheNewOneLogsIn() throws Exception {
        NewHomeScreenActivity home = member();
        click(home, R.id.toolbar_menu);
        click(home, R.id.rl_settings);
        ChangePasswordActivity change = follow(home, ChangePasswordActivity.class);
        type(change, R.id.edt_oldpass, "secret1");
        type(change, R.id.edt_newpass, "newpass1");
        type(change, R.id.edt_confirmnewpass, "newpass2");
        click(change, R.id.btn_submit);
        assertEquals("Password does not match.", String.valueOf(((EditText) change.findViewById(R.id.edt_confirmnewpass)).getError()));
        // The new password stays newpass1 and only the old one is now wrong, so this refusal must
        // come from the server.
        type(change, R.id.edt_oldpass, "secret9");
        type(change, R.id.edt_confirmnewpass, "newpass1");
        click(change, R.id.btn_submit);
        waitForToast("Old password is incorrect.");
        type(change, R.id.edt_oldpass, "secret1");
        click(change, R.id.btn_submit);
        waitForToast("Password changed successfully.");
        assertEquals("", text(change, R.id.edt_newpass));

        // The old password now fails, and logIn with the new one must succeed.
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.edt_number, "9000000001");
        type(login, R.id.edt_password, "secret1");
        click(login, R.id.btn_login);
        waitForToast("Invalid mobile number or password.");
        logIn("9000000001", "newpass1");
    }
}
