/*
 * Follows the shop-by-health-concern path: the category grid loads, a tap opens the product list
 * of that category, typing filters the list, and the cross clears the filter. The second test
 * opens the product list with a category the server refuses and checks that typing and clearing
 * afterwards leave an empty list.
 */
package com.pelriria.general;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;

import com.pelriria.AppScreens;
import com.pelriria.R;

import org.junit.Test;

public class ShopHealthConcernListActivityTest extends AppScreens {

    @Test
    public void listsCategoryProductsFiltersThemAndAddsToCart() throws Exception {
        member();
        ShopHealthConcernListActivity concerns = launch(ShopHealthConcernListActivity.class);
        GridView grid = concerns.findViewById(R.id.gridView_HealthConcern);
        // getCount is the seven categories, while a child count above three makes sure index 3 is
        // laid out before it is read.
        waitUntil("categories", () -> grid.getCount() == 7 && grid.getChildCount() > 3);
        assertEquals("Diabetes Care\n", shownTexts(grid.getChildAt(0)));
        assertEquals("Cold and Cough\n", shownTexts(grid.getChildAt(3)));

        grid.performItemClick(grid.getChildAt(3), 3, 0);
        SearchMedicineActivity products = follow(concerns, SearchMedicineActivity.class);
        ListView list = products.findViewById(R.id.lv_medicine);
        // Five products in the adapter, with at least three rows laid out so that index 2 can be
        // read.
        waitUntil("category products", () -> list.getCount() == 5 && list.getChildCount() > 2);
        assertEquals("Paracetamol 500mg Tablet\nMRP :Rs.20.00\n", shownTexts(list.getChildAt(0)));
        assertEquals("Cough Syrup 100ml\nMRP :Rs.95.00\n", shownTexts(list.getChildAt(2)));

        // Typing in capitals still finds "Cough Syrup", so the filter ignores case.
        type(products, R.id.edt_searchMedicine, "COUGH");
        waitUntil("filtered rows", () -> list.getChildCount() == 1);
        assertEquals("Cough Syrup 100ml\nMRP :Rs.95.00\n", shownTexts(list));
        list.getChildAt(0).findViewById(R.id.imgCart).performClick();
        waitForToast("Item added to cart successfully.");
        waitUntil("cart badge", () -> text(products, R.id.txt_cartItems).equals("1"));
        list.performItemClick(list.getChildAt(0), 0, 0);
        // After filtering, position 0 is the cough syrup row, so its id is passed on, not that of
        // the first unfiltered product.
        assertEquals("110", follow(products, MedicineDetailActivity.class).getIntent().getStringExtra("id"));

        click(products, R.id.cross);
        waitUntil("all rows back", () -> list.getCount() == 5);
    }

    @Test
    public void searchingAfterAFailedAnswerKeepsTheScreen() {
        SearchMedicineActivity products = launch(SearchMedicineActivity.class,
                new Intent().putExtra("HealthConcernCategoryID", "0"));
        waitForToast("Category not found.");
        type(products, R.id.edt_searchMedicine, "cough");
        click(products, R.id.cross);
        // After the failed answer there is nothing to filter, and clearing the text still leaves
        // zero rows.
        assertEquals(0, ((ListView) products.findViewById(R.id.lv_medicine)).getCount());
    }
}
