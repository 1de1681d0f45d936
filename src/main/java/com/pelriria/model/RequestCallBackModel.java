/*
 * Holds an id, a date and two status strings, built either empty or from the date and statuses,
 * with setters to fill in the rest later.
 */
package com.pelriria.model;

public class RequestCallBackModel {
    String id;
    String Date;
    String prescStatus;
    String status;

    /**
     * Leaves every field null.
     */
    public RequestCallBackModel() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Does not set id, so it stays null until setId is called.
     */
    public RequestCallBackModel(String date, String prescStatus, String status) {
        Date = date;
        this.prescStatus = prescStatus;
        this.status = status;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public String getPrescStatus() {
        return prescStatus;
    }

    public void setPrescStatus(String prescStatus) {
        this.prescStatus = prescStatus;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
