/*
 * Holds one visit record as twelve strings, with the same fields, accessors and constructor
 * parameter order as PreviousOPD. It is a separate type with no shared supertype here, so a list
 * of one cannot hold the other and any common handling must be written for each.
 */
package com.pelriria.model;

public class UpcomingOPD {
   private String TransType;
   private String UHID;
   private String PatientName;
   /**
    * Text rather than a boolean, so checks against it are string comparisons.
    */
   private String IsVisited;
    private String Doctor_ID;
    private String DoctorName;
    private String AppID;
    private String AppDate;
    private String AppTime;
    private String ReceiptNo;
    /**
     * Amount, AppDate and AppTime are plain text. Sorting them as strings uses character order,
     * which matches numeric or time order only if the text format does.
     */
    private String Amount;
    private String ItemName;

    public String getTransType() {
        return TransType;
    }

    public void setTransType(String transType) {
        TransType = transType;
    }

    public String getUHID() {
        return UHID;
    }

    public void setUHID(String UHID) {
        this.UHID = UHID;
    }

    public String getPatientName() {
        return PatientName;
    }

    public void setPatientName(String patientName) {
        PatientName = patientName;
    }

    public String getIsVisited() {
        return IsVisited;
    }

    public void setIsVisited(String isVisited) {
        IsVisited = isVisited;
    }

    public String getDoctor_ID() {
        return Doctor_ID;
    }

    public void setDoctor_ID(String doctor_ID) {
        Doctor_ID = doctor_ID;
    }

    public String getDoctorName() {
        return DoctorName;
    }

    public void setDoctorName(String doctorName) {
        DoctorName = doctorName;
    }

    public String getAppID() {
        return AppID;
    }

    public void setAppID(String appID) {
        AppID = appID;
    }

    public String getAppDate() {
        return AppDate;
    }

    public void setAppDate(String appDate) {
        AppDate = appDate;
    }

    public String getAppTime() {
        return AppTime;
    }

    public void setAppTime(String appTime) {
        AppTime = appTime;
    }

    public String getReceiptNo() {
        return ReceiptNo;
    }

    public void setReceiptNo(String receiptNo) {
        ReceiptNo = receiptNo;
    }

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    public String getItemName() {
        return ItemName;
    }

    public void setItemName(String itemName) {
        ItemName = itemName;
    }

    /**
     * isVisited is the last parameter although its field is fourth. Each value is copied straight
     * into its field with no checks, so null or empty strings are kept as given.
     */
    public UpcomingOPD(String transType, String UHID, String patientName, String doctor_ID
                       , String doctorName, String appID, String appDate, String appTime, String receiptNo, String amount, String itemName, String isVisited) {
        TransType = transType;
        this.UHID = UHID;
        PatientName = patientName;
        IsVisited = isVisited;
        Doctor_ID = doctor_ID;
        DoctorName = doctorName;
        AppID = appID;
        AppDate = appDate;
        AppTime = appTime;
        ReceiptNo = receiptNo;
        Amount = amount;
        ItemName = itemName;
    }
}
