/*
 * Taps the hub's bell and checks that the notification screen's WebView loads the list page, with
 * the hospital id and the member's mobile number as query parameters. The URL is polled because
 * the page is loaded after the screen opens.
 */
package com.pelriria.general;

import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.pelriria.AppScreens;
import com.pelriria.R;

import org.junit.Test;

public class NotificationActivityTest extends AppScreens {

    @Test
    public void bellOpensTheMembersNotificationList() throws Exception {
        NewHomeScreenActivity home = member();
        click(home, R.id.rl_notify);
        NotificationActivity notifications = follow(home, NotificationActivity.class);
        WebView page = notifications.findViewById(R.id.webView);
        waitUntil("the list page", () -> ("https://hospital.example/Notifications/List.aspx?HospitalId=CH01"
                + "&MobileNo=9000000001").equals(shadowOf(page).getLastLoadedUrl()));
    }
}
