/*
 * Describes one past prescription entry: UHID, patient name, mobile, doctor name, date, time,
 * LedgerTnxNo, App_ID and a URL, all strings. The nine-argument constructor is its only one, so
 * every field is given at creation; setters can replace single values afterward.
 */
package com.pelriria.model;

public class OLDPrescription {
    private String UHID;
    private String Pname;
    private String Mobile;
    private String DoctorName;
    private String Date;
    private String Time;
    private String LedgerTnxNo;
    private String App_ID;

    public String getUHID() {
        return UHID;
    }

    public void setUHID(String uhid) {
        UHID = uhid;
    }

    public String getPname() {
        return Pname;
    }

    public void setPname(String pname) {
        Pname = pname;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getDoctorName() {
        return DoctorName;
    }

    public void setDoctorName(String doctorName) {
        DoctorName = doctorName;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public String getTime() {
        return Time;
    }

    public void setTime(String time) {
        Time = time;
    }

    public String getLedgerTnxNo() {
        return LedgerTnxNo;
    }

    public void setLedgerTnxNo(String ledgerTnxNo) {
        LedgerTnxNo = ledgerTnxNo;
    }

    public String getApp_ID() {
        return App_ID;
    }

    public void setApp_ID(String app_ID) {
        App_ID = app_ID;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }

    /**
     * Declared after the accessors that use it; field position within a class does not affect
     * these methods, and the constructor fills it last.
     */
    private String Url;

    /**
     * Arguments follow field order, uhid through url; since dates and times are strings, any
     * format is stored unchecked.
     */
    public OLDPrescription(String uhid, String pname, String mobile, String doctorName, String date, String time, String ledgerTnxNo, String app_ID, String url) {
        UHID = uhid;
        Pname = pname;
        Mobile = mobile;
        DoctorName = doctorName;
        Date = date;
        Time = time;
        LedgerTnxNo = ledgerTnxNo;
        App_ID = app_ID;
        Url = url;
    }
}
