// Stand-in for the app's servers (not the real service): the catalogue data read from catalogue.json.
package backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.Reader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;

/**
 * Reference data that does not change while the server runs: products, health categories,
 * banners, texts, stores, states and districts, the app version record, hospital contact numbers
 * and the hospital's patients. Read once per start with Gson (the file may start with // comments).
 * Other areas keep their own sections in the same file and read them from {@link #raw}.
 */
final class Catalogue {

    static final class Product {
        String id;
        String title;
        /** Rupees, two decimals, e.g. "25.00". */
        String price;
        String qtyPerStrip;
        String manufacturer;
        String description;
        String icon;
        List<String> categories;
        boolean popular;

        BigDecimal priceValue() {
            return new BigDecimal(price);
        }
    }

    static final class Category {
        String id;
        String name;
        String icon;
        boolean popular;
    }

    static final class Membership {
        String type;
        String cardType;
        String discountPercent;
    }

    static final class State {
        String name;
        List<String> districts;
    }

    /** Base of every file URL the server hands out; GET on it is served by the server itself. */
    String filesBaseUrl;
    /** Base64 PNG served for the catalogue's own pictures (files/catalogue/...). */
    String placeholderPng;
    /** Products per page of Pharmacy/GetAllProductList. */
    int pageSize;
    /** Days from order to the tentative delivery date. */
    int deliveryDays;
    /** Card numbers (MembershipID) are this prefix and the member ID in 8 digits. */
    String cardNumberPrefix;
    /** Coupon numbers are this prefix and a 6-digit sequence. */
    String couponPrefix;
    Membership membership;
    /** HospitalId -> contact numbers (SOSContactNo, AmbulanceContactNo). */
    Map<String, Map<String, String>> hospitals;
    /** DeviceType -> the Mobile_GetAppVersion record. */
    Map<String, Map<String, String>> appVersions;
    /** Page listing a member's notifications; already carries a query string. */
    String notificationListUrl;
    /** Page of one notification; its id is appended. */
    String notificationUrl;
    List<Map<String, String>> banners;
    List<Category> healthCategories;
    List<Product> products;
    List<Map<String, String>> faq;
    String termsText;
    String aboutUsText;
    String privacyPolicyText;
    /** Stores with TypeName, StoreID, StoreTitle, StoreAdress, StoreMobile, Latitude, Logitude, City. */
    List<Map<String, String>> stores;
    List<State> states;
    /** The hospital's registered patients: Patient_ID, PName, Mobile. */
    List<Map<String, String>> patients;

    /** The whole file, for sections other areas add. */
    transient JsonObject raw;

    static Catalogue load(String path) throws Exception {
        JsonObject raw;
        try (Reader reader = Files.newBufferedReader(Paths.get(path), StandardCharsets.UTF_8)) {
            raw = JsonParser.parseReader(reader).getAsJsonObject();
        }
        Catalogue catalogue = Json.GSON.fromJson(raw, Catalogue.class);
        catalogue.raw = raw;
        return catalogue;
    }

    Product product(String id) {
        for (Product p : products) {
            if (p.id.equals(id.trim())) {
                return p;
            }
        }
        return null;
    }

    Category category(String id) {
        for (Category c : healthCategories) {
            if (c.id.equals(id.trim())) {
                return c;
            }
        }
        return null;
    }

    State state(String name) {
        for (State s : states) {
            if (s.name.equalsIgnoreCase(name.trim())) {
                return s;
            }
        }
        return null;
    }
}
