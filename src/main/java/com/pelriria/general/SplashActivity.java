/*
 * Routes at launch without any input: it asks a SessionManager whether a login is stored and
 * starts one of two screens.
 */
package com.pelriria.general;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.pelriria.R;
import com.pelriria.utilities.SessionManager;

/**
 * Launcher. A saved login session opens the home screen, otherwise the login screen; this screen
 * then closes, so back never returns to it.
 */
public class SplashActivity extends AppCompatActivity {
    SessionManager session;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Built on the application context, so the session object does not hold on to this
        // short-lived activity.
        session = new SessionManager(getApplicationContext());
        if (session.isLoggedIn()) {
            startActivity(new Intent(SplashActivity.this, NewHomeScreenActivity.class));
        } else {
            startActivity(new Intent(SplashActivity.this, LoginActivity.class));
        }
        finish();
    }
}
