/*
 * Holds one paid consultation: patient name, appointment type and id, booking date, doctor name,
 * appointment date, status, specialisation, doctor fee and prescription path, all strings. The
 * ten-argument constructor is the only one, so each instance is created whole; setters let callers
 * change single values afterwards. Fees and dates are not parsed, so any text is kept as given.
 */
package com.pelriria.model;

public class PaidConsulation {

    private String AppointmentType;
    private String AppointmentId;
    private String booking_date;
    private String DoctorName;
    private String app_date;
    private String Appstatus;
    private String Specialisation;
    private String patient_name;
    private String doctor_fee;
    private String PrescriptionPath;

    public String getDoctor_fee() {
        return doctor_fee;
    }

    public void setDoctor_fee(String doctor_fee) {
        this.doctor_fee = doctor_fee;
    }

    public String getPrescriptionPath() {
        return PrescriptionPath;
    }

    public void setPrescriptionPath(String prescriptionPath) {
        PrescriptionPath = prescriptionPath;
    }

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
     * patient_name is the first argument although its field is declared eighth; the rest follow
     * field order, ending with doctor_fee and prescriptionPath. Because every parameter is a
     * String, a call with two arguments swapped compiles and stores values in the wrong fields.
     */
    public PaidConsulation(String patient_name,String appointmentType, String appointmentId, String booking_date, String doctorName, String app_date, String appstatus, String specialisation,String doctor_fee,String prescriptionPath) {
        AppointmentType = appointmentType;
        AppointmentId = appointmentId;
        this.booking_date = booking_date;
        DoctorName = doctorName;
        this.app_date = app_date;
        Appstatus = appstatus;
        Specialisation = specialisation;
        // patient_name and doctor_fee need this because their parameters have the same names as
        // the fields; the other assignments differ by case.
        this.patient_name=patient_name;
        this.doctor_fee=doctor_fee;
        this.PrescriptionPath=prescriptionPath;
    }
}
