/*
 * Stand-in for the PayU CheckoutPro SDK (a payment service; not served here). No payment can be
 * made: open() answers every payment as failed, unless a test has called setPaidForTest(true),
 * which makes the next payments succeed with a generated payment id.
 */
package com.payu.checkoutpro;

import android.app.Activity;

import com.payu.base.models.PayUPaymentParams;
import com.payu.ui.model.listeners.PayUCheckoutProListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

public class PayUCheckoutPro {
    private static boolean paidForTest = false;

    /**
     * Tests only: whether the stand-in answers payments as paid.
     */
    public static void setPaidForTest(boolean paid) {
        paidForTest = paid;
    }

    /**
     * Answers at once on the caller's thread, with no checkout screen and no generateHash call;
     * the real SDK shows its checkout and asks the app for hashes.
     */
    public static void open(Activity activity, PayUPaymentParams params, PayUCheckoutProListener listener) {
        JSONObject payuResponse = new JSONObject();
        try {
            payuResponse.put("txnid", params.getTransactionId());
            payuResponse.put("amount", params.getAmount());
            payuResponse.put("key", params.getKey());
            if (paidForTest) {
                payuResponse.put("id", "PAY" + System.currentTimeMillis());
                payuResponse.put("status", "success");
            } else {
                payuResponse.put("status", "failure");
                payuResponse.put("Error_Message", "Payment not completed: no payment service is available");
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        HashMap<String, Object> response = new HashMap<>();
        response.put("payuResponse", payuResponse.toString());
        response.put("merchantResponse", "");
        if (paidForTest) {
            listener.onPaymentSuccess(response);
        } else {
            listener.onPaymentFailure(response);
        }
    }
}
