/*
 * Holds one medicine search result, with an id, a name and a price, all as plain Strings.
 */
package com.pelriria.model;

public class SearchMedicineModel {
    private String Id;
    private String MedicineName;
    /**
     * The price stays text, so callers must parse it before any arithmetic.
     */
    private String Price;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getMedicineName() {
        return MedicineName;
    }

    public void setMedicineName(String medicineName) {
        MedicineName = medicineName;
    }

    public String getPrice() {
        return Price;
    }

    public void setPrice(String price) {
        Price = price;
    }
}
