/*
 * Takes a cart through the summary screen to a placed order, setting up the member's address and
 * cart through the API where those screens are not under test. The first test adds a medicine from
 * its detail screen and checks the card discount in the totals. It then picks an address through
 * the address list and follows the order to its confirmation. The second test prefills address and
 * cart, then empties the cart on the server after the summary has loaded.
 */
package com.pelriria.general;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.pelriria.AppScreens;
import com.pelriria.Common.Preferences;
import com.pelriria.R;
import com.pelriria.retrofit.ApiService;
import com.pelriria.retrofit.API_Config;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class CartSummaryActivityTest extends AppScreens {

    @Test
    public void showsTotalsTakesAChosenAddressAndPlacesTheOrder() throws Exception {
        member();
        // The detail screen takes the medicine's id as the "id" string extra.
        MedicineDetailActivity detail = launch(MedicineDetailActivity.class, new Intent().putExtra("id", "103"));
        waitUntil("cart count", () -> text(detail, R.id.txt_counter).equals("0"));
        click(detail, R.id.ll_addtocart);
        waitUntil("item in cart", () -> text(detail, R.id.txt_counter).equals("1"));
        click(detail, R.id.checkout);
        // The checkout dialog's confirm button opens the summary.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_trackorder).performClick();
        CartSummaryActivity summary = follow(detail, CartSummaryActivity.class);
        waitUntil("totals", () -> text(summary, R.id.customTextView4).length() > 0);
        // The discount is the card's 5 percent of Rs.98.00, which is Rs.4.90, and the payable
        // amount is 98.00 - 4.90 = 93.10.
        assertEquals("Rs.98.00", text(summary, R.id.customTextView4));
        assertEquals("Rs.4.90", text(summary, R.id.txt_discount));
        assertEquals("Rs.93.10", text(summary, R.id.customTextView4444));
        assertEquals("Privilege Card", text(summary, R.id.txt_cardtype));
        assertEquals("608000000001", text(summary, R.id.txt_cardno));
        assertEquals("5", text(summary, R.id.txt_discountpercent));
        click(summary, R.id.btn_submitRequest);
        // Ordering without any address is refused on the summary.
        waitForToast("Please add address first.");

        // Adds the address through the API, so the list opened next has exactly one row to select.
        API_Config.getApiClient_ByPost().SetUpdateCustomerAddress("0", new Preferences(RuntimeEnvironment.getApplication()).get("ID"),
                "Ravi Kumar", "9000000002", "", "Uttar Pradesh", "Lucknow", "226001", "12 Park Road", "").execute();
        click(summary, R.id.img_addADress);
        AddressListActivity list = follow(summary, AddressListActivity.class);
        RecyclerView rows = list.findViewById(R.id.rv_addressList);
        waitUntil("address row", () -> rows.getChildCount() == 1);
        rows.getChildAt(0).findViewById(R.id.btn_selectAddress).performClick();
        CartSummaryActivity chosen = follow(list, CartSummaryActivity.class);
        // Shown as "name,mobile" on one line, then "locality,city,state-pincode" with a closing
        // full stop; the order screen repeats the same text.
        String address = "Ravi Kumar,9000000002\n12 Park Road,Lucknow,Uttar Pradesh-226001.";
        waitUntil("chosen address", () -> text(chosen, R.id.displayAddress).equals(address));

        click(chosen, R.id.btn_submitRequest);
        SubmitRequestActivity placed = follow(chosen, SubmitRequestActivity.class);
        waitForToast("Your order has been placed successfully.");
        assertEquals("Order No. 1001", text(placed, R.id.txt_orderId));
        assertEquals(address, text(placed, R.id.txt_shippingAddress));
        click(placed, R.id.btn_home);
        HomeScreenActivity home = follow(placed, HomeScreenActivity.class);
        // The home badge reads 0 again because the order emptied the cart.
        waitUntil("empty cart", () -> text(home, R.id.txt_cartCount).equals("0"));
    }

    @Test
    public void offersTheSavedAddressAndShowsTheRefusalOfAnEmptiedCart() throws Exception {
        member();
        String customer = new Preferences(RuntimeEnvironment.getApplication()).get("ID");
        ApiService api = API_Config.getApiClient_ByPost();
        api.SetUpdateCustomerAddress("0", customer, "Asha Verma", "9000000001", "", "Uttar Pradesh", "Lucknow",
                "226001", "5 Mall Road", "").execute();
        api.SetCartItem(customer, "101", "2").execute();
        CartSummaryActivity summary = launch(CartSummaryActivity.class);
        // The saved address is offered without opening the list.
        waitUntil("saved address", () -> text(summary, R.id.displayAddress)
                .equals("Asha Verma,9000000001\n5 Mall Road,Lucknow,Uttar Pradesh-226001."));
        // Two of item 101 at Rs.20.00 each.
        assertEquals("Rs.40.00", text(summary, R.id.customTextView4));

        // Empties the cart on the server only. The screen still shows the old total, so placing
        // the order is refused by the server.
        api.DeleteCartItem(customer, "101").execute();
        click(summary, R.id.btn_submitRequest);
        waitForToast("Your cart is empty.");
        assertNull(shadowOf(summary).getNextStartedActivity());
    }
}
