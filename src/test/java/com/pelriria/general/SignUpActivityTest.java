/*
 * Takes the sign-up form, opened from the login screen, through to a first login. fill() types
 * every field and always uses the password "secret1", which the login afterwards relies on; the
 * second test first registers an account with the same mobile so that the server refuses the new
 * one.
 */
package com.pelriria.general;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.pelriria.AppScreens;
import com.pelriria.Common.Preferences;
import com.pelriria.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** A3: sign up from the login screen, then log in with the new account. */
public class SignUpActivityTest extends AppScreens {

    @Test
    public void registersFromLoginAndTheNewMemberLogsIn() {
        SignUpActivity signUp = signUpScreen();
        fill(signUp, "Meena Rao", "meena@mail.example", "9000000003");
        click(signUp, R.id.btn_signup);
        // The toast text, card number included, has to match exactly.
        waitForToast("Registration successful. Your card number is 608000000001.");
        LoginActivity login = follow(signUp, LoginActivity.class);
        type(login, R.id.edt_number, "9000000003");
        type(login, R.id.edt_password, "secret1");
        click(login, R.id.btn_login);
        follow(login, NewHomeScreenActivity.class);
        Preferences pref = new Preferences(RuntimeEnvironment.getApplication());
        assertEquals("Meena Rao", pref.get("Name"));
        // The district typed on the form is what the later login stores.
        assertEquals("Lucknow", pref.get("District"));
    }

    /** A bad email is refused on the screen; a mobile already registered is refused by the server. */
    @Test
    public void refusesABadEmailAndATakenMobile() throws Exception {
        // Registers the number beforehand, so the only reason left for refusal is the taken
        // mobile.
        register("Asha Verma", "9000000001", "secret1");
        SignUpActivity signUp = signUpScreen();
        // This address differs from the accepted one only by its missing domain suffix, and it is
        // refused on the screen before any request.
        fill(signUp, "Meena Rao", "meena@mail", "9000000001");
        click(signUp, R.id.btn_signup);
        assertEquals("Please Enter Valid Email Address", String.valueOf(((EditText) signUp.findViewById(R.id.edt_email)).getError()));
        type(signUp, R.id.edt_email, "meena@mail.example");
        click(signUp, R.id.btn_signup);
        // With the email fixed the form passes its own checks, so this refusal comes from the
        // server's answer.
        waitForToast("This mobile number is already registered.");
    }

    private static SignUpActivity signUpScreen() {
        LoginActivity login = launch(LoginActivity.class);
        click(login, R.id.txt_signup);
        return follow(login, SignUpActivity.class);
    }

    private static void fill(SignUpActivity signUp, String name, String email, String mobile) {
        type(signUp, R.id.edt_name, name);
        type(signUp, R.id.edt_email, email);
        type(signUp, R.id.edt_mobile, mobile);
        type(signUp, R.id.edt_password, "secret1");
        type(signUp, R.id.edt_state, "Uttar Pradesh");
        type(signUp, R.id.edt_district, "Lucknow");
    }
}
