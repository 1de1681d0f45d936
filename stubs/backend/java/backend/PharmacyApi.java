// Stand-in for the app's servers (not the real service): the pharmacy shop, orders and prescriptions.
package backend;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Pharmacy/*: catalogue browsing, the cart, delivery addresses, checkout, orders and their
 * tracking, prescriptions (SOAP UploadPrescription), store locator and the information pages.
 * Lists that come out empty answer Status "false" with a Message (the screens then show their
 * no-record text), except GetOrderDetail, whose three lists the screens test for emptiness.
 */
final class PharmacyApi {

    private final Store store;
    private final Catalogue catalogue;

    private PharmacyApi(BackendServer server) {
        this.store = server.store;
        this.catalogue = server.catalogue;
    }

    static void register(BackendServer server) {
        PharmacyApi api = new PharmacyApi(server);
        server.rest("Pharmacy/GetBannerList", api::getBannerList);
        server.rest("Pharmacy/GetDashProducts", api::getDashProducts);
        server.rest("Pharmacy/GetHealthCategoryList", api::getHealthCategoryList);
        server.rest("Pharmacy/GetAllProductList", api::getAllProductList);
        server.rest("Pharmacy/SearchProduct", api::searchProduct);
        server.rest("Pharmacy/GetProductByCategory", api::getProductByCategory);
        server.rest("Pharmacy/GetProductDetail", api::getProductDetail);
        server.rest("Pharmacy/GetCartQty", api::getCartQty);
        server.rest("Pharmacy/SetCartItem", api::setCartItem);
        server.rest("Pharmacy/GetCartItemsList", api::getCartItemsList);
        server.rest("Pharmacy/DeleteCartItem", api::deleteCartItem);
        server.rest("Pharmacy/GetCartSummary", api::getCartSummary);
        server.rest("Pharmacy/PlaceOrder", api::placeOrder);
        server.rest("Pharmacy/GetFrequentlyPurchase", api::getFrequentlyPurchase);
        server.rest("Pharmacy/GetCustomerAddress", api::getCustomerAddress);
        server.rest("Pharmacy/SetUpdateCustomerAddress", api::setUpdateCustomerAddress);
        server.rest("Pharmacy/DeleteCustomerAddress", api::deleteCustomerAddress);
        server.rest("Pharmacy/GetOrderDetail", api::getOrderDetail);
        server.rest("Pharmacy/GetOrderItems", api::getOrderItems);
        server.rest("Pharmacy/TrakOrder", api::trakOrder);
        server.rest("Pharmacy/CancelOrder", api::cancelOrder);
        server.rest("Pharmacy/ReOrderCancelOrder", api::reOrderCancelOrder);
        server.rest("Pharmacy/CancelOrderItem", api::cancelOrderItem);
        server.rest("Pharmacy/ReOrderCanceledOrderItem", api::reOrderCanceledOrderItem);
        server.rest("Pharmacy/GetPrescriptionList", api::getPrescriptionList);
        server.rest("Pharmacy/GetPrescriptionOrderList", api::getPrescriptionOrderList);
        server.rest("Pharmacy/GetStoreLocatorList", api::getStoreLocatorList);
        server.rest("Pharmacy/GetFAQ", api::getFaq);
        server.rest("Pharmacy/TermsAndCondition", r -> Json.quoted(api.catalogue.termsText));
        server.rest("Pharmacy/GetAboutUs", r -> Json.quoted(api.catalogue.aboutUsText));
        server.soap("UploadPrescription", api::uploadPrescription);
    }

    // ---- catalogue ----

    private String getBannerList(Request r) {
        return Json.ok("Success", "data", catalogue.banners);
    }

    /** The catalogue's popular products and categories (the home screen shows three of each). */
    private String getDashProducts(Request r) {
        List<Object> products = new ArrayList<>();
        for (Catalogue.Product p : catalogue.products) {
            if (p.popular) {
                products.add(Json.obj("ProductID", p.id, "ProductName", p.title, "ProductIcon", p.icon));
            }
        }
        List<Object> categories = new ArrayList<>();
        for (Catalogue.Category c : catalogue.healthCategories) {
            if (c.popular) {
                categories.add(categoryRow(c));
            }
        }
        return Json.text(Json.obj("Status", "true", "Message", "Success",
                "PopularProductData", products, "PopularCategoryData", categories));
    }

