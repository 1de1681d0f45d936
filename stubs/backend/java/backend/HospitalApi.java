// Stand-in for the app's servers (not the real service): the hospital's departments, doctors, OPD appointments and records.
package backend;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Hospital/* calls of the hospital screens: departments, doctors and specialists from the
 * catalogue; a doctor's slots on a date and OPD booking (a booked slot is no longer available);
 * the caller's OPD appointments (past visits of the mobile's patients from the catalogue, and the
 * appointments booked here); old prescriptions and discharge summaries of the mobile's patients;
 * and the report and other-services pages. Online consultations are in ConsultationApi, which
 * shares the doctors' calendar.
 *
 * <p>Shapes as the screens read them: lists in {"Status":"1","dataSet":{"Table":[..]}}; slots,
 * booking, OPD list and records as a JSON string whose text is {"status":"Success","data":[..]}
 * (failures {"status":"Failed","message":..}); pages as a bare quoted URL ("" on failure).
 */
final class HospitalApi {

    static final class OpdAppointment {
        String id;
        /** The booking member's mobile (TokenNo). */
        String mobile;
        String uhid;
        String patientName;
        HospitalData.Doctor doctor;
        LocalDate date;
        LocalTime time;
        String receiptNo;
        String gender;
        LocalDate dob;
        String email;
        String address;
        String remark;
    }

    private final Store store;
    private final Catalogue catalogue;
    private final HospitalData data;
    final List<OpdAppointment> appointments = new ArrayList<>();
    private int nextAppointmentId = 70001;

    private HospitalApi(BackendServer server) {
        this.store = server.store;
        this.catalogue = server.catalogue;
        this.data = new HospitalData(server.catalogue);
    }

    static void register(BackendServer server) {
        HospitalApi api = new HospitalApi(server);
        server.rest("Hospital/ourDepartment", api::ourDepartment);
        server.rest("Hospital/doctorListByDepartmentId", api::doctorListByDepartmentId);
        server.rest("Hospital/ourSpecialists", api::ourSpecialists);
        server.rest("Hospital/bookingSlotOfDator", api::bookingSlotOfDator);
        server.rest("Hospital/bookOPDNew", api::bookOpdNew);
        server.rest("Hospital/previousAndupcoming_Opds", api::previousAndUpcomingOpds);
        server.rest("Hospital/oldPrescription", api::oldPrescription);
        server.rest("Hospital/dischargeSummeries", api::dischargeSummeries);
        server.rest("Hospital/HISPatientReportUrl", r -> api.pageUrl(r, "patientReportUrl"));
        server.rest("Hospital/HISOtherServiceUrl", r -> api.pageUrl(r, "hospitalOtherServicesUrl"));
        server.rest("Hospital/LISOtherServiceUrl", r -> api.pageUrl(r, "diagnosticOtherServicesUrl"));
        ConsultationApi.register(server, api.data);
    }

    /** The JSON string answer whose text is the success object with data. */
    static String quotedSuccess(String message, List<?> rows) {
        return Json.quoted(Json.text(Json.obj("status", "Success", "message", message, "data", rows)));
    }

    /** The JSON string answer whose text is the failure object. */
    static String quotedFail(String message) {
        return Json.quoted(Json.text(Json.obj("status", "Failed", "message", message, "data", Json.list())));
    }

    private boolean knownHospital(Request r) {
        return catalogue.hospitals.containsKey(r.param("HospitalId").trim());
    }

