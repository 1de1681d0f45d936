/*
 * Drives the medicine search screen of a logged-in member: a search sends the typed name, the
 * reply fills lv_medicine, and each row offers add-to-cart and a detail screen. Rows are compared
 * by their visible texts, each followed by a newline.
 */
package com.pelriria.general;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import com.pelriria.AppScreens;
import com.pelriria.R;

import org.junit.Test;

public class SearchDashboardTest extends AppScreens {

    @Test
    public void searchesByNameOpensDetailAndAddsToCart() throws Exception {
        member();
        SearchDashboard search = launch(SearchDashboard.class);
        type(search, R.id.edt_searchMedicine, "vitamin");
        click(search, R.id.ll_search);
        ListView list = search.findViewById(R.id.lv_medicine);
        // Exactly four rows are expected for "vitamin".
        waitUntil("search rows", () -> list.getChildCount() == 4);
        assertEquals("Vitamin C 500mg Chewable Tablet\nMRP : Rs.110.00\n", shownTexts(list.getChildAt(0)));
        assertEquals("Calcium and Vitamin D3 Tablet\nMRP : Rs.150.00\n", shownTexts(list.getChildAt(3)));

        list.getChildAt(1).findViewById(R.id.imgCart).performClick();
        waitForToast("Item added to cart successfully.");
        waitUntil("cart badge", () -> text(search, R.id.txt_cartItems).equals("1"));

        // Position 1 opens the detail of the second row, passing its product id as the "id" extra.
        list.performItemClick(list.getChildAt(1), 1, 0);
        assertEquals("113", follow(search, MedicineDetailActivity.class).getIntent().getStringExtra("id"));

        // The reply handler is called directly with an empty data array for the search endpoint,
        // so the list must drop the rows of the earlier reply.
        search.RetrofitCallBackListenars("{\"Status\":\"true\",\"Message\":\"Success\",\"data\":[]}", "Pharmacy/SearchProduct");
        waitUntil("no stale rows", () -> list.getChildCount() == 0);
    }

    @Test
    public void emptySearchIsRefusedAndNoMatchShowsNoRecord() throws Exception {
        member();
        SearchDashboard search = launch(SearchDashboard.class);
        click(search, R.id.ll_search);
        waitForToast("Please enter Medicine name.");

        type(search, R.id.edt_searchMedicine, "zzz");
        click(search, R.id.ll_search);
        waitForToast("No product found.");
        assertEquals(View.VISIBLE, search.findViewById(R.id.txt_norecord).getVisibility());
        // With no match the list is hidden and the no-record text takes its place.
        assertEquals(View.GONE, search.findViewById(R.id.lv_medicine).getVisibility());
    }
}