    private static Map<String, Object> categoryRow(Catalogue.Category c) {
        return Json.obj("HealthConcernCategoryID", c.id, "HealthConcernCategoryName", c.name, "HealthConcernCategoryIcon", c.icon);
    }

    private String getHealthCategoryList(Request r) {
        List<Object> rows = new ArrayList<>();
        for (Catalogue.Category c : catalogue.healthCategories) {
            rows.add(categoryRow(c));
        }
        return Json.ok("Success", "data", rows);
    }

    /** Pages of catalogue.pageSize products, pageIndex from 1. */
    private String getAllProductList(Request r) {
        int page;
        try {
            page = Integer.parseInt(r.param("pageIndex").trim());
        } catch (NumberFormatException e) {
            return Json.fail("Invalid page index.");
        }
        if (page < 1) {
            return Json.fail("Invalid page index.");
        }
        int from = (page - 1) * catalogue.pageSize;
        if (from >= catalogue.products.size()) {
            return Json.fail("No more products.");
        }
        List<Object> rows = new ArrayList<>();
        for (Catalogue.Product p : catalogue.products.subList(from, Math.min(from + catalogue.pageSize, catalogue.products.size()))) {
            rows.add(Json.obj("ProductID", p.id, "ProductName", p.title, "ProductIcon", p.icon, "Amount", p.price));
        }
        return Json.ok("Success", "data", rows);
    }

    private static Map<String, Object> searchRow(Catalogue.Product p) {
        return Json.obj("ProductID", p.id, "ProductTitle", p.title, "ProductPrice", p.price);
    }

    /** Products whose name contains every word of the text (case ignored). */
    private String searchProduct(Request r) {
        String text = r.param("search_Text").trim().toLowerCase();
        if (text.isEmpty()) {
            return Json.fail("Please enter a medicine name to search.");
        }
        List<Object> rows = new ArrayList<>();
        for (Catalogue.Product p : catalogue.products) {
            String title = p.title.toLowerCase();
            boolean all = true;
            for (String word : text.split("\\s+")) {
                all &= title.contains(word);
            }
            if (all) {
                rows.add(searchRow(p));
            }
        }
        return Json.rows(rows, "No product found.");
    }

    private String getProductByCategory(Request r) {
        Catalogue.Category c = catalogue.category(r.param("category_ID"));
        if (c == null) {
            return Json.fail("Category not found.");
        }
        List<Object> rows = new ArrayList<>();
        for (Catalogue.Product p : catalogue.products) {
            if (p.categories.contains(c.id)) {
                rows.add(searchRow(p));
            }
        }
        return Json.rows(rows, "No product found.");
    }

    private String getProductDetail(Request r) {
        Catalogue.Product p = catalogue.product(r.param("productID"));
        if (p == null) {
            return Json.fail("Product not found.");
        }
        return Json.ok("Success", "data", List.of(Json.obj("ProductID", p.id, "ProductIcon", p.icon,
                "ProductTitle", p.title, "ProductDescription", p.description, "ProductPrice", p.price,
                "ProductQtyPerStrip", p.qtyPerStrip, "Manufaturer", p.manufacturer)));
    }

    // ---- cart ----

    /** The app sends the customer ID in the category_ID parameter. */
    private String getCartQty(Request r) {
        Store.Member m = store.member(r.param("category_ID"));
        if (m == null) {
            return Json.fail("Invalid customer.");
        }
        int total = 0;
        for (int qty : store.cart(m.id).values()) {
            total += qty;
        }
        return Json.text(Json.obj("Status", "true", "Message", "Success", "TotalQty", String.valueOf(total)));
    }

