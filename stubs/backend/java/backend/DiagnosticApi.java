// Stand-in for the app's servers (not the real service): health check-up packages and their bookings.
package backend;

import com.google.gson.reflect.TypeToken;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Diagnostic/*: the check-up packages of the catalogue (net cost = total cost - discount), booking
 * one for the member TokenNo, the member's bookings (unpaid in Table, paid in Table1; the history
 * form of Diagnostic/bookHealthCheckupsLIS lists them all), one booking's detail, and the online
 * payment that confirms a booking. Answers use the Hospital shape (Status "1"/"0", dataSet).
 */
final class DiagnosticApi {

    static final class CheckupPackage {
        String code;
        String name;
        /** Rupees, two decimals. */
        String totalCost;
        String discount;
        /** HTML paragraph(s), as the booking form strips &lt;p&gt;. */
        String description;

        BigDecimal net() {
            return new BigDecimal(totalCost).subtract(new BigDecimal(discount));
        }
    }

    static final class Booking {
        String id;
        /** The member's mobile (TokenNo); the lists are asked for by it. */
        String mobile;
        CheckupPackage checkup;
        String patientName;
        String gender;
        LocalDate dob;
        /** The contact number given on the form. */
        String contactMobile;
        String email;
        String houseNo;
        String area;
        String address;
        String city;
        String state;
        String comments;
        LocalDateTime bookedAt;
        boolean paid;
        String paymentId = "";
        String paidAmount = "";
    }

    private final Catalogue catalogue;
    private final List<CheckupPackage> packages;
    final List<Booking> bookings = new ArrayList<>();
    private int nextId = 9001;

    private DiagnosticApi(BackendServer server) {
        this.catalogue = server.catalogue;
        this.packages = Json.GSON.fromJson(server.catalogue.raw.get("checkupPackages"), new TypeToken<List<CheckupPackage>>() { }.getType());
    }

    static void register(BackendServer server) {
        DiagnosticApi api = new DiagnosticApi(server);
        server.rest("Diagnostic/healthCheckupListLIS", api::healthCheckupListLis);
        server.rest("Diagnostic/bookHealthCheckupsLISNew", api::bookHealthCheckupsLisNew);
        server.rest("Diagnostic/bookHealthCheckupsLIS", api::checkupHistory);
        server.rest("Diagnostic/DiagnosticBookingList", api::diagnosticBookingList);
        server.rest("Diagnostic/DiagnosticBookingDetail", api::diagnosticBookingDetail);
        server.rest("Diagnostic/Online_PaymentUpdate", api::onlinePaymentUpdate);
    }

    private boolean knownHospital(Request r) {
        return catalogue.hospitals.containsKey(r.param("HospitalId").trim());
    }

    private CheckupPackage checkupPackage(String code) {
        for (CheckupPackage p : packages) if (p.code.equalsIgnoreCase(code.trim())) return p;
        return null;
    }

    private Booking booking(String id) {
        for (Booking b : bookings) if (b.id.equals(id.trim())) return b;
        return null;
    }

    /** The member's bookings, newest first. */
    private List<Booking> bookingsOf(String mobile) {
        List<Booking> list = new ArrayList<>();
        for (int i = bookings.size() - 1; i >= 0; i--) {
            if (bookings.get(i).mobile.equals(mobile.trim())) list.add(bookings.get(i));
        }
        return list;
    }

    private Map<String, Object> packageRow(CheckupPackage p) {
        return Json.obj("PackageCode", p.code, "packagename", p.name, "totalcost", p.totalCost,
                "discount", p.discount, "netcost", Store.money(p.net()), "abtpackage", p.description);
    }

    private String healthCheckupListLis(Request r) {
        if (!knownHospital(r)) {
            return Json.fail1("Invalid hospital.");
        }
        List<Object> rows = new ArrayList<>();
        for (CheckupPackage p : packages) {
            rows.add(packageRow(p));
        }
        return Json.table(rows);
    }

