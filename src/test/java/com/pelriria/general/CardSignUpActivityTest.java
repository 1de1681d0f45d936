/*
 * Walks the card sign-up flow. A member is registered through the API, the membership ID it
 * returns is typed as the card number, and the OTP screen that follows is driven to the pharmacy
 * home. The code is read back from the last SMS the backend recorded for the mobile, so every OTP
 * test relies on registerWithCard and otpScreen running first. One test feeds that SMS back as a
 * broadcast built by smsPdu and septets. The last test covers an unknown card and both kinds of
 * failed call.
 */
package com.pelriria.general;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.pelriria.AppScreens;
import com.pelriria.R;
import com.pelriria.retrofit.API_Config;
import com.pelriria.utilities.SessionManager;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** A4: card number -> SOAP SignInByCard -> SOAP SendOTP -> OTP screen -> pharmacy home. */
public class CardSignUpActivityTest extends AppScreens {

    /**
     * The registered member's mobile; the backend's SMS log is looked up by it.
     */
    private static final String MOBILE = "9000000002";

    @Test
    public void theRightCodeOpensThePharmacyHomeAndAWrongOneIsRefused() throws Exception {
        OtpVerifyActivity otp = otpScreen(registerWithCard());
        assertEquals("Hello Ravi Kumar", text(otp, R.id.otp_userName));
        String code = sentCode();
        // Changes only the first digit, adding one modulo ten, so "4821" becomes "5821" and "9821"
        // becomes "0821"; the typed code always differs from the sent one.
        typeCode(otp, (Integer.parseInt(code.substring(0, 1)) + 1) % 10 + code.substring(1));
        click(otp, R.id.btn_submit);
        waitForToast("Wrong OTP!");
        // The other three fields already hold the right digits, so fixing the first makes the
        // whole code right.
        type(otp, R.id.otp_one, code.substring(0, 1));
        click(otp, R.id.btn_submit);
        follow(otp, HomeScreenActivity.class);
        assertTrue(new SessionManager(RuntimeEnvironment.getApplication()).isLoggedIn());
    }

    @Test
    public void resendsTheSameCodeAfterAMinute() throws Exception {
        OtpVerifyActivity otp = otpScreen(registerWithCard());
        String code = sentCode();
        assertEquals(View.GONE, otp.findViewById(R.id.tv_resend).getVisibility());
        // Moves the main looper clock past the minute during which the resend link stays hidden.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(View.VISIBLE, otp.findViewById(R.id.tv_resend).getVisibility());
        click(otp, R.id.tv_resend);
        // A resend sends the same code again, not a new one.
        waitUntil("the code sent again", () -> ("OTP for Sunrise App is:" + code).equals(backend.lastSms(MOBILE)));
        waitUntil("the timer to restart", () -> otp.findViewById(R.id.tv_resend).getVisibility() == View.GONE);
    }

