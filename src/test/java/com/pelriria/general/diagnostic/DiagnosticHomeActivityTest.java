/*
 * Walks the diagnostic hub: after a member signs in, the description that the app version reply
 * puts into Constants.D_OthDiscription is shown on the hub, the reports card loads a web page for
 * that member, and the booking card opens a bookings list that is empty.
 */
package com.pelriria.general.diagnostic;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import com.pelriria.AppScreens;
import com.pelriria.R;
import com.pelriria.general.NewHomeScreenActivity;
import com.pelriria.utilities.Constants;

import org.junit.Test;

/** F1 diagnostic hub and F2 its reports page. */
public class DiagnosticHomeActivityTest extends AppScreens {

    @Test
    public void hubCardsOpenTheReportsPageAndMyBookings() throws Exception {
        NewHomeScreenActivity home = member();
        String description = "Home sample collection, online reports and health check-up packages.";
        // The hub reads this shared static, so the test waits for the reply to set it before
        // opening the hub.
        waitUntil("the app version reply", () -> description.equals(Constants.D_OthDiscription));
        click(home, R.id.cardCheckup);
        DiagnosticHomeActivity hub = follow(home, DiagnosticHomeActivity.class);
        assertEquals("Reports\n" + description + "\nBook Health Checkup\n", shownTexts(hub.findViewById(android.R.id.content)));

        click(hub, R.id.cardServices);
        DiagnosticOtherServicesActivity reports = follow(hub, DiagnosticOtherServicesActivity.class);
        WebView page = reports.findViewById(R.id.webView);
        // The address carries the member's mobile number as a query parameter.
        String url = "https://hospital.example/Diagnostic/OtherServices.aspx?HospitalId=CH01&MobileNo=9000000001";
        waitUntil("the reports page", () -> url.equals(shadowOf(page).getLastLoadedUrl()));

        click(reports, R.id.btn_back);
        // The back button is expected to start the hub again, so it is followed like any other
        // start.
        DiagnosticHomeActivity again = follow(reports, DiagnosticHomeActivity.class);
        click(again, R.id.cardBookhealthcheckup);
        BookHealthCheckupRecordList bookings = follow(again, BookHealthCheckupRecordList.class);
        // Both sections are hidden when the member has no booking.
        waitUntil("no booking in either list", () -> bookings.findViewById(R.id.ll_Pending).getVisibility() == View.GONE
                && bookings.findViewById(R.id.ll_PreviousBooking).getVisibility() == View.GONE);
    }
}