    /** qty is added to the item's quantity in the cart. */
    private String setCartItem(Request r) {
        Store.Member m = store.member(r.param("customer_ID"));
        if (m == null) {
            return Json.fail("Invalid customer.");
        }
        Catalogue.Product p = catalogue.product(r.param("productID"));
        if (p == null) {
            return Json.fail("Product not found.");
        }
        int qty;
        try {
            qty = Integer.parseInt(r.param("qty").trim());
        } catch (NumberFormatException e) {
            return Json.fail("Invalid quantity.");
        }
        if (qty == 0) {
            return Json.fail("Invalid quantity.");
        }
        // The add buttons send the quantity picked, the cart's -/+ send -1 / 1; an item that
        // reaches 0 or below leaves the cart.
        LinkedHashMap<String, Integer> cart = store.cart(m.id);
        Integer current = cart.get(p.id);
        if (current == null && qty < 0) {
            return Json.fail("Item is not in the cart.");
        }
        int total = (current == null ? 0 : current) + qty;
        if (total <= 0) {
            cart.remove(p.id);
            return Json.ok("Item removed from cart.");
        }
        cart.put(p.id, total);
        return Json.ok(current == null ? "Item added to cart successfully." : "Cart updated successfully.");
    }

    private String getCartItemsList(Request r) {
        Store.Member m = store.member(r.param("customer_ID"));
        if (m == null) {
            return Json.fail("Invalid customer.");
        }
        List<Object> rows = new ArrayList<>();
        for (Map.Entry<String, Integer> e : store.cart(m.id).entrySet()) {
            Catalogue.Product p = catalogue.product(e.getKey());
            rows.add(Json.obj("ProductID", p.id, "ProductName", p.title, "ProductPrice", p.price,
                    "Qty", String.valueOf(e.getValue()), "ProductIcon", p.icon));
        }
        return Json.rows(rows, "Your cart is empty.");
    }

    private String deleteCartItem(Request r) {
        Store.Member m = store.member(r.param("customer_ID"));
        if (m == null) {
            return Json.fail("Invalid customer.");
        }
        if (store.cart(m.id).remove(r.param("productID").trim()) == null) {
            return Json.fail("Item is not in the cart.");
        }
        return Json.ok("Item removed from cart.");
    }

    private BigDecimal discountPercent() {
        return new BigDecimal(catalogue.membership.discountPercent);
    }

    /** Cart totals with the member's card discount, and the address checkout offers. */
    private String getCartSummary(Request r) {
        Store.Member m = store.member(r.param("customer_ID"));
        if (m == null) {
            return Json.fail("Invalid customer.");
        }
        LinkedHashMap<String, Integer> cart = store.cart(m.id);
        if (cart.isEmpty()) {
            return Json.fail("Your cart is empty.");
        }
        Store.Order draft = new Store.Order();
        fillItems(draft, cart);
        List<Object> address = new ArrayList<>();
        Store.Address a = defaultAddress(m);
        if (a != null) {
            address.add(Json.obj("ID", a.id, "Name", a.name, "Mobile", a.mobile, "Address", a.address,
                    "City", a.city, "State_Name", a.stateName, "Pin_Code", a.pinCode));
        }
        return Json.text(Json.obj("Status", "true", "Message", "Success",
                "data", List.of(Json.obj("Total_Amount", Store.money(draft.total()), "Discount", Store.money(draft.discount()),
                        "Net_Amount", Store.money(draft.payable()), "Card_Type", catalogue.membership.cardType,
                        "Card_No", m.membershipId, "Discount_Percent", catalogue.membership.discountPercent)),
                "data1", address));
    }

    private void fillItems(Store.Order order, Map<String, Integer> cart) {
        for (Map.Entry<String, Integer> e : cart.entrySet()) {
            Catalogue.Product p = catalogue.product(e.getKey());
            Store.OrderItem item = new Store.OrderItem();
            item.productId = p.id;
            item.name = p.title;
            item.icon = p.icon;
            item.unitCost = p.priceValue();
            item.qty = e.getValue();
            item.discountPercent = discountPercent();
            order.items.add(item);
        }
    }

