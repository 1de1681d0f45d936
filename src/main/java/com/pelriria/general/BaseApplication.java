/*
 * Holds two environment selections for the whole process, and both are set to PRODUCTION when the
 * application is created. Other code can read or replace them through the getters and setters.
 */
package com.pelriria.general;

import android.app.Application;

import com.pelriria.integrationsampleapp_payumoneypnp.AppEnvironment;
import com.pelriria.integrationsampleapp_payumoneypnp.DiagnosticAppEnvironment;

public class BaseApplication extends Application {
    AppEnvironment appEnvironment;
    DiagnosticAppEnvironment diagnosticAppEnvironment;

    @Override
    public void onCreate() {
        super.onCreate();
        /**
         * Set it to PRODUCTION once you go live
         * */
        appEnvironment = AppEnvironment.PRODUCTION;
        // Both values are set before any activity is created, so the getters return PRODUCTION
        // unless a setter has run.
        diagnosticAppEnvironment = DiagnosticAppEnvironment.PRODUCTION;
    }

    public DiagnosticAppEnvironment getDiagnosticAppEnvironment() {
        return diagnosticAppEnvironment;
    }

    public void setDiagnosticAppEnvironment(DiagnosticAppEnvironment diagnosticAppEnvironment) {
        this.diagnosticAppEnvironment = diagnosticAppEnvironment;
    }

    public AppEnvironment getAppEnvironment() {
        return appEnvironment;
    }

    public void setAppEnvironment(AppEnvironment appEnvironment) {
        this.appEnvironment = appEnvironment;
    }
}
