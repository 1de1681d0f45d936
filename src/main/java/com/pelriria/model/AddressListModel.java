/*
 * A plain holder for one address record: nine String fields, each with a getter and setter, and no
 * checks or conversion anywhere.
 */
package com.pelriria.model;

public class AddressListModel {
    /**
     * Every field starts null and no setter trims or validates, so a getter returns null for
     * anything the caller never set.
     */
    private String Id;
    private String Name;
    private String Mobile;
    private String Alternate_mobile;
    /**
     * Landamrk is spelled this way in the field, getter and setter alike, so all three must change
     * together if it is renamed.
     */
    private String Landamrk;
    private String Address;
    private String City;
    /**
     * Pincode is a String, so leading zeros are kept and nothing here checks that it is numeric.
     */
    private String Pincode;
    private String State;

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

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getAlternate_mobile() {
        return Alternate_mobile;
    }

    public void setAlternate_mobile(String alternate_mobile) {
        Alternate_mobile = alternate_mobile;
    }

    public String getLandamrk() {
        return Landamrk;
    }

    public void setLandamrk(String landamrk) {
        Landamrk = landamrk;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        City = city;
    }

    public String getPincode() {
        return Pincode;
    }

    public void setPincode(String pincode) {
        Pincode = pincode;
    }

    public String getState() {
        return State;
    }

    public void setState(String state) {
        State = state;
    }
}
