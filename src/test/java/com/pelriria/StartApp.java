/*
 * Follows the chain of screens from SplashActivity. It repeatedly takes the next started intent
 * and builds that activity with it, stopping at a screen that starts nothing more. It then prints
 * that screen's class and visible texts.
 */
package com.pelriria;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.pelriria.general.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Starts the app as a phone would: the launcher SplashActivity under Robolectric, against the
 * backend replacement, following each screen it opens; prints the screen reached and its texts.
 * Run with: mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
public class StartApp extends AppScreens {

    @Test
    public void start() {
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next;
        // Reading the next started intent removes it, so each intent is followed once, and the
        // loop ends when a screen has started nothing.
        while ((next = shadowOf(screen).getNextStartedActivity()) != null) {
            try {
                // Class.forName resolves the intent's target, and asSubclass throws
                // ClassCastException if that class is not an Activity.
                screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class), next).setup().get();
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
        }
        // Even a condition that is already true idles the main looper once, so posted work runs
        // before the texts are printed.
        waitUntil("the screen to settle", () -> true);
        System.out.println("Screen reached: " + screen.getClass().getName());
        System.out.println(shownTexts(screen.getWindow().getDecorView()));
    }
}
