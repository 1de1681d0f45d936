/*
 * Logs out through the side menu's Yes confirmation and reads the outcome from SessionManager. The
 * hub's log-out waits on the server: when the server agrees, the session ends, the hub finishes
 * and the login screen starts. When the backend is stopped, the loader closes and the member stays
 * logged in. The pharmacy home logs out locally, so it succeeds at once even with the server
 * stopped, and its assertions need no waiting.
 */
package com.pelriria.general;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;

import com.pelriria.AppScreens;
import com.pelriria.R;
import com.pelriria.utilities.CustomLoader;
import com.pelriria.utilities.SessionManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** A7: log out from the home hub (signed out on the server first) and from the pharmacy home (local). */
public class LogOutTest extends AppScreens {

    @Test
    public void homeHubLogsOutOnceTheServerAgrees() throws Exception {
        NewHomeScreenActivity home = member();
        confirmLogOut(home);
        // The session ends only after the server replies, so the test polls before checking that
        // the hub finished.
        waitUntil("the session to end", () -> !loggedIn());
        assertTrue(home.isFinishing());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void homeHubStaysLoggedInWhenTheServerIsDown() throws Exception {
        NewHomeScreenActivity home = member();
        backend.stop();
        confirmLogOut(home);
        // Right after confirming, the latest dialog must be the app's CustomLoader. It is captured
        // now, while it still shows, so that its dismissal can be polled.
        Dialog loader = ShadowDialog.getLatestDialog();
        assertTrue(loader instanceof CustomLoader);
        // The loader closing marks the failed sign-out call as finished; only after that is the
        // unchanged session a meaningful result.
        waitUntil("the sign-out call to fail", () -> !loader.isShowing());
        assertTrue(loggedIn());
        assertFalse(home.isFinishing());
    }

    @Test
    public void pharmacyHomeLogsOutWithoutTheServer() throws Exception {
        NewHomeScreenActivity home = member();
        click(home, R.id.cardPharmacy);
        HomeScreenActivity pharmacy = follow(home, HomeScreenActivity.class);
        // The backend is stopped before confirming to show that this path never needs the server.
        // That is also why the checks follow immediately, with no waitUntil.
        backend.stop();
        confirmLogOut(pharmacy);
        assertFalse(loggedIn());
        assertTrue(pharmacy.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(pharmacy).getNextStartedActivity().getComponent().getClassName());
    }

    /** Opens the side menu, taps Log out and confirms. */
    private static void confirmLogOut(Activity screen) {
        // The Yes button is taken from the latest dialog, which is the confirmation opened by the
        // log-out entry just clicked.
        click(screen, R.id.toolbar_menu);
        click(screen, R.id.rl_logOut);
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
    }

    private static boolean loggedIn() {
        // A new SessionManager over the application is built for every check, so each call reports
        // the currently stored login state.
        return new SessionManager(RuntimeEnvironment.getApplication()).isLoggedIn();
    }
}
