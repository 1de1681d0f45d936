/*
 * Drives the address screens end to end in a member's session: the list, the add and edit form,
 * and the delete dialog, waiting for each server answer before asserting. The first test carries
 * one address through add, edit and delete, following each newly started screen. The second test
 * sets a rule the form checks against one the server checks. The fill helper types all six fields
 * in a fixed order, so a test can change one value by refilling the others unchanged.
 */
package com.pelriria.general;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.pelriria.AppScreens;
import com.pelriria.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class AddressListActivityTest extends AppScreens {

    @Test
    public void addsEditsAndDeletesAnAddress() throws Exception {
        member();
        AddressListActivity list = launch(AddressListActivity.class);
        // A new member has no addresses, so the list opens with this toast and the no-record text.
        waitForToast("No address found. Please add an address.");
        assertEquals(View.VISIBLE, list.findViewById(R.id.txt_norecord).getVisibility());

        click(list, R.id.txt_addAddress);
        AddressActivity form = follow(list, AddressActivity.class);
        click(form, R.id.btn_saveAddress);
        // Saving an empty form is refused at the name field first.
        assertEquals("Enter Name", ((EditText) form.findViewById(R.id.addName)).getError().toString());
        fill(form, "Asha Verma", "9000000001", "12 Park Road", "226001", "Lucknow", "Uttar Pradesh");
        click(form, R.id.btn_saveAddress);
        // Saving starts a fresh list screen rather than returning to the first one, so both lists
        // are checked below.
        AddressListActivity saved = follow(form, AddressListActivity.class);
        // Hands the first list the form's result, cancelled and with no data; the wait below shows
        // the first list still reloads and shows the saved address.
        shadowOf(list).receiveResult(form.getIntent(), Activity.RESULT_CANCELED, null);
        RecyclerView first = list.findViewById(R.id.rv_addressList);
        waitUntil("the new address in the first list", () -> first.getChildCount() == 1);
        RecyclerView rows = saved.findViewById(R.id.rv_addressList);
        waitUntil("address row", () -> rows.getChildCount() == 1);
        // The row's texts in order, each ended by a newline: name, locality, city, pincode,
        // mobile. The state is not shown.
        assertEquals("Asha Verma\n12 Park Road\nLucknow\n226001\n9000000001\n", shownTexts(rows.getChildAt(0)));

        rows.getChildAt(0).findViewById(R.id.iv_edit).performClick();
        AddressActivity edit = follow(saved, AddressActivity.class);
        // The edit form opens filled from the saved row, and only city and pincode are changed
        // before saving.
        assertEquals("12 Park Road", text(edit, R.id.addlocality));
        type(edit, R.id.addCity, "Kanpur");
        type(edit, R.id.addPincode, "208001");
        click(edit, R.id.btn_saveAddress);
        AddressListActivity after = follow(edit, AddressListActivity.class);
        RecyclerView edited = after.findViewById(R.id.rv_addressList);
        waitUntil("edited row", () -> edited.getChildCount() == 1);
        assertEquals("Asha Verma\n12 Park Road\nKanpur\n208001\n9000000001\n", shownTexts(edited.getChildAt(0)));

        edited.getChildAt(0).findViewById(R.id.btn_delete).performClick();
        // Confirms the delete dialog; once the last address is gone, the no-record text shows
        // again.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil("no address left", () -> after.findViewById(R.id.txt_norecord).getVisibility() == View.VISIBLE);
        assertTrue(ShadowToast.showedToast("Address deleted successfully."));
    }

    @Test
    public void refusesAMissingStateAndShowsTheServersRefusalOfABadMobile() throws Exception {
        member();
        AddressActivity form = launch(AddressActivity.class);
        // Every other field is valid, so only the empty state is refused, as a field error on that
        // field.
        fill(form, "Asha Verma", "9000000001", "12 Park Road", "226001", "Lucknow", "");
        click(form, R.id.btn_saveAddress);
        assertEquals("Enter State", ((EditText) form.findViewById(R.id.addstate)).getError().toString());

        // A five-digit mobile passes the form's own checks; the refusal arrives as a toast from
        // the server, and no screen is started.
        fill(form, "Asha Verma", "90000", "12 Park Road", "226001", "Lucknow", "Uttar Pradesh");
        click(form, R.id.btn_saveAddress);
        waitForToast("Please enter a valid 10 digit mobile number.");
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    /**
     * Types the six fields in the form's order; an empty argument leaves that field empty, as the
     * state test needs.
     */
    private static void fill(AddressActivity form, String name, String mobile, String locality, String pincode,
                             String city, String state) {
        type(form, R.id.addName, name);
        type(form, R.id.addMobile, mobile);
        type(form, R.id.addlocality, locality);
        type(form, R.id.addPincode, pincode);
        type(form, R.id.addCity, city);
        type(form, R.id.addstate, state);
    }
}
