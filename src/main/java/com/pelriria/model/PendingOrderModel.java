/*
 * Holds a pending order: id, product text, order date, delivery date, status, address and amount,
 * all strings. Three constructors fill different subsets, and the setters fill whatever a
 * constructor left null. The address is set only through setPen_address.
 */
package com.pelriria.model;

public class PendingOrderModel {
    String pen_orderID,pen_tablet,pen_orderDate,pen_deliverDate,pen_status,address,ammount;

    /**
     * Fills every field except address, which stays null until setPen_address is called.
     */
    public PendingOrderModel(String pen_orderID, String pen_tablet, String pen_orderDate, String pen_deliverDate, String pen_status,String ammount) {
        this.pen_orderID = pen_orderID;
        this.pen_tablet = pen_tablet;
        this.pen_orderDate = pen_orderDate;
        this.pen_deliverDate = pen_deliverDate;
        this.pen_status = pen_status;
        this.ammount=ammount;
    }
    /**
     * Leaves status, amount and address null; callers that need them must use the setters.
     */
    public PendingOrderModel(String pen_orderID, String pen_tablet, String pen_orderDate, String pen_deliverDate) {
        this.pen_orderID = pen_orderID;
        this.pen_tablet = pen_tablet;
        this.pen_orderDate = pen_orderDate;
        this.pen_deliverDate = pen_deliverDate;

    }
    public PendingOrderModel() {

    }

    public String getPen_orderID() {
        return pen_orderID;
    }

    public void setPen_orderID(String pen_orderID) {
        this.pen_orderID = pen_orderID;
    }

    public String getPen_address() {
        return address;
    }

    public void setPen_address(String address) {
        this.address = address;
    }

    /**
     * getPen_desc and setPen_desc read and write pen_tablet, which is the second constructor
     * argument.
     */
    public String getPen_desc() {
        return pen_tablet;
    }

    public void setPen_desc(String pen_tablet) {
        this.pen_tablet = pen_tablet;
    }

    public String getPen_orderDate() {
        return pen_orderDate;
    }

    public void setPen_orderDate(String pen_orderDate) {
        this.pen_orderDate = pen_orderDate;
    }

    public String getPen_deliverDate() {
        return pen_deliverDate;
    }

    public void setPen_deliverDate(String pen_deliverDate) {
        this.pen_deliverDate = pen_deliverDate;
    }

    public String getPen_status() {
        return pen_status;
    }

    public void setPen_status(String pen_status) {
        this.pen_status = pen_status;
    }
    /**
     * The amount stays text, so any arithmetic on it needs parsing by the caller.
     */
    public String getAmmount(){
    return ammount;
    }
    public void setAmmount(String ammount){
    this.ammount=ammount;
    }


}
