// Stand-in for the app's servers (not the real service): the hospital's online consultations.
package backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Online consultations: booking (Hospital/bookConsulationNew) takes the chosen doctor's, or when
 * none was chosen the earliest available online doctor's, next free slot from tomorrow on (the
 * doctors' calendar is shared with OPD appointments), so a new consultation is Confirmed with a
 * time and a fee and waits for payment. Payment (PaymentMarkInSystem) marks it paid and gives it a
 * meeting link. The member's list (appointmentData) has the unpaid ones in Table, the paid ones
 * still to come in Table1 and the paid ones held or past in Table2. The patient may upload up to
 * six prescription images for a consultation (uploadPrescription, multipart); they are served
 * from files/ and listed in AppointmentDetail's Table1.
 */
public final class ConsultationApi {

    static final class Consultation {
        String id;
        /** The member's mobile (the list is asked for by it). */
        String mobile;
        String patientName;
        String gender;
        LocalDate dob;
        String email;
        String state;
        String city;
        String locality;
        String address;
        String remark;
        HospitalData.Doctor doctor;
        LocalDateTime bookedAt;
        LocalDateTime appointmentAt;
        boolean paid;
        String paymentId = "";
        String txnId = "";
        String paidAmount = "";
        String meetingLink = "";
        /** Held by the doctor (test only, see completeConsultation). */
        boolean held;
        /** The doctor's prescription after the consultation. */
        String prescriptionPath = "";
        /** URLs of the images the patient uploaded. */
        final List<String> images = new ArrayList<>();

        boolean upcoming() {
            return paid && !held && appointmentAt.isAfter(LocalDateTime.now());
        }
    }

    /** Each running server's instance, for the test-only entry point. */
    private static final Map<BackendServer, ConsultationApi> RUNNING = Collections.synchronizedMap(new WeakHashMap<>());

    private final Store store;
    private final Catalogue catalogue;
    private final HospitalData data;
    final List<Consultation> consultations = new ArrayList<>();
    private int nextId = 3001;

    private ConsultationApi(BackendServer server, HospitalData data) {
        this.store = server.store;
        this.catalogue = server.catalogue;
        this.data = data;
    }

    static void register(BackendServer server, HospitalData data) {
        ConsultationApi api = new ConsultationApi(server, data);
        RUNNING.put(server, api);
        server.rest("Hospital/bookConsulationNew", api::bookConsulationNew);
        server.rest("Hospital/appointmentData", api::appointmentData);
        server.rest("Hospital/AppointmentDetail", api::appointmentDetail);
        server.rest("Hospital/PaymentMarkInSystem", api::paymentMarkInSystem);
        server.rest("Hospital/uploadPrescription", api::uploadPrescription);
    }

    /**
     * Test only (nothing in the app ends a consultation): the doctor has held the paid
     * consultation and written a prescription (a picture served from files/), so it moves to the
     * paid list (Table2) with a PrescriptionPath. False when there is no paid consultation with
     * that id.
     */
    public static boolean completeConsultation(BackendServer server, String appointmentId) {
        synchronized (server) {
            ConsultationApi api = RUNNING.get(server);
            Consultation c = api.consultation(appointmentId);
            if (c == null || !c.paid) {
                return false;
            }
            c.held = true;
            c.prescriptionPath = api.store.saveFile("doctor-prescription-" + c.id, "png",
                    Base64.getDecoder().decode(api.catalogue.placeholderPng));
            return true;
        }
    }

    private boolean knownHospital(String id) {
        return catalogue.hospitals.containsKey(id.trim());
    }

    private Consultation consultation(String id) {
        for (Consultation c : consultations) if (c.id.equals(id.trim())) return c;
        return null;
    }