    /** The address last saved or ordered to, else the newest one left. */
    private Store.Address defaultAddress(Store.Member m) {
        Store.Address a = store.address(m.defaultAddressId, m.id);
        if (a != null) {
            return a;
        }
        for (int i = store.addresses.size() - 1; i >= 0; i--) {
            if (store.addresses.get(i).customerId.equals(m.id)) {
                return store.addresses.get(i);
            }
        }
        return null;
    }

    /** The cart becomes a pending order to the given address; the cart is emptied. */
    private String placeOrder(Request r) {
        Store.Member m = store.member(r.param("customer_ID"));
        if (m == null) {
            return Json.fail("Invalid customer.");
        }
        LinkedHashMap<String, Integer> cart = store.cart(m.id);
        if (cart.isEmpty()) {
            return Json.fail("Your cart is empty.");
        }
        Store.Address a = store.address(r.param("addressID"), m.id);
        if (a == null) {
            return Json.fail("Please select a delivery address.");
        }
        Store.Order o = new Store.Order();
        o.id = store.newOrderId();
        o.customerId = m.id;
        o.customerMobile = m.mobile;
        o.name = a.name;
        o.mobile = a.mobile;
        o.shippingAddress = a.line();
        o.pinCode = a.pinCode;
        o.placed = LocalDateTime.now();
        o.tentativeDelivery = o.placed.plusDays(catalogue.deliveryDays);
        fillItems(o, cart);
        for (Store.OrderItem item : o.items) {
            item.id = store.newOrderItemId();
        }
        o.step("Order Placed");
        store.orders.add(o);
        cart.clear();
        m.defaultAddressId = a.id;
        store.notify(m.mobile, "Your order " + o.id + " has been placed.");
        return Json.text(Json.obj("Status", "true", "Message", "Your order has been placed successfully.", "order_Id", o.id));
    }

    /** Products from the member's orders that were not cancelled, most bought first. */
    private String getFrequentlyPurchase(Request r) {
        Store.Member m = store.member(r.param("customer_ID"));
        if (m == null) {
            return Json.fail("Invalid customer.");
        }
        LinkedHashMap<String, Integer> bought = new LinkedHashMap<>();
        for (Store.Order o : store.orders) {
            if (o.customerId.equals(m.id) && !o.status.equals(Store.CANCELLED)) {
                for (Store.OrderItem i : o.items) {
                    if (!i.cancelled) {
                        bought.merge(i.productId, i.qty, Integer::sum);
                    }
                }
            }
        }
        List<Map.Entry<String, Integer>> ranked = new ArrayList<>(bought.entrySet());
        ranked.sort((x, y) -> y.getValue() - x.getValue());
        List<Object> rows = new ArrayList<>();
        for (Map.Entry<String, Integer> e : ranked) {
            Catalogue.Product p = catalogue.product(e.getKey());
            rows.add(Json.obj("productID", p.id, "Title", p.title, "UnitCost", p.price, "imageUrl", p.icon));
        }
        return Json.rows(rows, "You have not purchased any product yet.");
    }

    // ---- addresses ----

    private String getCustomerAddress(Request r) {
        Store.Member m = store.member(r.param("customer_ID"));
        if (m == null) {
            return Json.fail("Invalid customer.");
        }
        List<Object> rows = new ArrayList<>();
        for (Store.Address a : store.addresses) {
            if (a.customerId.equals(m.id)) {
                rows.add(Json.obj("ID", a.id, "Name", a.name, "Mobile", a.mobile, "Alternate_Mobile", a.alternateMobile,
                        "Land_Mark", a.landMark, "Address", a.address, "City", a.city, "Pin_Code", a.pinCode,
                        "State_Name", a.stateName));
            }
        }
        return Json.rows(rows, "No address found. Please add an address.");
    }

