/*
 * Exercises the home hub. It covers the app-version check and its optional or forced update
 * dialog, the banners and their dots, the notification badge, the SOS dial intent, and every
 * side-menu entry, the bell and the three cards. The menu is checked through the MainLayout at the
 * root of the content view. Static state on NewHomeScreenActivity and Constants carries across
 * launches, so the tests reset it before relying on it. A final test tracks the banner Timer
 * thread by name to show that destroying the hub ends it.
 */
package com.pelriria.general;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.pelriria.AppScreens;
import com.pelriria.R;
import com.pelriria.general.diagnostic.DiagnosticHomeActivity;
import com.pelriria.retrofit.API_Config;
import com.pelriria.utilities.Constants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Set;

/** A6: the home hub. */
public class NewHomeScreenActivityTest extends AppScreens {

    /** The same version as installed (2.2.3) offers nothing; a newer one offers the update, forced or not. */
    @Test
    public void offersAnUpdateWhenTheServerHasAnotherVersion() throws Exception {
        register("Asha Verma", "9000000001", "secret1");
        // Constants.H_OthTitle is static and survives between screens. Clearing it lets the wait
        // below detect the moment the version reply fills it in again.
        Constants.H_OthTitle = "";
        // The static isAppVersion flag is raised before each hub launch in this test, so every
        // launch goes through the version check.
        NewHomeScreenActivity.isAppVersion = true;
        logIn("9000000001", "secret1");
        waitUntil("the version answer", () -> "Other Hospital Services".equals(Constants.H_OthTitle));
        assertEquals("Home sample collection, online reports and health check-up packages.", Constants.D_OthDiscription);
        // While the server still reports the installed version, no showing dialog contains the
        // update remark view.
        assertNull(updateDialog());

        // With the second argument "0" the update can be skipped. With "1", set further down, the
        // skip button is hidden.
        backend.setAndroidAppVersion("2.3.0", "0");
        NewHomeScreenActivity.isAppVersion = true;
        launch(NewHomeScreenActivity.class);
        waitUntil("the update dialog", () -> updateDialog() != null);
        Dialog update = updateDialog();
        assertEquals("A new version of the app is available with improvements and bug fixes.",
                ((TextView) update.findViewById(R.id.tv_UpdateRemark)).getText().toString());
        update.findViewById(R.id.skip).performClick();
        assertFalse(update.isShowing());

        backend.setAndroidAppVersion("2.3.0", "1");
        NewHomeScreenActivity.isAppVersion = true;
        NewHomeScreenActivity home = launch(NewHomeScreenActivity.class);
        waitUntil("the forced update dialog", () -> updateDialog() != null);
        assertEquals(View.GONE, updateDialog().findViewById(R.id.skip).getVisibility());
        updateDialog().findViewById(R.id.upDate).performClick();
        // The update button starts a view intent for this app's store listing.
        assertEquals("https://play.google.com/store/apps/details?id=com.pelriria",
                shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void showsBannersTheNotificationBadgeAndDialsTheSosNumber() throws Exception {
        NewHomeScreenActivity home = member();
        ViewPager pager = home.findViewById(R.id.view_pager);
        // The banners load asynchronously; the pager getting an adapter marks their arrival. The
        // three banners then give three dots.
        waitUntil("the banners", () -> pager.getAdapter() != null);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(3, ((LinearLayout) home.findViewById(R.id.layoutDots)).getChildCount());
        assertEquals("Asha Verma", text(home, R.id.userName));

        // This call runs synchronously through the app's own API client before the relaunch, so
        // that the new hub finds a notification count of 1.
        API_Config.getApiClient_ByPost().SetReqToCall("1", "9000000001").execute();
        home = launch(NewHomeScreenActivity.class);
        // Idling the main looper for two seconds lets work that the new hub posted with a delay
        // run before the badge is polled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // hub is an effectively final copy of home, so the lambdas below can capture it.
        NewHomeScreenActivity hub = home;
        waitUntil("the badge", () -> hub.findViewById(R.id.txt_notifyCount).getVisibility() == View.VISIBLE);
        assertEquals("1", text(hub, R.id.txt_notifyCount));
        // The click is repeated inside the wait because the SOS number is known only after
        // loading. Each attempt consumes the next started intent, so a stale dial intent cannot
        // satisfy the check.
        waitUntil("the SOS number", () -> {
            click(hub, R.id.lytCallSOS);
            Intent dial = shadowOf(hub).getNextStartedActivity();
            return dial != null && Intent.ACTION_DIAL.equals(dial.getAction()) && "tel:05224000100".equals(dial.getDataString());
        });
    }

    /** Every side-menu entry (the health card and log-out dialogs aside), the bell and the three cards. */
    @Test
    public void menuEntriesAndCardsOpenTheirScreens() throws Exception {
        NewHomeScreenActivity home = member();
        // The first child of the content view is the app's MainLayout, which owns the side menu
        // and reports whether it is shown.
        MainLayout menu = (MainLayout) ((ViewGroup) home.findViewById(android.R.id.content)).getChildAt(0);
        // Each pair holds a menu entry id and the activity that entry must start.
        Object[][] entries = {
                {R.id.rl_profile, ProfileActivity.class}, {R.id.rl_myOrders, OrderSummaryActivity.class},
                {R.id.rl_orderPrescription, OrderWIthPrescriptionActivity.class},
                {R.id.rl_requestCallBack, RequestCallBackActivity.class}, {R.id.rl_referEarn, ReferEarnActivity.class},
                {R.id.rl_Coupon, CouponActivity.class}, {R.id.rl_freqPurhaedProduct, FrequentlyPurchasedProductActivity.class},
                {R.id.rl_faq, FaqActivity.class}, {R.id.rl_settings, ChangePasswordActivity.class},
                {R.id.rl_aboutUs, AboutUsActivity.class}, {R.id.rl_termsCondition, TermsConditionActivity.class},
                {R.id.rl_feedback, FeedbackActivity.class}};
        for (Object[] entry : entries) {
            click(home, R.id.toolbar_menu);
            assertTrue(menu.isMenuShown());
            click(home, (Integer) entry[0]);
            assertEquals(((Class<?>) entry[1]).getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
            // Any entry both starts its screen and closes the menu, so the loop reopens the menu
            // on every pass.
            assertFalse(menu.isMenuShown());
        }
        click(home, R.id.toolbar_menu);
        click(home, R.id.rl_privacyPolicy);
        assertEquals("https://hospital.example/hospital/Home/privacy-policy", shadowOf(home).getNextStartedActivity().getDataString());

        // Fine location is granted so that the store-locator entry goes on to its AlertDialog
        // instead of stopping at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        click(home, R.id.toolbar_menu);
        click(home, R.id.rl_storeLocator);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        NewHomeScreenActivity hub = home;
        // The locator starts only after the dialog is answered, so the test polls for it.
        waitUntil("the store locator", () -> opened(hub, StoreLocatorActivity.class));

        click(home, R.id.addToCart);
        assertTrue(opened(home, AddToCartActivity.class));
        click(home, R.id.rl_notify);
        assertTrue(opened(home, NotificationActivity.class));
        Object[][] cards = {{R.id.cardHospital, HospitalHomeActivity.class}, {R.id.cardPharmacy, HomeScreenActivity.class},
                {R.id.cardCheckup, DiagnosticHomeActivity.class}};
        for (Object[] card : cards) {
            click(home, (Integer) card[0]);
            assertTrue(opened(home, (Class<?>) card[1]));
        }
        // Opening a card leaves the hub finishing, which is checked once all three cards have been
        // tapped.
        assertTrue(home.isFinishing());
    }

    /** A card closes the hub; once it is destroyed its banner timer thread ends. */
    @Test
    public void aCardClosesTheHubAndEndsItsBannerTimer() throws Exception {
        member();
        // The threads alive beforehand are recorded, so the Timer thread found next is the one
        // this hub created. java.util.Timer names its threads "Timer-" followed by a number.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        ActivityController<NewHomeScreenActivity> hub = Robolectric.buildActivity(NewHomeScreenActivity.class).setup();
        waitUntil("the banners", () -> ((ViewPager) hub.get().findViewById(R.id.view_pager)).getAdapter() != null);
        Thread timer = Thread.getAllStackTraces().keySet().stream()
                .filter(t -> t.getName().startsWith("Timer-") && !before.contains(t)).findFirst().get();
        click(hub.get(), R.id.cardPharmacy);
        // Driving the lifecycle through pause, stop and destroy is what must end the timer. join
        // waits up to five seconds before the liveness check.
        hub.pause().stop().destroy();
        timer.join(5000);
        assertFalse(timer.isAlive());
    }

    private static boolean opened(Activity from, Class<?> screen) {
        // getNextStartedActivity consumes the intent, so each call checks only the screen started
        // next.
        Intent next = shadowOf(from).getNextStartedActivity();
        return next != null && screen.getName().equals(next.getComponent().getClassName());
    }

    /** The update dialog last shown, or null. */
    private static Dialog updateDialog() {
        Dialog found = null;
        // The loop keeps the last dialog that is still showing and contains the update remark
        // view, so dismissed dialogs from earlier launches are ignored.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.tv_UpdateRemark) != null) {
                found = dialog;
            }
        }
        return found;
    }
}
