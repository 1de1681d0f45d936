// Stand-in for the app's servers (not the real service): the state one server instance keeps.
package backend;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Everything the calls change: members, carts, addresses, orders, prescriptions, call-back
 * requests, feedback, health-card applications, SMS sent, coupons, notifications, uploaded files
 * and the hospital's patient register. Lives in the server instance, so each start is fresh. Only
 * touched from handlers, which the server runs one at a time.
 */
final class Store {

    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.ENGLISH);
    static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("dd MMM yyyy hh:mm a", Locale.ENGLISH);

    static final class Member {
        String id;
        String name;
        String email;
        String mobile;
        String password;
        String membershipId;
        String membershipType;
        String profileImage = "";
        String dob = "";
        String gender = "";
        String state;
        String district;
        /** Devices signed in with SignInWithDeviceId, removed by SignOutWithDeviceId. */
        final Set<String> deviceTokens = new LinkedHashSet<>();
        /** The address GetCartSummary offers: last saved or last ordered to. */
        String defaultAddressId = "";
    }

    static final class Address {
        String id;
        String customerId;
        String name;
        String mobile;
        String alternateMobile;
        String landMark;
        String address;
        String city;
        String pinCode;
        String stateName;

        /** Street, landmark, city and state, as shown on orders (the pin code goes separately). */
        String line() {
            return address + (landMark.isEmpty() ? "" : ", " + landMark) + ", " + city + ", " + stateName;
        }
    }

    static final class OrderItem {
        String id;
        String productId;
        String name;
        String icon;
        BigDecimal unitCost;
        int qty;
        BigDecimal discountPercent;
        boolean cancelled;

        BigDecimal gross() {
            return unitCost.multiply(BigDecimal.valueOf(qty));
        }

        BigDecimal discount() {
            return gross().multiply(discountPercent).divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP);
        }

        BigDecimal amount() {
            return gross().subtract(discount());
        }
    }

    static final String PENDING = "Pending";
    static final String DELIVERED = "Delivered";
    static final String CANCELLED = "Cancelled";

    static final class Order {
        String id;
        String customerId;
        /** The member's own mobile, for notifications. */
        String customerMobile;
        /** Name and mobile on the delivery address. */
        String name;
        String mobile;
        String shippingAddress;
        String pinCode;
        String status = PENDING;
        String payStatus = "Pending";
        LocalDateTime placed;
        LocalDateTime tentativeDelivery;
        LocalDateTime delivered;
        LocalDateTime cancelled;
        final List<OrderItem> items = new ArrayList<>();
        /** TrakOrder steps: title and Date. */
        final List<Map<String, Object>> steps = new ArrayList<>();

        BigDecimal total() {
            BigDecimal sum = BigDecimal.ZERO;
            for (OrderItem i : items) if (!i.cancelled) sum = sum.add(i.gross());
            return sum;
        }

        BigDecimal discount() {
            BigDecimal sum = BigDecimal.ZERO;
            for (OrderItem i : items) if (!i.cancelled) sum = sum.add(i.discount());
            return sum;
        }

        BigDecimal payable() {
            return total().subtract(discount());
        }

        void step(String title) {
            steps.add(Json.obj("title", title, "Date", DATE_TIME.format(LocalDateTime.now())));
        }
    }

    static final class Prescription {
        String id;
        String customerId;
        String imageUrl;
        String onDate;
    }

    static final class CallBack {
        String id;
        String memberId;
        String mobile;
        String receiveDate;
        /** "0" open, "1" called back (the app colours them red and green). */
        String reqStatus = "0";
    }

    static final class Notification {
        String title;
        String date;
        boolean read;
    }

    final Catalogue catalogue;
    final List<Member> members = new ArrayList<>();
    /** Member ID -> product ID -> quantity, in the order added. */
    final Map<String, LinkedHashMap<String, Integer>> carts = new HashMap<>();
    final List<Address> addresses = new ArrayList<>();
    final List<Order> orders = new ArrayList<>();
    /** Prescriptions uploaded (GetPrescriptionList). */
    final List<Prescription> prescriptions = new ArrayList<>();
    /** Orders placed with a prescription (GetPrescriptionOrderList). */
    final List<Prescription> prescriptionOrders = new ArrayList<>();
    final List<CallBack> callBacks = new ArrayList<>();
    final List<Map<String, String>> feedback = new ArrayList<>();
    final List<Map<String, String>> healthCardApplications = new ArrayList<>();
    /** Mobile -> last SMS text sent to it. */
    final Map<String, String> sms = new HashMap<>();
    /** Mobile -> its coupon number. */
    final Map<String, String> coupons = new HashMap<>();
    /** Mobile -> notifications for it, oldest first. */
    final Map<String, List<Notification>> notifications = new HashMap<>();
    /** File name under files/ -> bytes. */
    final Map<String, byte[]> files = new HashMap<>();
    /** The hospital's patients (Patient_ID, PName, Mobile): the catalogue's, plus any added by other areas. */
    final List<Map<String, String>> patients = new ArrayList<>();

    private int nextMemberId = 1;
    private int nextAddressId = 1;
    private int nextOrderId = 1001;
    private int nextOrderItemId = 1;
    private int nextPrescriptionId = 1;
    private int nextPrescriptionOrderId = 1;
    private int nextCallBackId = 1;
    private int nextCouponNo = 1;
    private int nextFileNo = 1;

    Store(Catalogue catalogue) {
        this.catalogue = catalogue;
        for (Map<String, String> p : catalogue.patients) {
            patients.add(new LinkedHashMap<>(p));
        }
    }

    String newMemberId() { return String.valueOf(nextMemberId++); }
    String newAddressId() { return String.valueOf(nextAddressId++); }
    String newOrderId() { return String.valueOf(nextOrderId++); }
    String newOrderItemId() { return String.valueOf(nextOrderItemId++); }
    String newPrescriptionId() { return String.valueOf(nextPrescriptionId++); }
    String newPrescriptionOrderId() { return String.valueOf(nextPrescriptionOrderId++); }
    String newCallBackId() { return String.valueOf(nextCallBackId++); }
    String newCouponNo() { return catalogue.couponPrefix + String.format("%06d", nextCouponNo++); }

    Member member(String id) {
        for (Member m : members) if (m.id.equals(id.trim())) return m;
        return null;
    }

    Member memberByMobile(String mobile) {
        for (Member m : members) if (m.mobile.equals(mobile.trim())) return m;
        return null;
    }

    Address address(String id, String customerId) {
        for (Address a : addresses) if (a.id.equals(id.trim()) && a.customerId.equals(customerId)) return a;
        return null;
    }

    Order order(String id) {
        for (Order o : orders) if (o.id.equals(id.trim())) return o;
        return null;
    }

    LinkedHashMap<String, Integer> cart(String memberId) {
        return carts.computeIfAbsent(memberId, k -> new LinkedHashMap<>());
    }

    /** Adds a notification for that mobile (counted by GetNotificationCount until the list is opened). */
    void notify(String mobile, String title) {
        Notification n = new Notification();
        n.title = title;
        n.date = DATE_TIME.format(LocalDateTime.now());
        notifications.computeIfAbsent(mobile, k -> new ArrayList<>()).add(n);
    }

    int unreadNotifications(String mobile) {
        int count = 0;
        for (Notification n : notifications.getOrDefault(mobile, new ArrayList<>())) if (!n.read) count++;
        return count;
    }

    /** Stores an uploaded file and returns the URL the server serves it at. */
    String saveFile(String prefix, String extension, byte[] bytes) {
        String name = prefix + "-" + (nextFileNo++) + "." + extension;
        files.put(name, bytes);
        return catalogue.filesBaseUrl + name;
    }

    /** An uploaded file, or the placeholder picture for a catalogue image; null if neither. */
    byte[] file(String name) {
        byte[] bytes = files.get(name);
        if (bytes == null && name.startsWith("catalogue/")) {
            bytes = Base64.getDecoder().decode(catalogue.placeholderPng);
        }
        return bytes;
    }

    /** Test only (BackendServer.deliver): a pending order becomes delivered now. */
    boolean deliver(String orderId) {
        Order order = order(orderId);
        if (order == null || !order.status.equals(PENDING)) {
            return false;
        }
        order.status = DELIVERED;
        order.delivered = LocalDateTime.now();
        order.step("Delivered");
        notify(order.customerMobile, "Your order " + order.id + " has been delivered.");
        return true;
    }

    static String money(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
