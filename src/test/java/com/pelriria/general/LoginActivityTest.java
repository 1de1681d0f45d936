package com.pelriria.general;

import static org.junit.Assert.assertEquals;

import com.pelriria.AppScreens;
import com.pelriria.Common.Preferences;
import com.pelriria.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class LoginActivityTest extends AppScreens {

    @Test
    public void logsInAndStoresTheProfile() throws Exception {
        register("Asha Verma", "9000000001", "secret1");
        logIn("9000000001", "secret1");
        Preferences pref = new Preferences(RuntimeEnvironment.getApplication());
        assertEquals("Asha Verma", pref.get("Name"));
        assertEquals("9000000001", pref.get("Mobile"));
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        register("Asha Verma", "9000000001", "secret1");
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.edt_number, "9000000001");
        type(login, R.id.edt_password, "wrong12");
        click(login, R.id.btn_login);
        waitForToast("Invalid mobile number or password.");
    }
}