    /** The hospital's patients registered with that mobile. */
    private List<Map<String, String>> patientsOf(String mobile) {
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> p : store.patients) {
            if (p.get("Mobile").equals(mobile.trim())) list.add(p);
        }
        return list;
    }

    // ---- departments and doctors ----

    private String ourDepartment(Request r) {
        if (!knownHospital(r)) {
            return Json.fail1("Invalid hospital.");
        }
        List<Object> rows = new ArrayList<>();
        for (HospitalData.Department d : data.departments) {
            rows.add(Json.obj("DeptId", d.id, "dept_name", d.name, "DeptPageUrl", d.pageUrl));
        }
        return Json.table(rows);
    }

    /** The department's doctors who see patients in the OPD (the list feeds the OPD booking form). */
    private String doctorListByDepartmentId(Request r) {
        if (!knownHospital(r)) {
            return Json.fail1("Invalid hospital.");
        }
        HospitalData.Department department = data.department(r.param("DeptId"));
        if (department == null) {
            return Json.fail1("Invalid department.");
        }
        List<Object> rows = new ArrayList<>();
        for (HospitalData.Doctor d : data.doctors) {
            if (d.departmentId.equals(department.id) && d.opd) {
                rows.add(Json.obj("DoctorId", d.id, "Doctor_Name", d.name));
            }
        }
        return Json.table(rows);
    }

    private String ourSpecialists(Request r) {
        if (!knownHospital(r)) {
            return Json.fail1("Invalid hospital.");
        }
        List<Object> rows = new ArrayList<>();
        for (HospitalData.Doctor d : data.doctors) {
            rows.add(Json.obj("DoctorId", d.id, "Doctor_Name", d.name, "Degree", d.degree, "Designation", d.designation,
                    "dept_name", data.departmentName(d), "ImageUrl", d.imageUrl, "ProfilePageUrl", d.profileUrl,
                    "opdFlag", d.opd ? "Y" : "N", "OnlineConsult", d.onlineConsult ? "Y" : "N"));
        }
        return Json.table(rows);
    }

    // ---- OPD slots and booking ----

    /** Why the doctor cannot be booked on that date, or null. */
    private String opdDayProblem(Request r, HospitalData.Doctor doctor, LocalDate date) {
        if (!knownHospital(r)) return "Invalid hospital.";
        if (doctor == null) return "Invalid doctor.";
        if (!doctor.opd) return "This doctor is not available for OPD appointments.";
        if (date == null) return "Please select a valid booking date.";
        if (date.isBefore(LocalDate.now())) return "The booking date has already passed.";
        if (data.slots(doctor, date).isEmpty()) return "This day is not available for appointment please select other day.";
        return null;
    }

    /** The doctor's slots on BookingDate; a slot booked or already over is Available "NO". */
    private String bookingSlotOfDator(Request r) {
        HospitalData.Doctor doctor = data.doctor(r.param("DoctorId"));
        LocalDate date = HospitalData.parseDate(r.param("BookingDate"));
        String problem = opdDayProblem(r, doctor, date);
        if (problem != null) {
            return quotedFail(problem);
        }
        List<Object> rows = new ArrayList<>();
        for (LocalTime t : data.slots(doctor, date)) {
            rows.add(Json.obj("DoctorID", doctor.id, "FromTime", HospitalData.SLOT_TIME.format(t),
                    "Available", data.bookable(doctor, date, t) ? "YES" : "NO"));
        }
        return quotedSuccess("Success", rows);
    }

    /**
     * Books the slot bookingTime of the doctor on BookingDate for the member TokenNo. The patient
     * is found among the mobile's registered patients by name, or registered with a new UHID.
     */
    private String bookOpdNew(Request r) {
        HospitalData.Doctor doctor = data.doctor(r.param("DoctorId"));
        LocalDate date = HospitalData.parseDate(r.param("BookingDate"));
        String problem = opdDayProblem(r, doctor, date);
        if (problem != null) {
            return quotedFail(problem);
        }
        String mobile = r.param("TokenNo").trim();
        String name = (r.param("Title").trim() + " " + r.param("FirstName").trim() + " " + r.param("LastName").trim()).trim();
        LocalDate dob = HospitalData.birthDate(r.param("DOB"));
        if (mobile.isEmpty()) {
            return quotedFail("Please login again.");
        }
        if (r.param("FirstName").trim().isEmpty()) {
            return quotedFail("Please enter patient name.");
        }
        if (r.param("Gender").trim().isEmpty()) {
            return quotedFail("Please select gender.");
        }
        if (dob == null) {
            return quotedFail("Please select a valid date of birth.");
        }
        LocalTime time;
        try {
            time = LocalTime.parse(r.param("bookingTime").trim(), HospitalData.SLOT_TIME);
        } catch (DateTimeParseException e) {
            time = null;
        }
        if (time == null || !data.slots(doctor, date).contains(time)) {
            return quotedFail("Please select a valid time slot.");
        }
        if (!data.isFree(doctor, date, time)) {
            return quotedFail("This time slot is already booked. Please select another slot.");
        }
        if (!data.bookable(doctor, date, time)) {
            return quotedFail("This time slot is over. Please select another slot.");
        }
        OpdAppointment a = new OpdAppointment();
        a.id = String.valueOf(nextAppointmentId++);
        a.mobile = mobile;
        a.patientName = name.toUpperCase();
        a.uhid = uhidFor(mobile, a.patientName);
        a.doctor = doctor;
        a.date = date;
        a.time = time;
        a.receiptNo = "OPR/" + a.id;
        a.gender = r.param("Gender").trim();
        a.dob = dob;
        a.email = r.param("Email").trim();
        a.address = r.param("address").trim();
        a.remark = r.param("OpdRemark").trim();
        appointments.add(a);
        data.take(doctor, date, time);
        return quotedSuccess("Your appointment is booked.", List.of(Json.obj("AppointmentID", a.id, "UHID", a.uhid,
                "AppDate", HospitalData.OPD_DATE.format(date), "AppTime", HospitalData.OPD_TIME.format(time))));
    }

    /** The UHID of the mobile's patient with that name, registering a new patient when there is none. */
    private String uhidFor(String mobile, String name) {
        int highest = 0;
        for (Map<String, String> p : store.patients) {
            if (p.get("Mobile").equals(mobile) && p.get("PName").equalsIgnoreCase(name)) {
                return p.get("Patient_ID");
            }
            String digits = p.get("Patient_ID").replaceAll("\\D", "");
            if (!digits.isEmpty()) highest = Math.max(highest, Integer.parseInt(digits));
        }
        Map<String, String> patient = new LinkedHashMap<>();
        patient.put("Patient_ID", "UHID" + (highest + 1));
        patient.put("PName", name);
        patient.put("Mobile", mobile);
        store.patients.add(patient);
        return patient.get("Patient_ID");
    }

    /**
     * All OPD appointments of the mobile in one list (the screen splits it by AppDate): past visits
     * of its patients, oldest first, then the appointments booked here in booking order.
     */
    private String previousAndUpcomingOpds(Request r) {
        if (!knownHospital(r)) {
            return quotedFail("Invalid hospital.");
        }
        String mobile = r.param("TokenNo").trim();
        List<Object> rows = new ArrayList<>();
        List<HospitalData.OldPrescription> visits = new ArrayList<>();
        Map<String, String> names = new LinkedHashMap<>();
        for (Map<String, String> p : patientsOf(mobile)) names.put(p.get("Patient_ID"), p.get("PName"));
        for (HospitalData.OldPrescription v : data.oldPrescriptions) {
            if (names.containsKey(v.uhid)) visits.add(v);
        }
        visits.sort(Comparator.comparing(v -> v.date));
        for (HospitalData.OldPrescription v : visits) {
            HospitalData.Doctor doctor = data.doctor(v.doctorId);
            rows.add(opdRow("OPD", v.uhid, names.get(v.uhid), "1", doctor, v.appId,
                    HospitalData.OPD_DATE.format(LocalDate.parse(v.date)), v.time, v.ledgerTnxNo));
        }
        for (OpdAppointment a : appointments) {
            if (a.mobile.equals(mobile)) {
                rows.add(opdRow("Appointment", a.uhid, a.patientName, "0", a.doctor, a.id,
                        HospitalData.OPD_DATE.format(a.date), HospitalData.OPD_TIME.format(a.time), a.receiptNo));
            }
        }
        if (rows.isEmpty()) {
            return quotedFail("No appointment found.");
        }
        return quotedSuccess("Success", rows);
    }

    private Map<String, Object> opdRow(String transType, String uhid, String patientName, String visited,
                                       HospitalData.Doctor doctor, String appId, String appDate, String appTime, String receiptNo) {
        return Json.obj("TransType", transType, "UHID", uhid, "PatientName", patientName, "IsVisited", visited,
                "Doctor_ID", doctor.id, "DoctorName", doctor.name, "AppID", appId, "AppDate", appDate, "AppTime", appTime,
                "ReceiptNo", receiptNo, "Amount", doctor.opdFee, "ItemName", "OPD Consultation - " + data.departmentName(doctor));
    }

    // ---- medical records ----

    /** Old prescriptions of every patient of the mobile (the screen keeps the chosen UHID's rows). */
    private String oldPrescription(Request r) {
        if (!knownHospital(r)) {
            return quotedFail("Invalid hospital.");
        }
        List<Map<String, String>> patients = patientsOf(r.param("TokenNo"));
        if (patients.isEmpty()) {
            return quotedFail("No patient found for this mobile number.");
        }
        List<Object> rows = new ArrayList<>();
        for (Map<String, String> p : patients) {
            for (HospitalData.OldPrescription o : data.oldPrescriptions) {
                if (o.uhid.equals(p.get("Patient_ID"))) {
                    rows.add(Json.obj("UHID", o.uhid, "Pname", p.get("PName"), "Mobile", p.get("Mobile"),
                            "DoctorName", data.doctor(o.doctorId).name, "Date", o.date, "Time", o.time,
                            "LedgerTnxNo", o.ledgerTnxNo, "App_ID", o.appId, "Url", o.url));
                }
            }
        }
        if (rows.isEmpty()) {
            return quotedFail("No prescription found.");
        }
        return quotedSuccess("Success", rows);
    }

    /** Discharge summaries of every patient of the mobile (the screen keeps the chosen UHID's rows). */
    private String dischargeSummeries(Request r) {
        if (!knownHospital(r)) {
            return quotedFail("Invalid hospital.");
        }
        List<Map<String, String>> patients = patientsOf(r.param("TokenNo"));
        if (patients.isEmpty()) {
            return quotedFail("No patient found for this mobile number.");
        }
        List<Object> rows = new ArrayList<>();
        for (Map<String, String> p : patients) {
            for (HospitalData.DischargeSummary d : data.dischargeSummaries) {
                if (d.uhid.equals(p.get("Patient_ID"))) {
                    rows.add(Json.obj("UHID", d.uhid, "PatientName", p.get("PName"), "IPDNo", d.ipdNo,
                            "AdmitDate", d.admitDate, "DishargeSummaryPrepared", d.summaryPrepared,
                            "DischargeDate", d.dischargeDate, "Url", d.url));
                }
            }
        }
        if (rows.isEmpty()) {
            return quotedFail("No discharge summary found.");
        }
        return quotedSuccess("Success", rows);
    }

    /** The catalogue page for the member's mobile as a quoted URL; "" for an unknown hospital. */
    private String pageUrl(Request r, String page) {
        if (!knownHospital(r)) {
            return "";
        }
        return Json.quoted(data.pages.get(page) + "&MobileNo=" + URLEncoder.encode(r.param("TokenNo").trim(), StandardCharsets.UTF_8));
    }
}
