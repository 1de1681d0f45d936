/*
 * Carries one booking record with the same nine string fields and accessors as
 * HealthCheckupRecordModel: booking id, patient name, booking date, confirmed flag, package name,
 * package cost, booking status, report path and booking type. Having no declared constructor, it
 * gets Java's default one, so instances begin with all fields null and are filled by setters.
 */
package com.pelriria.model;

public class OwnHealthRecordModel {
    String BookingId;
    String patient_name;
    String booking_date;
    String IsConfirmed;
    String PackageName;
    String PackageCost;
    String BookingStatus;
    /**
     * Fields have no access modifier, so other classes in com.pelriria.model can also read and
     * write them directly, bypassing the setters.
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
