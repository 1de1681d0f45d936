/*
 * Stand-in for the PayU CheckoutPro SDK (a payment service; not served here): only what the app
 * calls.
 */
package com.payu.ui.model.listeners;

import java.util.HashMap;

public interface PayUHashGenerationListener {
    void onHashGenerated(HashMap<String, String> map);
}