    private String bookHealthCheckupsLisNew(Request r) {
        if (!knownHospital(r)) {
            return Json.fail1("Invalid hospital.");
        }
        CheckupPackage checkup = checkupPackage(r.param("PackageCode"));
        LocalDate dob = HospitalData.birthDate(r.param("DOB"));
        Catalogue.State state = catalogue.state(r.param("State"));
        String city = r.param("City").trim();
        if (r.param("TokenNo").trim().isEmpty()) {
            return Json.fail1("Please login again.");
        }
        if (checkup == null) {
            return Json.fail1("Invalid package.");
        }
        if (r.param("PatientName").trim().isEmpty()) {
            return Json.fail1("Please enter patient name.");
        }
        if (r.param("Gender").trim().isEmpty()) {
            return Json.fail1("Please select gender.");
        }
        if (dob == null) {
            return Json.fail1("Please select a valid date of birth.");
        }
        if (!r.param("MobileNo").trim().matches("\\d{10}")) {
            return Json.fail1("Please enter a valid mobile number.");
        }
        if (!r.param("Email").contains("@")) {
            return Json.fail1("Please enter a valid email address.");
        }
        if (r.param("HouseNo").trim().isEmpty() || r.param("Area").trim().isEmpty() || r.param("Address").trim().isEmpty()) {
            return Json.fail1("Please enter the full address.");
        }
        if (state == null) {
            return Json.fail1("Please select state.");
        }
        if (state.districts.stream().noneMatch(d -> d.equalsIgnoreCase(city))) {
            return Json.fail1("Please select district.");
        }
        Booking b = new Booking();
        b.id = String.valueOf(nextId++);
        b.mobile = r.param("TokenNo").trim();
        b.checkup = checkup;
        b.patientName = r.param("PatientName").trim();
        b.gender = r.param("Gender").trim();
        b.dob = dob;
        b.contactMobile = r.param("MobileNo").trim();
        b.email = r.param("Email").trim();
        b.houseNo = r.param("HouseNo").trim();
        b.area = r.param("Area").trim();
        b.address = r.param("Address").trim();
        b.city = city;
        b.state = state.name;
        b.comments = r.param("Comments").trim();
        b.bookedAt = LocalDateTime.now();
        bookings.add(b);
        return Json.text(Json.obj("Status", "1", "Message", "Your health check-up is booked. Please pay online to confirm it.",
                "AppintmentId", b.id));
    }

    /** Diagnostic/bookHealthCheckupsLIS with TokenNo and HospitalId: the member's booked packages. */
    private String checkupHistory(Request r) {
        if (!knownHospital(r)) {
            return Json.fail1("Invalid hospital.");
        }
        List<Object> rows = new ArrayList<>();
        for (Booking b : bookingsOf(r.param("TokenNo"))) {
            Map<String, Object> row = packageRow(b.checkup);
            row.put("BookingId", b.id);
            row.put("booking_date", HospitalData.DATE_TIME.format(b.bookedAt));
            row.put("BookingStatus", status(b));
            row.put("patient_name", b.patientName);
            rows.add(row);
        }
        return Json.table(rows);
    }

    private static String status(Booking b) {
        return b.paid ? "Confirmed" : "Pending";
    }

    /** Unpaid bookings (Table) and paid ones (Table1), newest first. */
    private String diagnosticBookingList(Request r) {
        if (!knownHospital(r)) {
            return Json.fail1("Invalid hospital.");
        }
        List<Object> pending = new ArrayList<>();
        List<Object> previous = new ArrayList<>();
        for (Booking b : bookingsOf(r.param("TokenNo"))) {
            (b.paid ? previous : pending).add(Json.obj("BookingId", b.id,
                    "booking_date", HospitalData.DATE_TIME.format(b.bookedAt), "BookingStatus", status(b),
                    "BookingType", b.paid ? "Paid" : "UnPaid", "IsConfirmed", b.paid ? "1" : "0",
                    "PackageCost", b.checkup.totalCost, "PackageName", b.checkup.name,
                    "patient_name", b.patientName, "report_path", ""));
        }
        return Json.text(Json.obj("Status", "1", "Message", "Success", "dataSet", Json.obj("Table", pending, "Table1", previous)));
    }

    private String diagnosticBookingDetail(Request r) {
        if (!knownHospital(r)) {
            return Json.fail1("Invalid hospital.");
        }
        Booking b = booking(r.param("BookingId"));
        if (b == null || !b.mobile.equals(r.param("TokenNo").trim())) {
            return Json.fail1("Invalid booking id.");
        }
        String net = Store.money(b.checkup.net());
        String note = b.paid
                ? "Payment of Rs. " + b.paidAmount + " received. Our team will call you to fix the time of sample collection."
                : "Please pay Rs. " + net + " online to confirm your booking.";
        return Json.table(List.of(Json.obj("BookingId", b.id, "patient_name", b.patientName, "age", HospitalData.age(b.dob),
                "BookingStatus", status(b), "PackageCost", b.checkup.totalCost, "NetAmount", net,
                "PackageName", b.checkup.name, "noteText", note)));
    }

    /** Records a successful payment (PayU's answer) of at least the net cost and confirms the booking. */
    private String onlinePaymentUpdate(Request r) {
        Booking b = booking(r.param("BookingId"));
        if (b == null) {
            return Json.fail1("Invalid booking id.");
        }
        if (b.paid) {
            return Json.fail1("The payment for this booking has already been received.");
        }
        if (!r.param("payStatus").trim().equalsIgnoreCase("success") || r.param("paymentId").trim().isEmpty()) {
            return Json.fail1("The payment was not successful.");
        }
        BigDecimal amount;
        try {
            amount = new BigDecimal(r.param("payAmount").trim());
        } catch (NumberFormatException e) {
            amount = BigDecimal.ZERO;
        }
        if (amount.compareTo(b.checkup.net()) < 0) {
            return Json.fail1("The amount paid does not match the package cost.");
        }
        b.paid = true;
        b.paymentId = r.param("paymentId").trim();
        b.paidAmount = Store.money(amount);
        return Json.text(Json.obj("Status", "1", "Message", "Payment successful."));
    }
}
