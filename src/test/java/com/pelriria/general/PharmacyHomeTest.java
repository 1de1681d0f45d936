/*
 * Opens the pharmacy home from the hub's pharmacy card and checks the popular products,
 * health-concern categories and cart count that it loads. It then taps each tile or link and
 * asserts the screen it starts, including the extras passed along. A second launch checks that the
 * static category list is refilled, not grown.
 */
package com.pelriria.general;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.pelriria.AppScreens;
import com.pelriria.R;

import org.junit.Test;

public class PharmacyHomeTest extends AppScreens {

    @Test
    public void showsPopularProductsCategoriesAndCartCountAndOpensTiles() throws Exception {
        NewHomeScreenActivity hub = member();
        click(hub, R.id.cardPharmacy);
        HomeScreenActivity home = follow(hub, HomeScreenActivity.class);
        // The third popular-product slot being filled is taken as the list having loaded.
        waitUntil("popular products", () -> text(home, R.id.txt_pproduct3).length() > 0);
        assertEquals("Paracetamol 500Mg Tablet", text(home, R.id.txt_pproduct1));
        assertEquals("Metformin 500Mg Tablet", text(home, R.id.txt_pproduct2));
        assertEquals("Atorvastatin 10Mg Tablet", text(home, R.id.txt_pproduct3));
        assertEquals("Diabetes Care", text(home, R.id.txt_cdata1));
        assertEquals("Pain Relief", text(home, R.id.txt_cdata3));
        waitUntil("cart count", () -> text(home, R.id.txt_cartCount).equals("0"));

        click(home, R.id.ll_med2);
        // The second popular-product tile passes product id "102" to the detail screen as the "id"
        // extra.
        assertEquals("102", follow(home, MedicineDetailActivity.class).getIntent().getStringExtra("id"));
        click(home, R.id.ll_productThree);
        // The third category tile passes its category id as the HealthConcernCategoryID extra.
        assertEquals("3", follow(home, SearchMedicineActivity.class).getIntent().getStringExtra("HealthConcernCategoryID"));
        click(home, R.id.ll_searchMedicine);
        follow(home, SearchDashboard.class);
        click(home, R.id.txt_viewAll);
        follow(home, HealthProductsActivity.class);
        click(home, R.id.txt_viewAllHealth);
        follow(home, ShopHealthConcernListActivity.class);
        click(home, R.id.addToCart);
        follow(home, AddToCartActivity.class);

        HomeScreenActivity again = launch(HomeScreenActivity.class);
        waitUntil("popular products again", () -> text(again, R.id.txt_cdata3).length() > 0);
        // array_list_cData is static. Its size staying at 3 after the second launch shows that the
        // reload replaces the categories instead of appending to them.
        assertEquals(3, HomeScreenActivity.array_list_cData.size());
    }
}
