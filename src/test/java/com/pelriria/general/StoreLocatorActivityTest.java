/*
 * Tests the store locator with the phone's position faked: the @Before grants fine location, turns
 * GPS on, sets a position, and makes the shadowed Geocoder answer with a fixed address whose
 * locality is the city the screen asks stores for. The tests then check that city's stores,
 * filtering and searching by city, the clearing of old rows, and the settings prompt when GPS is
 * off.
 */
package com.pelriria.general;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.pelriria.AppScreens;
import com.pelriria.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Locale;

/**
 * Robolectric uses PhoneGeocoder in place of Geocoder for every test in this class.
 */
@Config(shadows = StoreLocatorActivityTest.PhoneGeocoder.class)
public class StoreLocatorActivityTest extends AppScreens {

    /** The phone's reverse geocoder: the address of the position the test puts the phone at. */
    @Implements(Geocoder.class)
    public static class PhoneGeocoder {
        /**
         * Static and shared by all tests; phoneInLucknow resets it before each one, so the switch
         * to Agra in one test does not carry into the next.
         */
        static Address here;

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // Ignores the coordinates and maxResults and always answers a single address; List.of
            // throws if here is null, so the @Before must have run.
            return List.of(here);
        }
    }

    @Before
    public void phoneInLucknow() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(26.85);
        location.setLongitude(80.95);
        // Hands the location manager a position, giving the screen coordinates to pass to the
        // geocoder.
        shadowOf(lm).simulateLocation(location);
        PhoneGeocoder.here = new Address(Locale.getDefault());
        PhoneGeocoder.here.setLocality("Lucknow");
        PhoneGeocoder.here.setAddressLine(0, "Hazratganj, Lucknow");
    }

    @Test
    public void listsThePharmaciesOfTheCityThePhoneIsIn() throws Exception {
        NewHomeScreenActivity home = member();
        click(home, R.id.rl_storeLocator);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StoreLocatorActivity stores = follow(home, StoreLocatorActivity.class);
        RecyclerView rows = stores.findViewById(R.id.rv_store);
        waitUntil("the stores", () -> rows.getChildCount() == 2);
        assertEquals("Pharmacy Store Aliganj\n9415000001\nSector B, Aliganj, Lucknow\nDirections\n"
                + "Pharmacy Store Gomti Nagar\n9415000002\nVibhuti Khand, Gomti Nagar, Lucknow\nDirections\n", shownTexts(rows));
        rows.getChildAt(1).findViewById(R.id.locator).performClick();
        Intent map = shadowOf(stores).getNextStartedActivity();
        // The directions link carries the chosen store's coordinates, not the phone's.
        assertEquals("http://maps.google.com/maps?daddr=26.8626,81.0036", map.getDataString());
    }

    @Test
    public void searchesByCityAndFiltersTheList() {
        StoreLocatorActivity stores = launch(StoreLocatorActivity.class);
        RecyclerView rows = stores.findViewById(R.id.rv_store);
        waitUntil("the stores", () -> rows.getChildCount() == 2);
        // Typing filters the shown rows without pressing search; only search_store asks for
        // another city.
        type(stores, R.id.edt_searchStore, "gomti");
        waitUntil("the filtered list", () -> rows.getChildCount() == 1);
        assertTrue(shownTexts(rows).startsWith("Pharmacy Store Gomti Nagar\n"));
        type(stores, R.id.edt_searchStore, "Kanpur");
        click(stores, R.id.search_store);
        waitUntil("the Kanpur store", () -> shownTexts(rows).startsWith("Pharmacy Store Civil Lines\n"));
        // The clear icon reloads the phone's own city, bringing back the two Lucknow stores.
        click(stores, R.id.imageCros);
        waitUntil("the stores again", () -> rows.getChildCount() == 2);
        // With the text cleared, search is refused before any request.
        click(stores, R.id.search_store);
        waitForToast("Please enter city name.");
        type(stores, R.id.edt_searchStore, "Agra");
        click(stores, R.id.search_store);
        waitForToast("No store found in Agra.");
    }

    @Test
    public void reloadWithNoStoresLeavesNoOldRows() {
        // Set before launch, so the first load asks for Agra, which has no stores.
        PhoneGeocoder.here.setLocality("Agra");
        StoreLocatorActivity stores = launch(StoreLocatorActivity.class);
        RecyclerView rows = stores.findViewById(R.id.rv_store);
        waitForToast("No store found in Agra.");
        type(stores, R.id.edt_searchStore, "Kanpur");
        click(stores, R.id.search_store);
        waitUntil("the Kanpur store", () -> rows.getChildCount() == 1);
        click(stores, R.id.imageCros);
        // Clearing reloads Agra, and the Kanpur row has to go rather than stay on screen.
        waitUntil("no rows", () -> rows.getChildCount() == 0);
    }

    @Test
    public void withoutALocationOffersTheSettings() {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // With GPS off the screen offers the location settings instead of loading stores.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        Activity stores = launch(StoreLocatorActivity.class);
        AlertDialog settings = (AlertDialog) ShadowDialog.getLatestDialog();
        settings.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A one-element array lets the lambda keep the intent it finds, since a lambda cannot
        // assign a local variable.
        Intent[] next = new Intent[1];
        waitUntil("the settings screen", () -> (next[0] = shadowOf(stores).getNextStartedActivity()) != null);
        assertEquals("android.settings.LOCATION_SOURCE_SETTINGS", next[0].getAction());
    }
}
