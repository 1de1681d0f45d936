/*
 * Pages through the health products list by scrolling, ten items per page up to 24, then opens the
 * last row and filters by name. The second test stops the server so that the first page fails. It
 * checks that clearing the search then leaves the screen without an adapter and does not break it.
 */
package com.pelriria.general;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import androidx.recyclerview.widget.RecyclerView;

import com.pelriria.AppScreens;
import com.pelriria.R;

import org.junit.Test;

public class HealthProductsActivityTest extends AppScreens {

    @Test
    public void loadsFurtherPagesOnScrollUntilTheLastOpensARowAndFilters() {
        HealthProductsActivity products = launch(HealthProductsActivity.class);
        RecyclerView list = products.findViewById(R.id.productList);
        waitUntil("first page", () -> list.getAdapter() != null && list.getChildCount() > 0);
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals("Paracetamol 500Mg Tablet\nMRP: \u20B920.00\n", shownTexts(list.getChildAt(0)));

        // Scrolling far past the end asks for the next page; pages of 10, 10 and 4 give 10, 20 and
        // then 24 items.
        list.scrollBy(0, 100000);
        waitUntil("second page", () -> list.getAdapter().getItemCount() == 20);
        list.scrollBy(0, 100000);
        waitUntil("last page", () -> list.getAdapter().getItemCount() == 24);
        list.scrollBy(0, 100000);
        // A scroll after the last page loads nothing more, and the list ends with the 24th
        // product.
        waitUntil("the end of the list", () -> shownTexts(list).endsWith("Glucose Energy Powder 500G\nMRP: \u20B9175.00\n"));
        assertEquals(24, list.getAdapter().getItemCount());

        list.getChildAt(list.getChildCount() - 1).performClick();
        assertEquals("124", follow(products, MedicineDetailActivity.class).getIntent().getStringExtra("id"));

        type(products, R.id.edt_searchMedicine, "Vitamin");
        // The filter applies at once to the loaded items, with no wait: 4 of the 24 match.
        assertEquals(4, list.getAdapter().getItemCount());
        click(products, R.id.cross);
        assertEquals(24, list.getAdapter().getItemCount());
    }

    @Test
    public void clearingTheSearchAfterAFailedFirstPageKeepsTheScreen() {
        backend.stop();
        HealthProductsActivity products = launch(HealthProductsActivity.class);
        waitUntil("the failed answer", () -> answered());
        click(products, R.id.cross);
        // With no first page there is no adapter, and clearing the search must not create one.
        assertNull(((RecyclerView) products.findViewById(R.id.productList)).getAdapter());
    }
}
