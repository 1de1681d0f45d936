/*
 * Drives the cart screen end to end against the backend. One test fills the cart from search
 * results, then checks line totals, quantity changes, deletion, the detail link and checkout. The
 * other seeds one item through the API, deletes it, and checks the empty state and the refused
 * checkout. Each step that reaches the backend is followed by waitUntil or waitForToast.
 */
package com.pelriria.general;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.pelriria.AppScreens;
import com.pelriria.Common.Preferences;
import com.pelriria.R;
import com.pelriria.retrofit.API_Config;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class AddToCartActivityTest extends AppScreens {

    @Test
    public void showsSearchedItemsChangesQuantityDeletesAndGoesToCheckout() throws Exception {
        member();
        SearchDashboard search = launch(SearchDashboard.class);
        type(search, R.id.edt_searchMedicine, "500mg");
        click(search, R.id.ll_search);
        ListView found = search.findViewById(R.id.lv_medicine);
        // The backend has three medicines matching "500mg", so three rows are expected.
        waitUntil("search rows", () -> found.getChildCount() == 3);
        found.getChildAt(0).findViewById(R.id.imgCart).performClick();
        waitUntil("first item in cart", () -> text(search, R.id.txt_cartItems).equals("1"));
        found.getChildAt(1).findViewById(R.id.imgCart).performClick();
        waitUntil("second item in cart", () -> text(search, R.id.txt_cartItems).equals("2"));
        // Adding the first item again raises its quantity instead of adding a row, so the badge
        // shows 3 items while the cart shows 2 rows.
        found.getChildAt(0).findViewById(R.id.imgCart).performClick();
        waitForToast("Cart updated successfully.");
        waitUntil("first item added again", () -> text(search, R.id.txt_cartItems).equals("3"));
        click(search, R.id.img_addToCart);
        AddToCartActivity cart = follow(search, AddToCartActivity.class);
        ListView list = cart.findViewById(R.id.lv_cartItems);
        waitUntil("cart rows", () -> list.getChildCount() == 2);
        // Each row shows the line total: two Paracetamol at 20.0 each give Rs.40.0.
        assertEquals("Paracetamol 500mg Tablet\nRs.40.0\n-\n2\n+\nDelete\n", shownTexts(list.getChildAt(0)));
        assertEquals("Metformin 500mg Tablet\nRs.32.5\n-\n1\n+\nDelete\n", shownTexts(list.getChildAt(1)));
        assertEquals("Total Items: 3", text(cart, R.id.txt_totalItems));
        // The total is 40.0 + 32.5 = 72.5.
        assertEquals("Total: Rs.72.5", text(cart, R.id.txt_totalAmount));

        list.getChildAt(1).findViewById(R.id.ll_plus).performClick();
        waitForToast("Cart updated successfully.");
        waitUntil("new quantity", () -> text(cart, R.id.txt_totalItems).equals("Total Items: 4"));
        // After plus, Metformin is 2 × 32.5 = 65.0.
        assertEquals("Metformin 500mg Tablet\nRs.65.0\n-\n2\n+\nDelete\n", shownTexts(list.getChildAt(1)));
        // The total becomes 40.0 + 65.0 = 105.0.
        assertEquals("Total: Rs.105.0", text(cart, R.id.txt_totalAmount));
        list.getChildAt(1).findViewById(R.id.ll_minus).performClick();
        // Minus takes Metformin back to 1, so the item count returns to 3.
        waitUntil("quantity back to 1", () -> text(cart, R.id.txt_totalItems).equals("Total Items: 3"));

        list.getChildAt(0).findViewById(R.id.cartItemDel).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Deletion only happens after the confirm dialog's positive button is pressed.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast("Item removed from cart.");
        // getCount reads the adapter, so it drops as soon as the list data changes, before any
        // relayout.
        waitUntil("one row left", () -> list.getCount() == 1);
        // Only Metformin is left, at 1 × 32.5.
        assertEquals("Total: Rs.32.5", text(cart, R.id.txt_totalAmount));

        list.getChildAt(0).findViewById(R.id.cart_medicine).performClick();
        // The medicine's id, here 102, reaches the detail screen as the "id" extra.
        assertEquals("102", follow(cart, MedicineDetailActivity.class).getIntent().getStringExtra("id"));
        click(cart, R.id.btn_checkout);
        follow(cart, CartSummaryActivity.class);
    }

    @Test
    public void deletingTheLastItemShowsAnEmptyCartThatRefusesCheckout() throws Exception {
        member();
        // The customer id saved at login under "ID" is used to seed the cart directly.
        String customer = new Preferences(RuntimeEnvironment.getApplication()).get("ID");
        // Puts product 109 with quantity 1 into the cart, bypassing the search screen.
        API_Config.getApiClient_ByPost().SetCartItem(customer, "109", "1").execute();
        AddToCartActivity cart = launch(AddToCartActivity.class);
        ListView list = cart.findViewById(R.id.lv_cartItems);
        waitUntil("cart row", () -> list.getChildCount() == 1);

        list.getChildAt(0).findViewById(R.id.cartItemDel).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The empty cart is shown by revealing txt_norecord, while the list is set to GONE.
        waitUntil("empty cart", () -> cart.findViewById(R.id.txt_norecord).getVisibility() == View.VISIBLE);
        assertEquals("Your cart is empty.", text(cart, R.id.txt_norecord));
        assertEquals(View.GONE, list.getVisibility());
        click(cart, R.id.btn_checkout);
        // With nothing in the cart, checkout shows a toast instead of opening the summary.
        waitForToast("Please add item into Cart first.");
    }
}