    /** ID "0" adds an address; another ID edits that address of the customer. */
    private String setUpdateCustomerAddress(Request r) {
        Store.Member m = store.member(r.param("customer_ID"));
        if (m == null) {
            return Json.fail("Invalid customer.");
        }
        String id = r.param("ID").trim();
        Store.Address a;
        if (id.equals("0") || id.isEmpty()) {
            a = null;
        } else {
            a = store.address(id, m.id);
            if (a == null) {
                return Json.fail("Address not found.");
            }
        }
        String name = r.param("name").trim();
        String mobile = r.param("mobile").trim();
        String alternate = r.param("alternate_Mobile").trim();
        String state = r.param("state_name").trim();
        String city = r.param("city").trim();
        String pin = r.param("pin_Code").trim();
        String address = r.param("address").trim();
        String landMark = r.param("land_Mark").trim();
        if (name.isEmpty() || mobile.isEmpty() || address.isEmpty() || pin.isEmpty() || city.isEmpty() || state.isEmpty()) {
            return Json.fail("Please fill in name, mobile, address, pin code, city and state.");
        }
        if (!AccountApi.validMobile(mobile) || (!alternate.isEmpty() && !AccountApi.validMobile(alternate))) {
            return Json.fail("Please enter a valid 10 digit mobile number.");
        }
        if (!pin.matches("\\d{6}")) {
            return Json.fail("Please enter a valid 6 digit pin code.");
        }
        boolean isNew = a == null;
        if (isNew) {
            a = new Store.Address();
            a.id = store.newAddressId();
            a.customerId = m.id;
            store.addresses.add(a);
        }
        a.name = name;
        a.mobile = mobile;
        a.alternateMobile = alternate;
        a.stateName = state;
        a.city = city;
        a.pinCode = pin;
        a.address = address;
        a.landMark = landMark;
        m.defaultAddressId = a.id;
        return Json.ok(isNew ? "Address added successfully." : "Address updated successfully.");
    }

    private String deleteCustomerAddress(Request r) {
        Store.Member m = store.member(r.param("customer_ID"));
        if (m == null) {
            return Json.fail("Invalid customer.");
        }
        Store.Address a = store.address(r.param("ID"), m.id);
        if (a == null) {
            return Json.fail("Address not found.");
        }
        store.addresses.remove(a);
        return Json.ok("Address deleted successfully.");
    }

    // ---- orders ----

    private static String date(LocalDateTime t) {
        return t == null ? "" : Store.DATE.format(t);
    }

    /** The member's orders, newest first, split by state. */
    private String getOrderDetail(Request r) {
        Store.Member m = store.member(r.param("customer_ID"));
        if (m == null) {
            return Json.fail("Invalid customer.");
        }
        List<Object> pending = new ArrayList<>();
        List<Object> delivered = new ArrayList<>();
        List<Object> cancelled = new ArrayList<>();
        for (int i = store.orders.size() - 1; i >= 0; i--) {
            Store.Order o = store.orders.get(i);
            if (!o.customerId.equals(m.id)) {
                continue;
            }
            String amount = Store.money(o.payable());
            if (o.status.equals(Store.PENDING)) {
                List<String> names = new ArrayList<>();
                for (Store.OrderItem item : o.items) {
                    if (!item.cancelled) {
                        names.add(item.name + " x " + item.qty);
                    }
                }
                pending.add(Json.obj("order_Id", o.id, "orderDate", date(o.placed), "tentativeDeliveryOnDate", date(o.tentativeDelivery),
                        "discription", String.join(", ", names), "shipingAddress", o.shippingAddress + " - " + o.pinCode,
                        "payStatus", o.payStatus, "amount", amount));
            } else if (o.status.equals(Store.DELIVERED)) {
                delivered.add(Json.obj("order_Id", o.id, "orderDate", date(o.placed), "deliveredDate", date(o.delivered), "amount", amount));
            } else {
                cancelled.add(Json.obj("order_Id", o.id, "orderDate", date(o.placed), "canceledDate", date(o.cancelled), "amount", amount));
            }
        }
        return Json.text(Json.obj("Status", "true", "Message", "Success",
                "PendingOrders", pending, "DeliveredOrders", delivered, "CanceledOrders", cancelled));
    }

