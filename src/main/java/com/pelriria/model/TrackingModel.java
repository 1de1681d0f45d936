/*
 * Holds one tracking step: a name and its date, kept as text and never parsed here.
 */
package com.pelriria.model;

public class TrackingModel {
    private String Name;
    private String Date;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }
}
