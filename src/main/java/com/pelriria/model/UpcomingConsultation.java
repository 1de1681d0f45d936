/*
 * Holds one appointment's details as eight strings. The constructor sets all of them, and getters
 * and setters expose each one with no parsing or checks on dates or statuses.
 */
package com.pelriria.model;

public class UpcomingConsultation {

    /**
     * Field names mix underscores and capitals, and the accessors copy them, as in getPatient_name
     * and getApp_date. Code that derives property names from accessors sees these exact spellings.
     */
    private String patient_name;
    private String AppointmentType;
    private String AppointmentId;
    private String booking_date;
    private String DoctorName;
    private String app_date;
    private String Appstatus;
    private String Specialisation;

    public String getPatient_name() {
        return patient_name;
    }

    public void setPatient_name(String patient_name) {
        this.patient_name = patient_name;
    }

    public String getAppointmentType() {
        return AppointmentType;
    }

    public void setAppointmentType(String appointmentType) {
        AppointmentType = appointmentType;
    }

    public String getAppointmentId() {
        return AppointmentId;
    }

    public void setAppointmentId(String appointmentId) {
        AppointmentId = appointmentId;
    }

    public String getBooking_date() {
        return booking_date;
    }

    public void setBooking_date(String booking_date) {
        this.booking_date = booking_date;
    }

    public String getDoctorName() {
        return DoctorName;
    }

    public void setDoctorName(String doctorName) {
        DoctorName = doctorName;
    }

    public String getApp_date() {
        return app_date;
    }

    public void setApp_date(String app_date) {
        this.app_date = app_date;
    }

    public String getAppstatus() {
        return Appstatus;
    }

    public void setAppstatus(String appstatus) {
        Appstatus = appstatus;
    }

    public String getSpecialisation() {
        return Specialisation;
    }

    public void setSpecialisation(String specialisation) {
        Specialisation = specialisation;
    }

    /**
     * The parameters run patient_name, appointmentType, appointmentId, booking_date, doctorName,
     * app_date, appstatus, specialisation. All eight are strings, so the compiler cannot catch two
     * arguments passed in swapped positions.
     */
    public UpcomingConsultation(String patient_name, String appointmentType, String appointmentId, String booking_date, String doctorName, String app_date, String appstatus, String specialisation) {
        AppointmentType = appointmentType;
        AppointmentId = appointmentId;
        this.booking_date = booking_date;
        DoctorName = doctorName;
        this.app_date = app_date;
        Appstatus = appstatus;
        Specialisation = specialisation;
        // Assigned last though passed first. The order of these assignments has no effect, because
        // none reads another field.
        this.patient_name = patient_name;
    }
}
