/*
 * Checks that the hub's Other Services card opens a page that loads the hospital's services URL,
 * carrying hospital id CH01 and the signed-in member's mobile. The URL is polled rather than
 * asserted at once, because the page may load it only after the activity opens.
 */
package com.pelriria.general.hospital.otherservices;

import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.pelriria.AppScreens;
import com.pelriria.R;
import com.pelriria.general.HospitalHomeActivity;
import com.pelriria.general.NewHomeScreenActivity;

import org.junit.Test;

/** E11 the hospital's other services page. */
public class OtherServicesHospitalActivityTest extends AppScreens {

    @Test
    public void showsTheMembersOtherServicesPage() throws Exception {
        NewHomeScreenActivity home = member("Member", "9123456780");
        click(home, R.id.cardHospital);
        HospitalHomeActivity hub = follow(home, HospitalHomeActivity.class);
        click(hub, R.id.cardOtherServices);
        OtherServicesHospitalActivity services = follow(hub, OtherServicesHospitalActivity.class);
        WebView page = services.findViewById(R.id.webView);
        waitUntil("the services page", () -> ("https://hospital.example/Services/OtherServices.aspx?HospitalId=CH01&MobileNo=9123456780")
                .equals(shadowOf(page).getLastLoadedUrl()));
    }
}
