/*
 * Holds one prescription's image, id and date as strings, built either empty or with all three at
 * once.
 */
package com.pelriria.model;

public class MyPrescriptionModel {
    String id;
    String presImage;
    String presDate;

    public MyPrescriptionModel() {
    }
public void setID(String id){
    this.id=id;
    }
    public String getid(){
    return id;
    }
    /**
     * Argument order is image, id, date; the id accessors are spelled setID and getid.
     */
    public MyPrescriptionModel(String presImage,String id,String presDate){
        this.presImage = presImage;
        this.id=id;
        this.presDate=presDate;
    }

    public String getPresImage() {
        return presImage;
    }

    public void setPresImage(String presImage) {
        this.presImage = presImage;
    }
    public void setPresDate(String presDate){
        this.presDate=presDate;
    }
    public String getPresDate(){
    return presDate;
    }
}