    private String getOrderItems(Request r) {
        Store.Order o = store.order(r.param("order_ID"));
        if (o == null) {
            return Json.fail("Order not found.");
        }
        List<Object> rows = new ArrayList<>();
        for (Store.OrderItem i : o.items) {
            rows.add(Json.obj("itemCancelStatus", i.cancelled ? "True" : "False", "order_Id", o.id, "orderItem_ID", i.id,
                    "productID", i.productId, "productName", i.name, "discount", Store.money(i.discount()), "qty", String.valueOf(i.qty),
                    "productUrl", i.icon, "unitCost", Store.money(i.unitCost), "amount", Store.money(i.amount())));
        }
        Map<String, Object> summary = Json.obj("name", o.name, "mobile", o.mobile, "shipingAddress", o.shippingAddress,
                "pinCode", o.pinCode, "orderNo", o.id, "orderDate", date(o.placed), "totalAmount", Store.money(o.total()),
                "discount", Store.money(o.discount()), "payableAmount", Store.money(o.payable()));
        return Json.text(Json.obj("Status", "true", "Message", "Success", "data", rows, "data2", List.of(summary)));
    }

    private String trakOrder(Request r) {
        Store.Order o = store.order(r.param("order_ID"));
        if (o == null) {
            return Json.fail("Order not found.");
        }
        return Json.ok("Success", "data", o.steps);
    }

    /** The customer's order, or null. */
    private Store.Order ownOrder(Request r) {
        Store.Order o = store.order(r.param("order_ID"));
        return o != null && o.customerId.equals(r.param("customer_ID").trim()) ? o : null;
    }

    private void cancel(Store.Order o) {
        o.status = Store.CANCELLED;
        o.cancelled = LocalDateTime.now();
        o.step("Order Cancelled");
        store.notify(o.customerMobile, "Your order " + o.id + " has been cancelled.");
    }

    private String cancelOrder(Request r) {
        Store.Order o = ownOrder(r);
        if (o == null) {
            return Json.fail("Order not found.");
        }
        if (!o.status.equals(Store.PENDING)) {
            return Json.fail("Only a pending order can be cancelled.");
        }
        cancel(o);
        return Json.ok("Your order has been cancelled successfully.");
    }

    /** A cancelled order becomes pending again with all its items, to be delivered from today. */
    private String reOrderCancelOrder(Request r) {
        Store.Order o = ownOrder(r);
        if (o == null) {
            return Json.fail("Order not found.");
        }
        if (!o.status.equals(Store.CANCELLED)) {
            return Json.fail("Only a cancelled order can be ordered again.");
        }
        o.status = Store.PENDING;
        o.cancelled = null;
        for (Store.OrderItem i : o.items) {
            i.cancelled = false;
        }
        o.tentativeDelivery = LocalDateTime.now().plusDays(catalogue.deliveryDays);
        o.step("Order Placed Again");
        store.notify(o.customerMobile, "Your order " + o.id + " has been placed again.");
        return Json.ok("Your order has been placed again successfully.");
    }

    private Store.OrderItem item(Store.Order o, String itemId) {
        for (Store.OrderItem i : o.items) {
            if (i.id.equals(itemId.trim())) {
                return i;
            }
        }
        return null;
    }

    /** Cancelling the last remaining item cancels the whole order. */
    private String cancelOrderItem(Request r) {
        Store.Order o = ownOrder(r);
        if (o == null) {
            return Json.fail("Order not found.");
        }
        if (!o.status.equals(Store.PENDING)) {
            return Json.fail("Items can be cancelled only from a pending order.");
        }
        Store.OrderItem i = item(o, r.param("orderItem_ID"));
        if (i == null) {
            return Json.fail("Item not found in this order.");
        }
        if (i.cancelled) {
            return Json.fail("This item is already cancelled.");
        }
        i.cancelled = true;
        o.step("Item Cancelled: " + i.name);
        boolean anyLeft = false;
        for (Store.OrderItem other : o.items) {
            anyLeft |= !other.cancelled;
        }
        if (!anyLeft) {
            cancel(o);
        }
        return Json.ok("Item cancelled successfully.");
    }

