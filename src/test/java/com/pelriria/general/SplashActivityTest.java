/*
 * Checks where the splash screen sends the user, depending on whether SessionManager holds a login
 * session. It runs on the Robolectric runner directly, without the shared AppScreens setup.
 */
package com.pelriria.general;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.pelriria.utilities.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private String nextScreen() {
        // setup() runs create, start and resume, so whatever the splash starts during them is
        // already recorded; if nothing was started, next is null and the test fails here.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        return next.getComponent().getClassName();
    }

    @Test
    public void opensLoginWhenLoggedOut() {
        assertEquals(LoginActivity.class.getName(), nextScreen());
    }

    @Test
    public void opensHomeWhenASessionExists() {
        // The session is created before the splash is built, so it is present when the splash
        // decides.
        new SessionManager(RuntimeEnvironment.getApplication()).createLoginSession("7");
        assertEquals(NewHomeScreenActivity.class.getName(), nextScreen());
        // The stored user id is still "7" after the splash has run.
        assertEquals("7", new SessionManager(RuntimeEnvironment.getApplication()).getUserDetails().get(SessionManager.KEY_USERID));
    }
}