    private String bookConsulationNew(Request r) {
        if (!knownHospital(r.param("HospitalId"))) {
            return Json.fail1("Invalid hospital.");
        }
        String mobile = r.param("Mobile").trim();
        LocalDate dob = HospitalData.birthDate(r.param("DOB"));
        Catalogue.State state = catalogue.state(r.param("StateName"));
        String city = r.param("City").trim();
        if (!mobile.matches("\\d{10}")) {
            return Json.fail1("Please enter a valid mobile number.");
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
        if (!r.param("Email").contains("@")) {
            return Json.fail1("Please enter a valid email address.");
        }
        if (state == null) {
            return Json.fail1("Please select state.");
        }
        if (state.districts.stream().noneMatch(d -> d.equalsIgnoreCase(city))) {
            return Json.fail1("Please select district.");
        }
        if (r.param("Locality").trim().isEmpty()) {
            return Json.fail1("Please enter locality.");
        }
        if (r.param("Address").trim().isEmpty()) {
            return Json.fail1("Please enter address.");
        }
        List<HospitalData.Doctor> doctors = new ArrayList<>();
        if (r.param("DoctorId").trim().isEmpty()) {
            for (HospitalData.Doctor d : data.doctors) if (d.onlineConsult) doctors.add(d);
        } else {
            HospitalData.Doctor doctor = data.doctor(r.param("DoctorId"));
            if (doctor == null) {
                return Json.fail1("Invalid doctor.");
            }
            if (!doctor.onlineConsult) {
                return Json.fail1("This doctor is not available for online consultation.");
            }
            doctors.add(doctor);
        }
        Consultation c = new Consultation();
        if (!schedule(c, doctors)) {
            return Json.fail1("No consultation slot is available. Please try again later.");
        }
        c.id = String.valueOf(nextId++);
        c.mobile = mobile;
        c.patientName = r.param("PatientName").trim();
        c.gender = r.param("Gender").trim();
        c.dob = dob;
        c.email = r.param("Email").trim();
        c.state = state.name;
        c.city = city;
        c.locality = r.param("Locality").trim();
        c.address = r.param("Address").trim();
        c.remark = r.param("AppointmentRemark").trim();
        c.bookedAt = LocalDateTime.now();
        data.take(c.doctor, c.appointmentAt.toLocalDate(), c.appointmentAt.toLocalTime());
        consultations.add(c);
        return Json.text(Json.obj("Status", "1", "Message", "Your consultation is booked. Please pay the fee to confirm it.",
                "AppintmentId", c.id));
    }

    /** The earliest free slot of these doctors from tomorrow on, within 30 days; false if none. */
    private boolean schedule(Consultation c, List<HospitalData.Doctor> doctors) {
        for (LocalDate day = LocalDate.now().plusDays(1); day.isBefore(LocalDate.now().plusDays(31)); day = day.plusDays(1)) {
            for (HospitalData.Doctor d : doctors) {
                for (LocalTime t : data.slots(d, day)) {
                    if (data.bookable(d, day, t)) {
                        if (c.appointmentAt == null || t.isBefore(c.appointmentAt.toLocalTime())) {
                            c.doctor = d;
                            c.appointmentAt = LocalDateTime.of(day, t);
                        }
                        break;
                    }
                }
            }
            if (c.appointmentAt != null) {
                return true;
            }
        }
        return false;
    }

    /** The mobile's consultations, newest first: unpaid (Table), paid to come (Table1), paid held or past (Table2). */
    private String appointmentData(Request r) {
        if (!knownHospital(r.param("HospitalId"))) {
            return Json.fail1("Invalid hospital.");
        }
        List<Object> unpaid = new ArrayList<>();
        List<Object> upcoming = new ArrayList<>();
        List<Object> paid = new ArrayList<>();
        for (int i = consultations.size() - 1; i >= 0; i--) {
            Consultation c = consultations.get(i);
            if (!c.mobile.equals(r.param("TokenNo").trim())) {
                continue;
            }
            Map<String, Object> row = Json.obj("AppointmentType", "Online Consultation", "AppointmentId", c.id,
                    "booking_date", HospitalData.DATE_TIME.format(c.bookedAt), "DoctorName", c.doctor.name,
                    "patient_name", c.patientName, "app_date", HospitalData.DATE_TIME.format(c.appointmentAt),
                    "Appstatus", "Confirmed", "Specialisation", data.departmentName(c.doctor),
                    "doctor_fee", c.doctor.consultFee, "PrescriptionPath", c.prescriptionPath);
            (!c.paid ? unpaid : c.upcoming() ? upcoming : paid).add(row);
        }
        return Json.text(Json.obj("Status", "1", "Message", "Success",
                "dataSet", Json.obj("Table", unpaid, "Table1", upcoming, "Table2", paid)));
    }

    private String appointmentDetail(Request r) {
        if (!knownHospital(r.param("HospitalId"))) {
            return Json.fail1("Invalid hospital.");
        }
        Consultation c = consultation(r.param("AppointmentId"));
        if (c == null) {
            return Json.fail1("Invalid appointment id.");
        }
        String note;
        if (!c.paid) {
            note = "Please pay the consultation fee of Rs. " + c.doctor.consultFee
                    + " to confirm your appointment. The meeting link will be shared here after payment.";
        } else if (c.upcoming()) {
            note = "Payment received. Please join the meeting at the appointment time using the link.";
        } else {
            note = "Your consultation is over.";
        }
        List<Object> images = new ArrayList<>();
        for (String url : c.images) {
            images.add(Json.obj("virtual_path", url));
        }
        Map<String, Object> row = Json.obj("AppointmentId", c.id, "patient_name", c.patientName,
                "age", HospitalData.age(c.dob), "gender", c.gender, "email_id", c.email,
                "pt_address", c.city + ", " + c.locality + ", " + c.address + ", " + c.state,
                "appointment_reason", c.remark, "doctor_name", c.doctor.name,
                "app_date", HospitalData.DATE_TIME.format(c.appointmentAt), "Appstatus", "Confirmed",
                "doctor_fee", c.doctor.consultFee, "payStatus", c.paid ? "Paid" : "Pending",
                "PaymentLinkEnabled", c.paid ? "0" : "1", "meeting_link", c.meetingLink, "noteText", note);
        return Json.text(Json.obj("Status", "1", "Message", "Success",
                "dataSet", Json.obj("Table", List.of(row), "Table1", images)));
    }

    /** Records a successful payment of at least the fee (PayU's answer) and marks the consultation paid. */
    private String paymentMarkInSystem(Request r) {
        if (!knownHospital(r.param("HospitalIds"))) {
            return Json.fail1("Invalid hospital.");
        }
        Consultation c = consultation(r.param("appointment_id"));
        if (c == null) {
            return Json.fail1("Invalid appointment id.");
        }
        if (c.paid) {
            return Json.fail1("The payment for this appointment has already been received.");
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
        if (amount.compareTo(new BigDecimal(c.doctor.consultFee)) < 0) {
            return Json.fail1("The amount paid does not match the consultation fee.");
        }
        c.paid = true;
        c.paymentId = r.param("paymentId").trim();
        c.txnId = r.param("pay_responseTnxId").trim();
        c.paidAmount = Store.money(amount);
        c.meetingLink = data.pages.get("meetingUrl") + "OC" + c.id;
        return Json.text(Json.obj("Status", "1", "Message", "Payment successful."));
    }

    /** Multipart: part jsonString {HospitalId, TokenNo, AppointmentId, DoctorName, ImageType, ImageName} and the file part ImageName. */
    private String uploadPrescription(Request r) {
        Request.Part json = r.part("jsonString");
        Request.Part file = r.part("ImageName");
        JsonObject fields;
        try {
            fields = JsonParser.parseString(json == null ? "" : json.text()).getAsJsonObject();
        } catch (RuntimeException e) {
            return Json.fail1("Invalid request.");
        }
        if (!knownHospital(text(fields, "HospitalId"))) {
            return Json.fail1("Invalid hospital.");
        }
        Consultation c = consultation(text(fields, "AppointmentId"));
        if (c == null || !c.mobile.equals(text(fields, "TokenNo").trim())) {
            return Json.fail1("Invalid appointment id.");
        }
        String type = text(fields, "ImageType").trim().toLowerCase();
        if (file == null || file.bytes.length == 0) {
            return Json.fail1("Please select an image.");
        }
        if (!type.equals("png") && !type.equals("jpg") && !type.equals("jpeg")) {
            return Json.fail1("Invalid image type.");
        }
        if (c.images.size() >= 6) {
            return Json.fail1("You can upload up to 6 prescriptions.");
        }
        String url = store.saveFile("consultation-" + c.id, type, file.bytes);
        c.images.add(url);
        return Json.text(Json.obj("Status", "1", "Message", "Prescription uploaded successfully.", "virtual_path", url));
    }

    private static String text(JsonObject fields, String name) {
        return fields.has(name) && !fields.get(name).isJsonNull() ? fields.get(name).getAsString() : "";
    }
}
