/*
 * Opens the product detail screen for product "101" as a logged-in member. It checks the fields
 * loaded from the server and the cart counter, then exercises the add-to-cart and quantity
 * controls. Checkout is confirmed through the app's own dialog: it is refused while the cart is
 * empty and leads to the cart summary once the cart holds items.
 */
package com.pelriria.general;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.pelriria.AppScreens;
import com.pelriria.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class MedicineDetailActivityTest extends AppScreens {

    @Test
    public void showsTheProductAddsItToCartAndChecksOutOnlyWithItemsInCart() throws Exception {
        member();
        // The screen reads the product to show from the "id" string extra.
        MedicineDetailActivity detail = launch(MedicineDetailActivity.class,
                new Intent().putExtra("id", "101"));
        waitUntil("product detail", () -> text(detail, R.id.tabletName).length() > 0);
        assertEquals("Paracetamol 500mg Tablet", text(detail, R.id.tabletName));
        assertEquals("MRP: Rs.20.00/-", text(detail, R.id.price));
        assertEquals("Packing Type: Strip of 10 tablets", text(detail, R.id.packingType));
        assertEquals("Manufaturer: Medisure Labs", text(detail, R.id.manufacturer));
        // The counter comes from a separate cart lookup, so it is polled on its own after the
        // product fields.
        waitUntil("empty cart count", () -> text(detail, R.id.txt_counter).equals("0"));

        // Even after the Yes is given, an empty cart stops checkout with a toast instead of
        // starting the summary.
        checkout(detail);
        waitForToast("Please add item into Cart first.");

        click(detail, R.id.ll_addtocart);
        waitForToast("Item added to cart successfully.");
        waitUntil("cart count", () -> text(detail, R.id.txt_counter).equals("1"));
        // With the picker starting at 1, three plus taps and one minus leave 3. Adding those to
        // the 1 already in the cart gives the counter of 4 awaited below.
        click(detail, R.id.ll_plus);
        click(detail, R.id.ll_plus);
        click(detail, R.id.ll_plus);
        click(detail, R.id.ll_minus);
        click(detail, R.id.ll_addtocart);
        waitForToast("Cart updated successfully.");
        waitUntil("picked quantity added", () -> text(detail, R.id.txt_counter).equals("4"));
        checkout(detail);
        // follow asserts that the cart summary was started now that the cart is no longer empty.
        follow(detail, CartSummaryActivity.class);
    }

    /** Taps Checkout and answers Yes in the confirmation dialog. */
    private static void checkout(MedicineDetailActivity detail) {
        click(detail, R.id.checkout);
        // The dialog raised by the checkout tap is the latest one. Its btn_trackorder button is
        // the one that answers Yes.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Are you sure you want to Checkout?", ((TextView) dialog.findViewById(R.id.txt_confirmMsg)).getText().toString());
        dialog.findViewById(R.id.btn_trackorder).performClick();
    }
}
