/*
 * Wraps a single virtual path string for a prescription, set in the constructor and changeable
 * through the setter.
 */
package com.pelriria.model;

public class Prescription {


    String virtual_path;

    public String getVirtual_path() {
        return virtual_path;
    }

    public void setVirtual_path(String virtual_path) {
        this.virtual_path = virtual_path;
    }

    public Prescription(String virtual_path) {
        this.virtual_path = virtual_path;
    }
}
