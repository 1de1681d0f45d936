/*
 * Applies for the health card through its offer dialog, from the pharmacy home and from the main
 * home. A first application is answered with the accepted message in a dialog. The second test
 * shows that any later application, from either home, gets the already-applied toast, so the
 * record is kept for the member and not for the screen it came from.
 */
package com.pelriria.general;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.TextView;

import com.pelriria.AppScreens;
import com.pelriria.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class ApplyHealthCardTest extends AppScreens {

    @Test
    public void pharmacyHomeApplicationIsAccepted() throws Exception {
        NewHomeScreenActivity home = member();
        click(home, R.id.cardPharmacy);
        HomeScreenActivity pharmacy = follow(home, HomeScreenActivity.class);
        click(pharmacy, R.id.rl_applyHealthCard);
        apply();
        waitUntil("the confirmation", () -> dialogText().contains("Your request has been accepted. Our representative will call you soon."));
    }

    @Test
    public void applicationFromTheMainHomeIsRecorded() throws Exception {
        NewHomeScreenActivity home = member();
        click(home, R.id.rl_applyHealthCard);
        apply();
        waitUntil("the confirmation", () -> dialogText().contains("Your request has been accepted. Our representative will call you soon."));
        // The same member applying again is turned away, and below so is an application from the
        // pharmacy home.
        click(home, R.id.rl_applyHealthCard);
        apply();
        waitForToast("You have already applied for the health card. Our representative will call you soon.");
        click(home, R.id.cardPharmacy);
        HomeScreenActivity pharmacy = follow(home, HomeScreenActivity.class);
        click(pharmacy, R.id.rl_applyHealthCard);
        apply();
        waitForToast("You have already applied for the health card. Our representative will call you soon.");
    }

    /** Presses Apply on the offer dialog. */
    private static void apply() {
        // The offer must be the latest dialog shown; its title is checked so that a different
        // dialog fails here rather than being clicked.
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals("Apply for Health Card", ((TextView) offer.findViewById(R.id.confirm)).getText().toString());
        // The Apply button carries the btn_trackorder id.
        offer.findViewById(R.id.btn_trackorder).performClick();
    }
}