    private String reOrderCanceledOrderItem(Request r) {
        Store.Order o = ownOrder(r);
        if (o == null) {
            return Json.fail("Order not found.");
        }
        if (!o.status.equals(Store.PENDING)) {
            return Json.fail("Items can be ordered again only in a pending order.");
        }
        Store.OrderItem i = item(o, r.param("orderItem_ID"));
        if (i == null) {
            return Json.fail("Item not found in this order.");
        }
        if (!i.cancelled) {
            return Json.fail("This item is not cancelled.");
        }
        i.cancelled = false;
        o.step("Item Ordered Again: " + i.name);
        return Json.ok("Item ordered again successfully.");
    }

    // ---- prescriptions ----

    private String prescriptionList(Request r, List<Store.Prescription> list, String none) {
        Store.Member m = store.member(r.param("customer_ID"));
        if (m == null) {
            return Json.fail("Invalid customer.");
        }
        List<Object> rows = new ArrayList<>();
        for (int i = list.size() - 1; i >= 0; i--) {
            Store.Prescription p = list.get(i);
            if (p.customerId.equals(m.id)) {
                rows.add(Json.obj("ID", p.id, "imageUrl", p.imageUrl, "onDate", p.onDate));
            }
        }
        return Json.rows(rows, none);
    }

    private String getPrescriptionList(Request r) {
        return prescriptionList(r, store.prescriptions, "No prescription found.");
    }

    private String getPrescriptionOrderList(Request r) {
        return prescriptionList(r, store.prescriptionOrders, "No order with prescription found.");
    }

    /**
     * SOAP. customer_ID + FileExtension + stringInBase64: a new prescription image, kept and ordered
     * with. customer_ID + imageUrl: order again with one of the customer's prescriptions.
     */
    private String uploadPrescription(Request r) {
        Store.Member m = store.member(r.param("customer_ID"));
        if (m == null) {
            return Json.fail("Invalid customer.");
        }
        String onDate = Store.DATE.format(LocalDateTime.now());
        String imageUrl;
        if (!r.param("stringInBase64").trim().isEmpty()) {
            String extension = AccountApi.imageExtension(r.param("FileExtension"));
            if (extension == null) {
                return Json.fail("Only PNG and JPG images are accepted.");
            }
            byte[] image = AccountApi.decodeImage(r.param("stringInBase64"));
            if (image == null) {
                return Json.fail("Please select a valid image.");
            }
            imageUrl = store.saveFile("prescription", extension, image);
            Store.Prescription p = new Store.Prescription();
            p.id = store.newPrescriptionId();
            p.customerId = m.id;
            p.imageUrl = imageUrl;
            p.onDate = onDate;
            store.prescriptions.add(p);
        } else if (!r.param("imageUrl").trim().isEmpty()) {
            imageUrl = null;
            for (Store.Prescription p : store.prescriptions) {
                if (p.customerId.equals(m.id) && p.imageUrl.equals(r.param("imageUrl").trim())) {
                    imageUrl = p.imageUrl;
                }
            }
            if (imageUrl == null) {
                return Json.fail("Prescription not found.");
            }
        } else {
            return Json.fail("Please select a prescription.");
        }
        Store.Prescription order = new Store.Prescription();
        order.id = store.newPrescriptionOrderId();
        order.customerId = m.id;
        order.imageUrl = imageUrl;
        order.onDate = onDate;
        store.prescriptionOrders.add(order);
        store.notify(m.mobile, "We have received your order with prescription.");
        return Json.ok("Your prescription has been received. Our pharmacist will call you to confirm the order.");
    }

    // ---- stores and information ----

    private String getStoreLocatorList(Request r) {
        String city = r.param("city_Name").trim();
        if (city.isEmpty()) {
            return Json.fail("Please enter a city.");
        }
        List<Object> rows = new ArrayList<>();
        for (Map<String, String> s : catalogue.stores) {
            if (s.get("City").equalsIgnoreCase(city)) {
                rows.add(s);
            }
        }
        return Json.rows(rows, "No store found in " + city + ".");
    }

    private String getFaq(Request r) {
        return Json.ok("Success", "data", catalogue.faq);
    }
}
