/*
 * Enum with a single constant whose body supplies the merchant key, salt, success and failure
 * callback addresses and a debug switch through abstract accessors. Callers read the settings
 * through AppEnvironment.PRODUCTION, and any added constant has to implement all five methods.
 */
package com.pelriria.integrationsampleapp_payumoneypnp;

/**
 * Payment service settings for online consultations. The values are placeholders, not real
 * merchant credentials.
 */
public enum AppEnvironment {

    PRODUCTION {
        @Override
        public String merchant_Key() {
            return "MERCHANT_KEY_PLACEHOLDER";
        }

        @Override
        public String salt() {
            return "MERCHANT_SALT_PLACEHOLDER";
        }

        @Override
        public String surl() {
            return "https://mobile-api.example/MobileWebApi/payment/success";
        }

        @Override
        public String furl() {
            return "https://mobile-api.example/MobileWebApi/payment/failure";
        }

        @Override
        public boolean debug() {
            // Reports that this environment is not in debug mode.
            return false;
        }
    };

    public abstract String merchant_Key();

    public abstract String salt();

    /**
     * surl and furl return the addresses used for the success and failure outcomes of a payment.
     */
    public abstract String surl();

    public abstract String furl();

    public abstract boolean debug();
}
