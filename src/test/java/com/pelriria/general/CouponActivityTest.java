/*
 * Reads a member's coupon from the coupon screen and checks that asking again keeps the same code.
 * With no member logged in, the answer gives an error toast and no code.
 */
package com.pelriria.general;

import static org.junit.Assert.assertEquals;

import com.pelriria.AppScreens;
import com.pelriria.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class CouponActivityTest extends AppScreens {

    @Test
    public void showsTheMembersCouponAndKeepsIt() throws Exception {
        NewHomeScreenActivity home = member();
        click(home, R.id.rl_Coupon);
        CouponActivity coupon = follow(home, CouponActivity.class);
        waitUntil("the coupon", () -> text(coupon, R.id.tv_coupon).equals("CHC000001"));
        click(coupon, R.id.btn_coupon);
        // Waits for the loader dialog to close, so the second answer has arrived before the code
        // is compared.
        waitUntil("the loader to close", () -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("CHC000001", text(coupon, R.id.tv_coupon));
    }

    @Test
    public void aMobileThatIsNoMembersGetsNoCoupon() {
        CouponActivity coupon = launch(CouponActivity.class);
        waitForToast("Something went wrong");
        assertEquals("", text(coupon, R.id.tv_coupon));
    }
}
