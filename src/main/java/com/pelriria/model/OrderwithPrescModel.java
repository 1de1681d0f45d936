/*
 * Holds an order placed with a prescription: its image, date, status and an id.
 */
package com.pelriria.model;

public class OrderwithPrescModel {

    /**
     * All four are package-private strings, so status values are not checked against any set.
     */
    String prescImage,prescDate,status,id;

    /**
     * Leaves id null; callers set it afterwards with setId and read it back with getid.
     */
    public OrderwithPrescModel(String prescImage, String prescDate, String status) {
        this.prescImage = prescImage;
        this.prescDate = prescDate;
        this.status = status;
    }
    public OrderwithPrescModel(){

    }
    public void setId(String id){
        this.id=id;
    }
    public String getid(){
        return id;
    }

    public String getPrescImage() {
        return prescImage;
    }

    public void setPrescImage(String prescImage) {
        this.prescImage = prescImage;
    }

    public String getPrescDate() {
        return prescDate;
    }

    public void setPrescDate(String prescDate) {
        this.prescDate = prescDate;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
