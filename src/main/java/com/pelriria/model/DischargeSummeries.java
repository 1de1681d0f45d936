/*
 * Holds one discharge summary entry for a patient: UHID, patient name, IPDNo, admit date, the
 * prepared-summary value, discharge date and a URL. The seven-argument constructor is the only
 * one, so each instance starts with every field given; setters replace single values later. All
 * values are strings, dates included, so no format is checked.
 */
package com.pelriria.model;

public class DischargeSummeries {

    private String UHID;
    private String PatientName;
    private String IPDNo;
    private String AdmitDate;
    private String DishargeSummaryPrepared;
    private String DischargeDate;
    private String Url;

    public String getUHID() {
        return UHID;
    }

    /**
     * The lowercase parameter names differ from the capitalized fields, so these setters assign
     * the fields directly without this.
     */
    public void setUHID(String uhid) {
        UHID = uhid;
    }

    public String getPatientName() {
        return PatientName;
    }

    public void setPatientName(String patientName) {
        PatientName = patientName;
    }

    public String getIPDNo() {
        return IPDNo;
    }

    public void setIPDNo(String ipdNo) {
        IPDNo = ipdNo;
    }

    public String getAdmitDate() {
        return AdmitDate;
    }

    public void setAdmitDate(String admitDate) {
        AdmitDate = admitDate;
    }

    public String getDishargeSummaryPrepared() {
        return DishargeSummaryPrepared;
    }

    public void setDishargeSummaryPrepared(String dishargeSummaryPrepared) {
        DishargeSummaryPrepared = dishargeSummaryPrepared;
    }

    public String getDischargeDate() {
        return DischargeDate;
    }

    public void setDischargeDate(String dischargeDate) {
        DischargeDate = dischargeDate;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }

    /**
     * Arguments follow the field order, from uhid through url.
     */
    public DischargeSummeries(String uhid, String patientName, String ipdNo, String admitDate, String dishargeSummaryPrepared, String dischargeDate, String url) {
        UHID = uhid;
        PatientName = patientName;
        IPDNo = ipdNo;
        AdmitDate = admitDate;
        DishargeSummaryPrepared = dishargeSummaryPrepared;
        DischargeDate = dischargeDate;
        Url = url;
    }
}
