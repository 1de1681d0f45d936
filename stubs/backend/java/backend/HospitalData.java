// Stand-in for the app's servers (not the real service): the hospital's reference data and the doctors' calendar.
package backend;

import com.google.gson.reflect.TypeToken;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.format.ResolverStyle;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * The catalogue sections the Hospital/* calls read (departments, doctors with their daily slots
 * and fees, old prescriptions and discharge summaries per UHID, page URLs), the date and time
 * shapes the screens parse, and the doctors' calendar: one slot of a doctor on a date holds one
 * OPD appointment or one online consultation.
 */
final class HospitalData {

    /** BookingDate, DOB: year-month-day, with or without leading zeros ("2025-3-7"). */
    static final DateTimeFormatter REQUEST_DATE = DateTimeFormatter.ofPattern("uuuu-M-d").withResolverStyle(ResolverStyle.STRICT);
    /** FromTime, bookingTime. */
    static final DateTimeFormatter SLOT_TIME = DateTimeFormatter.ofPattern("HH:mm:ss", Locale.ENGLISH);
    /** AppDate of the OPD list. */
    static final DateTimeFormatter OPD_DATE = DateTimeFormatter.ofPattern("dd-MMM-yyyy", Locale.ENGLISH);
    /** AppTime of the OPD list. */
    static final DateTimeFormatter OPD_TIME = DateTimeFormatter.ofPattern("hh:mm a", Locale.ENGLISH);
    /** booking_date and app_date of consultations and diagnostic bookings. */
    static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("dd-MM-yyyy h:mm a", Locale.ENGLISH);

    static final class Department {
        String id;
        String name;
        String pageUrl;
    }

    static final class Doctor {
        String id;
        String name;
        String degree;
        String designation;
        String departmentId;
        String imageUrl;
        String profileUrl;
        boolean opd;
        boolean onlineConsult;
        /** Rupees, two decimals. */
        String opdFee;
        String consultFee;
        /** Daily slot start times, "HH:mm:ss", in order. */
        List<String> slots;
    }

    /** A past OPD visit of a registered patient, with the page of its prescription. */
    static final class OldPrescription {
        String uhid;
        String doctorId;
        /** yyyy-MM-dd. */
        String date;
        /** hh:mm a. */
        String time;
        String ledgerTnxNo;
        String appId;
        String url;
    }

    static final class DischargeSummary {
        String uhid;
        String ipdNo;
        /** dd-MMM-yyyy. */
        String admitDate;
        String dischargeDate;
        String summaryPrepared;
        String url;
    }

    final List<Department> departments;
    final List<Doctor> doctors;
    final List<OldPrescription> oldPrescriptions;
    final List<DischargeSummary> dischargeSummaries;
    final Map<String, String> pages;
    /** Taken slots: doctor ID, date and time. */
    private final Set<String> taken = new HashSet<>();

    HospitalData(Catalogue catalogue) {
        departments = Json.GSON.fromJson(catalogue.raw.get("departments"), new TypeToken<List<Department>>() { }.getType());
        doctors = Json.GSON.fromJson(catalogue.raw.get("doctors"), new TypeToken<List<Doctor>>() { }.getType());
        oldPrescriptions = Json.GSON.fromJson(catalogue.raw.get("oldPrescriptions"), new TypeToken<List<OldPrescription>>() { }.getType());
        dischargeSummaries = Json.GSON.fromJson(catalogue.raw.get("dischargeSummaries"), new TypeToken<List<DischargeSummary>>() { }.getType());
        pages = Json.GSON.fromJson(catalogue.raw.get("hospitalPages"), new TypeToken<LinkedHashMap<String, String>>() { }.getType());
    }

    Department department(String id) {
        for (Department d : departments) if (d.id.equalsIgnoreCase(id.trim())) return d;
        return null;
    }

    Doctor doctor(String id) {
        for (Doctor d : doctors) if (d.id.equals(id.trim())) return d;
        return null;
    }

    String departmentName(Doctor doctor) {
        Department d = department(doctor.departmentId);
        return d == null ? "" : d.name;
    }

    boolean isFree(Doctor doctor, LocalDate date, LocalTime time) {
        return !taken.contains(doctor.id + " " + date + " " + time);
    }

    void take(Doctor doctor, LocalDate date, LocalTime time) {
        taken.add(doctor.id + " " + date + " " + time);
    }

    /** The doctor's slot times; the hospital sees no one on Sundays. */
    List<LocalTime> slots(Doctor doctor, LocalDate date) {
        List<LocalTime> times = new ArrayList<>();
        if (date.getDayOfWeek() != DayOfWeek.SUNDAY) {
            for (String s : doctor.slots) times.add(LocalTime.parse(s, SLOT_TIME));
        }
        return times;
    }

    /** A slot that is neither taken nor over. */
    boolean bookable(Doctor doctor, LocalDate date, LocalTime time) {
        return isFree(doctor, date, time) && LocalDateTime.of(date, time).isAfter(LocalDateTime.now());
    }

    /** The parsed date, or null when it is not year-month-day. */
    static LocalDate parseDate(String text) {
        try {
            return LocalDate.parse(text.trim(), REQUEST_DATE);
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    /** Age on the screens' cards: "34 Years", or months or days for a baby. */
    static String age(LocalDate dob) {
        Period p = Period.between(dob, LocalDate.now());
        if (p.getYears() > 0) return p.getYears() + " Years";
        if (p.getMonths() > 0) return p.getMonths() + " Months";
        return p.getDays() + " Days";
    }

    /** A birth date that parses and is not in the future, or null. */
    static LocalDate birthDate(String text) {
        LocalDate dob = parseDate(text);
        return dob == null || dob.isAfter(LocalDate.now()) ? null : dob;
    }
}
