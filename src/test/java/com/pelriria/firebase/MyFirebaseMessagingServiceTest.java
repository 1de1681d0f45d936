/*
 * Hands push messages built by hand to MyFirebaseMessagingService under Robolectric, and checks
 * the notification it posts and where tapping it leads. receive builds the message Bundle, clears
 * earlier notifications so the new one is first, and checks its title. tap sends the content
 * intent and takes the started activity from the application's shadow. The last test checks that a
 * new token lands in preferences under device_token.
 */
package com.pelriria.firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.google.firebase.messaging.RemoteMessage;
import com.pelriria.AppScreens;
import com.pelriria.R;
import com.pelriria.Storages.Constants_Storage;
import com.pelriria.general.NotificationActivity;
import com.pelriria.general.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Objects;

public class MyFirebaseMessagingServiceTest extends AppScreens {

    @Test
    public void tapOnAMessageOpensItsNotificationPage() throws Exception {
        // An expro extra of N42 must route the tap to NotificationActivity.
        Intent opened = tap(receive("Report ready", "expro", "N42"));
        assertEquals(NotificationActivity.class.getName(), opened.getComponent().getClassName());
        WebView page = launch(NotificationActivity.class, opened).findViewById(R.id.webView);
        // The loaded page URL must end with the NotificationId taken from expro, and the wait
        // allows for the page to load after launch.
        waitUntil("the notification page", () -> ("https://hospital.example/Notifications/Detail.aspx?HospitalId=CH01"
                + "&NotificationId=N42").equals(shadowOf(page).getLastLoadedUrl()));
    }

    @Test
    public void messageWithAPictureAndNoNotificationIdOpensTheApp() throws Exception {
        String picture = "https://mobile-api.example/files/catalogue/offer.png";
        // The picture is given under both image keys, and a non-null large icon shows that it was
        // put on the notification.
        Notification shown = receive("Offer", "gcm.notification.image", picture, "image-url", picture);
        assertNotNull(shown.getLargeIcon());
        Intent opened = tap(shown);
        // With no expro extra the tap falls back to the launcher screen.
        assertEquals(SplashActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void eachNotificationOpensItsOwnPage() throws Exception {
        // The second receive cancels the first notification, but its Notification object and
        // pending intent remain, so tapping both checks that each keeps its own extras.
        Notification first = receive("Report ready", "expro", "N1");
        Notification second = receive("Bill ready", "expro", "N2");
        // Tapping second before first shows that the later intent did not overwrite the earlier
        // one's expro value.
        assertEquals("N2", tap(second).getStringExtra("expro"));
        assertEquals("N1", tap(first).getStringExtra("expro"));
    }

    @Test
    public void messageWithOnlyDataOrNoBodyIsShown() throws Exception {
        // Setting the body key to null checks that a notification with a title but no body is
        // still posted.
        receive("Report ready", "gcm.notification.body", null);
        // A null title and a null body leave only the data expro=N7, yet a notification must still
        // be posted and carry N7 on tap.
        Intent opened = tap(receive(null, "gcm.notification.body", null, "expro", "N7"));
        assertEquals("N7", opened.getStringExtra("expro"));
    }

    @Test
    public void newTokenIsStored() {
        // setupService creates the service, and onNewToken must store the token under
        // device_token.
        Robolectric.setupService(MyFirebaseMessagingService.class).onNewToken("token-7");
        assertEquals("token-7", Constants_Storage.getSavedPreferences(RuntimeEnvironment.getApplication(), "device_token", ""));
    }

    /**
     * Hands the service a push message and returns the notification it shows. A null title and
     * body leave a message with only data.
     */
    private static Notification receive(String title, String... keysAndValues) {
        Bundle message = new Bundle();
        message.putString("from", "1234567890");
        message.putString("gcm.notification.title", title);
        // A default body is set first, and a later pair with the same key replaces it through
        // putString. For example, "gcm.notification.body", null clears it.
        message.putString("gcm.notification.body", "Open the app to see it.");
        // The arguments are read as key and value pairs, so an odd count throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            message.putString(keysAndValues[i], keysAndValues[i + 1]);
        }
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Clearing first makes index 0 below the notification for this message.
        manager.cancelAll();
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(message));
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        // Objects.toString with a null default lets a missing title compare equal to an expected
        // null.
        assertEquals(title, Objects.toString(shown.extras.getCharSequence(Notification.EXTRA_TITLE), null));
        return shown;
    }

    private static Intent tap(Notification notification) throws Exception {
        // Sending the pending intent starts its activity, and Robolectric records that start on
        // the application's shadow.
        notification.contentIntent.send();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
