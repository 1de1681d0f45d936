/*
 * Runs the forgot-password flow from the login screen. A registered mobile gets its password by
 * SMS, which the test reads from the backend's log, and the screen returns to login. Empty and
 * nine-digit numbers are refused as field errors, an unknown number by a server toast, and a
 * stopped server gives the no-connection toast.
 */
package com.pelriria.general;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.pelriria.AppScreens;
import com.pelriria.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** A5: forgot password from the login screen. */
public class ForgetPasswordTest extends AppScreens {

    @Test
    public void sendsThePasswordToTheRegisteredMobile() throws Exception {
        register("Asha Verma", "9000000001", "secret1");
        LoginActivity login = launch(LoginActivity.class);
        click(login, R.id.txt_frogetPassword);
        ForgetPassword forget = follow(login, ForgetPassword.class);
        type(forget, R.id.edt_mobile, "9000000001");
        click(forget, R.id.btn_submit);
        waitForToast("Your password has been sent to your registered mobile number.");
        // The server puts the current password itself in the SMS.
        assertEquals("Your password is: secret1", backend.lastSms("9000000001"));
        follow(forget, LoginActivity.class);
    }

    /** Empty and short numbers are refused on the screen, an unknown one by the server; a server that is down gives "". */
    @Test
    public void refusesBadNumbersAndReportsAServerThatIsDown() {
        ForgetPassword forget = launch(ForgetPassword.class);
        click(forget, R.id.btn_submit);
        assertEquals("Please Enter Mobile No.", error(forget));
        // Nine digits, one short of a valid number.
        type(forget, R.id.edt_mobile, "900000000");
        click(forget, R.id.btn_submit);
        assertEquals("Please Enter Valid Mobile No.", error(forget));
        // Ten digits but no account, so the server refuses it.
        type(forget, R.id.edt_mobile, "9000000009");
        click(forget, R.id.btn_submit);
        waitForToast("This mobile number is not registered.");
        backend.stop();
        click(forget, R.id.btn_submit);
        waitForToast(RuntimeEnvironment.getApplication().getString(R.string.show_internet));
    }

    private static String error(ForgetPassword forget) {
        // String.valueOf turns a missing error into "null", so a field that was not refused fails
        // the assertion with readable text.
        return String.valueOf(((EditText) forget.findViewById(R.id.edt_mobile)).getError());
    }
}
