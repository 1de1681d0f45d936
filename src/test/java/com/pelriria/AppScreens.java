/*
 * Base class for screen tests. Each test gets its own BackendServer, started before it and stopped
 * after it. The helpers act as a user would: launch a screen, type, click, follow the next started
 * screen, pick dates and spinner items, then read back what is visible as newline-joined text.
 * Every wait goes through waitUntil, which idles the main looper between checks so that callbacks
 * posted from network threads run before each check. member chains register, which calls the
 * backend directly, with logIn, which goes through the login screen, so a test can start from a
 * logged-in home screen.
 */
package com.pelriria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.pelriria.general.LoginActivity;
import com.pelriria.general.NewHomeScreenActivity;
import com.pelriria.retrofit.API_Config;
import com.pelriria.utilities.CustomLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * Runs the app's screens under Robolectric against a fresh backend replacement per test. Network
 * answers arrive on other threads and are posted to the main looper, so waitUntil idles it until
 * the screen shows what a test waits for.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppScreens {
    /**
     * startBackend replaces this in every test, and stopBackend stops the server this test
     * started.
     */
    protected BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = BackendServer.start();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    protected static void waitUntil(String what, BooleanSupplier condition) {
        // The deadline is 15 seconds of wall-clock time from the first call.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // The looper is idled before each check so that runnables posted with runOnUiThread
            // from Retrofit threads have updated the views.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // The deadline is tested after the condition, so one final check runs even past the
            // deadline before fail throws.
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                // A short sleep lets the network threads progress between idles, and an interrupt
                // becomes an AssertionError so the test fails instead of hanging.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static <T extends Activity> T launch(Class<T> screen, Intent intent) {
        // setup drives the activity through create, start, resume and visible, so its views exist
        // when it returns.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    protected static <T extends Activity> T launch(Class<T> screen) {
        // An empty intent carries no extras, so a screen that reads extras gets null.
        return launch(screen, new Intent());
    }

    /**
     * Waits until `from` starts another screen, checks it is `screen`, and starts it with the
     * intent it was given.
     */
    protected static <T extends Activity> T follow(Activity from, Class<T> screen) {
        // The array is one element long because a lambda may capture only effectively final
        // locals, and it carries the intent out of the condition.
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the result is stored on the
        // same call that finds it non-null.
        waitUntil(screen.getSimpleName() + " to start", () -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        // Fully qualified names are compared, so a different screen that shares the simple name
        // still fails here.
        assertEquals(screen.getName(), next[0].getComponent().getClassName());
        return launch(screen, next[0]);
    }

    protected static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * A wrong id in type gives a NullPointerException, while click asserts first so the failure is
     * clearer.
     */
    protected static void click(Activity screen, int id) {
        View view = screen.findViewById(id);
        assertNotNull(view);
        // performClick runs the listener at once on this thread, but any network answer it starts
        // still needs a waitUntil.
        view.performClick();
    }

    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    protected static void waitForToast(String text) {
        // Only the latest toast is compared, so a match shown before another toast is missed.
        waitUntil("toast \"" + text + "\"", () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Every text the screen shows, in view order, one per line. */
    public static String shownTexts(View view) {
        // For example, a layout with a visible "Total" and a gone "Rs.5" yields "Total\n".
        // EditText and Button views count as well, since they are TextViews.
        StringBuilder texts = new StringBuilder();
        collect(view, texts);
        return texts.toString();
    }

    /** Every text the screen's view with that id shows, as shownTexts gives them. */
    protected static String shown(Activity screen, int id) {
        return shownTexts(screen.findViewById(id));
    }

    /** Every text the screen's whole window shows, its action bar included. */
    protected static String shown(Activity screen) {
        // The decor view is the root of the whole window, so action bar titles are included.
        return shownTexts(screen.getWindow().getDecorView());
    }

    /** Every text the latest dialog shows. */
    protected static String dialogText() {
        return shownTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    /** Whether the screen's view with that id is visible. */
    protected static boolean visible(Activity screen, int id) {
        return screen.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static void collect(View view, StringBuilder texts) {
        // A hidden or gone view cuts off its whole subtree, so its children are never visited.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped, so blank labels add no empty lines.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(((TextView) view).getText()).append('\n');
        }
        // The traversal is depth-first in child order, so lines follow the layout's order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Registers a member on the backend through the app's own API client. */
    protected static void register(String name, String mobile, String password) throws Exception {
        // Skips the registration screen and calls the API synchronously on the test thread. The
        // email is built from the mobile plus a fixed domain, so each mobile gives a distinct
        // email.
        String answer = API_Config.getApiClient_ByPost().RegisterMember(name, mobile + "@mail.example", mobile,
                password, "Uttar Pradesh", "Lucknow").execute().body();
        // Only a non-null answer is required, and its content is not checked.
        assertNotNull(answer);
    }

    /** Logs in on the login screen and returns the home screen it opens. */
    protected static NewHomeScreenActivity logIn(String mobile, String password) {
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.edt_number, mobile);
        type(login, R.id.edt_password, password);
        click(login, R.id.btn_login);
        // If the login fails, no home screen starts and follow times out after 15 seconds.
        return follow(login, NewHomeScreenActivity.class);
    }

    /** Registers Asha Verma (mobile 9000000001, password secret1), logs her in and returns the home screen. */
    protected static NewHomeScreenActivity member() throws Exception {
        return member("Asha Verma", "9000000001");
    }

    /** Registers a member with password secret1, logs in and returns the home screen. */
    protected static NewHomeScreenActivity member(String name, String mobile) throws Exception {
        register(name, mobile, "secret1");
        return logIn(mobile, "secret1");
    }

    /** Sets the date in the dialog the field opens and presses its OK button. */
    protected static void pickDate(Activity screen, int field, LocalDate date) {
        click(screen, field);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months run from 0 while LocalDate months run from 1, so March (3) is passed
        // as 2.
        dialog.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The condition waits for the dialog to close after OK, so the field's listener has run
        // before the test reads it.
        waitUntil("the date set", () -> !dialog.isShowing());
    }

    /** Waits until the spinner offers the item, picks it and waits for the answers the choice asks for. */
    protected static void select(Spinner spinner, String item) {
        // The items can arrive from a network answer, so the search repeats on each pass until the
        // item appears. Matching uses toString, which for DoctorType, PatientType and SubType is
        // the name.
        waitUntil(item + " offered", () -> {
            for (int i = 0; i < spinner.getCount(); i++) {
                if (spinner.getItemAtPosition(i).toString().equals(item)) {
                    // setSelection can fire the spinner's listener, which may start further
                    // requests.
                    spinner.setSelection(i);
                    return true;
                }
            }
            return false;
        });
        // Waits for the choice to stick and for every loader to close, since the selection can
        // start requests whose answers later steps rely on.
        waitUntil(item + " chosen", () -> spinner.getSelectedItem().toString().equals(item) && answered());
    }

    /** No request of the screen is still waiting for its answer. */
    protected static boolean answered() {
        // A showing CustomLoader marks a pending request, because ConnectToRetrofit shows one
        // while a call runs and closes it on delivery. Calls made without a loader go unseen here.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof CustomLoader && dialog.isShowing()) {
                return false;
            }
        }
        return true;
    }

    /** Taps the visible text view of the screen that shows exactly that text. */
    protected static void clickText(Activity screen, String text) {
        View view = find(screen.getWindow().getDecorView(), text);
        // If no view shows the text, the test fails with that text in its message instead of a
        // NullPointerException.
        assertFalse(text + " not shown", view == null);
        view.performClick();
    }

    /** The first visible text view in the tree that shows exactly that text, or null. */
    protected static View find(View view, String text) {
        // The match is exact and case-sensitive, and only this view's own visibility is tested, so
        // children of a hidden parent are still searched.
        if (view.getVisibility() == View.VISIBLE && view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
