/*
 * Stand-in for the PayU CheckoutPro SDK (a payment service; not served here): only what the app
 * calls.
 */
package com.payu.base.models;

public class ErrorResponse {
    private final Integer errorCode;
    private final String errorMessage;

    public ErrorResponse(Integer errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public Integer getErrorCode() {
        return errorCode;
    }

    @Override
    public String toString() {
        return errorCode + ": " + errorMessage;
    }
}