    @Test
    public void theCodeSmsFillsTheFields() throws Exception {
        OtpVerifyActivity otp = otpScreen(registerWithCard());
        String code = sentCode();
        // Delivers the recorded SMS as an incoming-message broadcast, with sender and text packed
        // into one PDU under the "pdus" extra.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED")
                .putExtra("pdus", new Object[]{smsPdu("VK-chcare", backend.lastSms(MOBILE))}));
        waitUntil("the code to be filled in", () -> text(otp, R.id.otp_four).length() == 1);
        assertEquals(code, text(otp, R.id.otp_one) + text(otp, R.id.otp_two) + text(otp, R.id.otp_three) + text(otp, R.id.otp_four));
        click(otp, R.id.btn_submit);
        follow(otp, HomeScreenActivity.class);
    }

    /** Unknown card, then the SOAP call failing offline (null result) and with the server down ("" result). */
    @Test
    public void refusesAnUnknownCardAndReportsFailedCalls() throws Exception {
        String noConnection = RuntimeEnvironment.getApplication().getString(R.string.show_internet);
        CardSignUpActivity card = launch(CardSignUpActivity.class);
        click(card, R.id.btn_cardSignup);
        assertEquals("Please Enter Card No. ", String.valueOf(((EditText) card.findViewById(R.id.edt_cardNumber)).getError()));
        type(card, R.id.edt_cardNumber, "608099999999");
        click(card, R.id.btn_cardSignup);
        waitForToast("Invalid card number.");

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // The paused executor holds back the task started by the click. That lets the network be
        // removed before the task runs and restored after it.
        PausedExecutorService executor = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(executor);
        click(card, R.id.btn_cardSignup);
        shadowOf(cm).setActiveNetworkInfo(null);
        executor.runAll();
        waitForToast(noConnection);
        shadowOf(cm).setActiveNetworkInfo(network);
        // Passing null gives task execution back to the default, so later clicks run their tasks
        // at once.
        ShadowPausedAsyncTask.overrideExecutor(null);

        // Clears the shown toasts, which still hold the same no-connection text, so the wait below
        // needs a new toast.
        ShadowToast.reset();
        backend.stop();
        click(card, R.id.btn_cardSignup);
        waitForToast(noConnection);
    }

    private static String registerWithCard() throws Exception {
        // Registers directly through the API; the JSON answer's first "data" entry holds the
        // MembershipID used as the card number.
        String answer = API_Config.getApiClient_ByPost().RegisterMember("Ravi Kumar", "ravi@mail.example", MOBILE,
                "secret1", "Bihar", "Patna").execute().body();
        return new JSONObject(answer).getJSONArray("data").getJSONObject(0).getString("MembershipID");
    }

    private static OtpVerifyActivity otpScreen(String cardNo) {
        // Starts at login and reaches the card screen through its sign-up link.
        LoginActivity login = launch(LoginActivity.class);
        click(login, R.id.txt_signupCard);
        CardSignUpActivity card = follow(login, CardSignUpActivity.class);
        type(card, R.id.edt_cardNumber, cardNo);
        click(card, R.id.btn_cardSignup);
        return follow(card, OtpVerifyActivity.class);
    }

    private String sentCode() {
        String sms = backend.lastSms(MOBILE);
        // Takes the text after the first colon, which must be exactly four digits.
        String code = sms.substring(sms.indexOf(':') + 1);
        assertTrue(sms, code.matches("\\d{4}"));
        return code;
    }

    private static void typeCode(OtpVerifyActivity otp, String code) {
        type(otp, R.id.otp_one, code.substring(0, 1));
        type(otp, R.id.otp_two, code.substring(1, 2));
        type(otp, R.id.otp_three, code.substring(2, 3));
        type(otp, R.id.otp_four, code.substring(3, 4));
    }

    /** A GSM SMS-DELIVER PDU from an alphanumeric sender, both texts in the 7-bit alphabet. */
    private static byte[] smsPdu(String sender, String body) {
        byte[] from = septets(sender);
        byte[] text = septets(body);
        // Sized as four header bytes, the packed sender, nine bytes (protocol and coding bytes
        // plus seven timestamp bytes), one length byte and the packed text. For example, a
        // 9-character sender and a 27-character body give 4 + 8 + 9 + 1 + 24 = 46 bytes.
        byte[] pdu = new byte[4 + from.length + 9 + 1 + text.length];
        int i = 0;
        // Header: an empty service-centre address, the message-type byte, then the sender
        // address's length and type.
        pdu[i++] = 0x00;
        pdu[i++] = 0x04;
        // The sender length counts half-bytes, so it is twice the packed byte count.
        pdu[i++] = (byte) (from.length * 2);
        pdu[i++] = (byte) 0xD0;
        System.arraycopy(from, 0, pdu, i, from.length);
        i += from.length;
        // Protocol identifier and data coding scheme are both zero, which selects the default
        // 7-bit alphabet that septets packs.
        pdu[i++] = 0x00;
        pdu[i++] = 0x00;
        byte[] timestamp = {0x52, 0x10, 0x10, 0x21, 0x43, 0x65, 0x00};
        System.arraycopy(timestamp, 0, pdu, i, timestamp.length);
        i += timestamp.length;
        // The user-data length counts characters, not the packed bytes copied after it.
        pdu[i++] = (byte) body.length();
        System.arraycopy(text, 0, pdu, i, text.length);
        return pdu;
    }

    private static byte[] septets(String text) {
        // Rounds the bit count up to whole bytes: three characters take 21 bits and so 3 bytes.
        byte[] out = new byte[(text.length() * 7 + 7) / 8];
        for (int i = 0; i < text.length(); i++) {
            int bit = i * 7;
            int c = text.charAt(i) & 0x7f;
            // Puts the character at its bit offset within its byte; bits shifted past the byte are
            // lost in the cast and written into the next byte below.
            out[bit / 8] |= (byte) (c << (bit % 8));
            // A character starting at offset 0 or 1 fits in its byte, since its 7 bits end by bit
            // 8. From offset 2 it spills over: the second character starts at bit 7, keeps one bit
            // in byte 0 and puts the other six, c >> 1, in byte 1.
            if (bit % 8 > 1) {
                out[bit / 8 + 1] |= (byte) (c >> (8 - bit % 8));
            }
        }
        return out;
    }
}
