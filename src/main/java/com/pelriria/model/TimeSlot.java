/*
 * Holds an id, a start time and an availability flag, all as strings. There is no constructor, so
 * every field starts null until set.
 */
package com.pelriria.model;

public class TimeSlot {
    String Available, fromtime, id;

    public String getAvailable() {
        return Available;
    }

    public void setAvailable(String available) {
        Available = available;
    }

    public String getFromtime() {
        return fromtime;
    }

    public void setFromtime(String fromtime) {
        this.fromtime = fromtime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
