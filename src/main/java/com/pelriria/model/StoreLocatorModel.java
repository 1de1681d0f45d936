/*
 * Holds one store entry: id, name, locality, mobile and coordinates, all as Strings with no
 * validation.
 */
package com.pelriria.model;

public class StoreLocatorModel {
    private String StoreId;
    private String Name;
    private String Locality;
    private String Mobile;
    /**
     * Lattitude is spelled this way in the field and its accessors alike.
     */
    private String Lattitude;
    /**
     * Both coordinates are text, so a caller that places the store on a map must parse them, and
     * an unset value is null.
     */
    private String Longitude;

    public String getStoreId() {
        return StoreId;
    }

    public void setStoreId(String storeId) {
        StoreId = storeId;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getLocality() {
        return Locality;
    }

    public void setLocality(String locality) {
        Locality = locality;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getLattitude() {
        return Lattitude;
    }

    public void setLattitude(String lattitude) {
        Lattitude = lattitude;
    }

    public String getLongitude() {
        return Longitude;
    }

    public void setLongitude(String longitude) {
        Longitude = longitude;
    }
}
