/*
 * Pairs an id with a name for a doctor type, and toString returns the name.
 */
package com.pelriria.model;

public class DoctorType {
    private String Id;
    private String Name;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    /**
     * Spinners show the name.
     */
    @Override
    public String toString() {
        // Returns null while Name is unset.
        return Name;
    }
}
