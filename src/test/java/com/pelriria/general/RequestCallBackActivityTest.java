/*
 * Exercises the pharmacy call-back flow: pharmacyHome() reaches the pharmacy home through the
 * member's pharmacy card, the request-call dialog sends a request, and the call-back list shows
 * what the server holds. The second test starts with nothing on record, then walks the
 * change-number dialog through its checks and ends with the refusal that follows confirming the
 * request.
 */
package com.pelriria.general;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelriria.AppScreens;
import com.pelriria.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class RequestCallBackActivityTest extends AppScreens {

    @Test
    public void requestedCallIsListed() throws Exception {
        HomeScreenActivity pharmacy = pharmacyHome();
        click(pharmacy, R.id.ll_requestCall);
        Dialog request = ShadowDialog.getLatestDialog();
        // The dialog repeats the member's mobile number, so the request is made for the number
        // shown.
        assertEquals("on mobile no. 9000000001", ((TextView) request.findViewById(R.id.edt_requestMsg)).getText().toString());
        request.findViewById(R.id.btn_confirmRequestCall).performClick();
        // The confirmation appears as dialog text, not a toast, hence dialogText().
        waitUntil("the confirmation", () -> dialogText().contains("Your request for call has been locked. You will receive a call soon."));
        click(pharmacy, R.id.btnCallbackrequest);
        RequestCallBackActivity list = follow(pharmacy, RequestCallBackActivity.class);
        RecyclerView rows = list.findViewById(R.id.rv_reqCallBack);
        waitUntil("the request", () -> rows.getChildCount() == 1);
        assertTrue(shownTexts(rows).startsWith("Request made on\n"));
        TextView status = rows.getChildAt(0).findViewById(R.id.txt_prescStatus);
        // A fresh request's status is drawn in red, compared as the resolved colour value.
        assertEquals(list.getResources().getColor(R.color.red), status.getCurrentTextColor());
    }

    @Test
    public void numberChecksAndServerRefusal() throws Exception {
        HomeScreenActivity pharmacy = pharmacyHome();
        click(pharmacy, R.id.btnCallbackrequest);
        RequestCallBackActivity list = follow(pharmacy, RequestCallBackActivity.class);
        waitForToast("No request found.");
        assertEquals(View.VISIBLE, list.findViewById(R.id.txt_norecord).getVisibility());

        click(pharmacy, R.id.ll_requestCall);
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_change).performClick();
        Dialog change = ShadowDialog.getLatestDialog();
        EditText number = change.findViewById(R.id.updateNum);
        change.findViewById(R.id.btn_saveNum).performClick();
        assertEquals("Enter Mobile No.", String.valueOf(number.getError()));
        // Thirteen digits are refused by the dialog itself.
        number.setText("9000000001234");
        change.findViewById(R.id.btn_saveNum).performClick();
        assertEquals("Invalid Mobile No.", String.valueOf(number.getError()));
        number.setText("90000000012");
        // Eleven digits pass the dialog's check and replace the number in the request message; the
        // refusal for them only comes after confirming.
        change.findViewById(R.id.btn_saveNum).performClick();
        // Saving leads back to a new request dialog, which is now the latest one.
        Dialog request = ShadowDialog.getLatestDialog();
        assertEquals("on mobile no. 90000000012", ((TextView) request.findViewById(R.id.edt_requestMsg)).getText().toString());
        request.findViewById(R.id.btn_confirmRequestCall).performClick();
        waitForToast("Please enter a valid 10 digit mobile number.");
    }

    private HomeScreenActivity pharmacyHome() throws Exception {
        NewHomeScreenActivity home = member();
        click(home, R.id.cardPharmacy);
        return follow(home, HomeScreenActivity.class);
    }
}
