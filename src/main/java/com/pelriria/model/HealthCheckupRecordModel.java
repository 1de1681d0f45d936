/*
 * Holds one health check-up booking record: booking id, patient name, booking date, a confirmed
 * flag, package name and cost, booking status, report path and booking type. With no constructor
 * declared, Java supplies a no-argument one, so every field starts null and is filled through its
 * setter. The confirmed flag and the cost are plain strings, so callers compare or parse them
 * themselves.
 */
package com.pelriria.model;

public class HealthCheckupRecordModel {
    String BookingId;
    String patient_name;
    String booking_date;
    String IsConfirmed;
    String PackageName;
    String PackageCost;
    String BookingStatus;
    /**
     * report_path and BookingType share one declaration; like the other fields they have no access
     * modifier, so classes in this package can read them without the getters.
     */
    String report_path,BookingType;

    public String getBookingType() {
        return BookingType;
    }

    public void setBookingType(String bookingType) {
        BookingType = bookingType;
    }

    public String getBookingId() {
        return BookingId;
    }

    public void setBookingId(String bookingId) {
        BookingId = bookingId;
    }

    public String getPatient_name() {
        return patient_name;
    }

    public void setPatient_name(String patient_name) {
        this.patient_name = patient_name;
    }

    public String getBooking_date() {
        return booking_date;
    }

    public void setBooking_date(String booking_date) {
        this.booking_date = booking_date;
    }

    public String getIsConfirmed() {
        return IsConfirmed;
    }

    public void setIsConfirmed(String isConfirmed) {
        IsConfirmed = isConfirmed;
    }

    public String getPackageName() {
        return PackageName;
    }

    public void setPackageName(String packageName) {
        PackageName = packageName;
    }

    public String getPackageCost() {
        return PackageCost;
    }

    public void setPackageCost(String packageCost) {
        PackageCost = packageCost;
    }

    public String getBookingStatus() {
        return BookingStatus;
    }

    public void setBookingStatus(String bookingStatus) {
        BookingStatus = bookingStatus;
    }

    public String getReport_path() {
        return report_path;
    }

    public void setReport_path(String report_path) {
        this.report_path = report_path;
    }


}
