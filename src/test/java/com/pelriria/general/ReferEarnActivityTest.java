/*
 * Covers the refer-and-earn screen: the first test opens it from a member's home, waits for the
 * referred friends and sends an invite through the dialog; the second launches it directly and
 * checks the dialog's field checks, which run before any request.
 */
package com.pelriria.general;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;

import com.pelriria.AppScreens;
import com.pelriria.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class ReferEarnActivityTest extends AppScreens {

    @Test
    public void invitesAFriendFromTheReferralList() throws Exception {
        NewHomeScreenActivity home = member();
        click(home, R.id.rl_referEarn);
        ReferEarnActivity refer = follow(home, ReferEarnActivity.class);
        ListView friends = refer.findViewById(R.id.lst_frndlist);
        waitUntil("the referred friends", () -> friends.getChildCount() > 0);
        // getCount counts all twelve entries of the adapter, while getChildCount only counts the
        // rows laid out on screen.
        assertEquals(12, friends.getCount());
        assertEquals("Alex Moran\n+91 9000000001\n21st Aug, 2018\n", shownTexts(friends.getChildAt(0)));
        click(refer, R.id.btn_sndInvite);
        Dialog invite = ShadowDialog.getLatestDialog();
        ((EditText) invite.findViewById(R.id.edt_updateName)).setText("Ravi Kumar");
        ((EditText) invite.findViewById(R.id.edt_updateNum)).setText("9000000005");
        invite.findViewById(R.id.btn_invitefrnd).performClick();
        waitForToast("Friend invited successfully.");
        assertFalse(invite.isShowing());
    }

    @Test
    public void inviteNeedsANameAndANumber() {
        // Launched without a signed-in member, since the empty-field checks need no server.
        ReferEarnActivity refer = launch(ReferEarnActivity.class);
        click(refer, R.id.btn_sndInvite);
        Dialog invite = ShadowDialog.getLatestDialog();
        EditText name = invite.findViewById(R.id.edt_updateName);
        EditText number = invite.findViewById(R.id.edt_updateNum);
        invite.findViewById(R.id.btn_invitefrnd).performClick();
        assertEquals("Enter Name", String.valueOf(name.getError()));
        // Only the name is flagged on the first click, so the checks stop at the first empty
        // field.
        assertNull(number.getError());
        name.setText("Ravi Kumar");
        invite.findViewById(R.id.btn_invitefrnd).performClick();
        assertEquals("Enter Mobile No.", String.valueOf(number.getError()));
        // A refused invite leaves the dialog open for correction.
        assertTrue(invite.isShowing());
    }
}
