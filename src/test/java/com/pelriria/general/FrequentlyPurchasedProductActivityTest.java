/*
 * Lists products from a member's past orders, most bought first, and drives one row's detail link,
 * quantity buttons and add-to-cart. An address is saved and an order placed through the API first.
 * Without any order, the screen shows its no-record text instead of the list.
 */
package com.pelriria.general;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pelriria.AppScreens;
import com.pelriria.Common.Preferences;
import com.pelriria.R;
import com.pelriria.retrofit.API_Config;
import com.pelriria.retrofit.ApiService;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class FrequentlyPurchasedProductActivityTest extends AppScreens {

    @Test
    public void listsEarlierOrderedProductsMostBoughtFirstAndOpensTheirDetail() throws Exception {
        member();
        String customer = new Preferences(RuntimeEnvironment.getApplication()).get("ID");
        ApiService api = API_Config.getApiClient_ByPost();
        api.SetUpdateCustomerAddress("0", customer, "Asha Verma", "9000000001", "", "Uttar Pradesh", "Lucknow",
                "226001", "5 Mall Road", "").execute();
        api.SetCartItem(customer, "101", "1").execute();
        // Three of item 119 against one of item 101, so 119 must head the list.
        api.SetCartItem(customer, "119", "3").execute();
        api.PlaceOrder(customer, "1").execute();

        FrequentlyPurchasedProductActivity bought = launch(FrequentlyPurchasedProductActivity.class);
        ListView list = bought.findViewById(R.id.lv_freqPurchased);
        waitUntil("purchased rows", () -> list.getChildCount() == 2);
        // Row texts: name, price, the minus, quantity and plus controls, then the add-to-cart
        // label.
        assertEquals("Antacid Suspension 170ml\nRs.115.00\n-\n1\n+\nAdd to cart\n", shownTexts(list.getChildAt(0)));
        assertEquals("Paracetamol 500mg Tablet\nRs.20.00\n-\n1\n+\nAdd to cart\n", shownTexts(list.getChildAt(1)));

        list.getChildAt(1).findViewById(R.id.img_tablet).performClick();
        assertEquals("101", follow(bought, MedicineDetailActivity.class).getIntent().getStringExtra("id"));

        View row = list.getChildAt(0);
        row.findViewById(R.id.ll_plus).performClick();
        // Rebinds the same row view to the second product. It shows that product's own quantity of
        // 1, not the one raised by the plus press, so the quantity belongs to the product and not
        // to the view.
        list.getAdapter().getView(1, row, list);
        assertEquals("1", ((TextView) row.findViewById(R.id.txt_quantity)).getText().toString());
        // Binds the view back to the first product before adding it to the cart.
        list.getAdapter().getView(0, row, list);
        row.findViewById(R.id.rl_cart).performClick();
        // After adding the first product with its raised quantity, the badge reads 2.
        waitUntil("the cart badge", () -> text(bought, R.id.txt_counter).equals("2"));
    }

    @Test
    public void withoutAnOrderShowsNoRecord() throws Exception {
        member();
        FrequentlyPurchasedProductActivity bought = launch(FrequentlyPurchasedProductActivity.class);
        waitForToast("You have not purchased any product yet.");
        assertEquals(View.VISIBLE, bought.findViewById(R.id.txt_norecord).getVisibility());
        assertEquals(View.GONE, bought.findViewById(R.id.lv_freqPurchased).getVisibility());
    }
}
