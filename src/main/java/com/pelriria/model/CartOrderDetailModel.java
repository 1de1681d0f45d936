/*
 * Carries one cart line for a product: id, name, unit price, quantity, image and a total, all kept
 * as strings. The five-argument constructor fills most fields, but totalCost and discountPrice
 * stay null there; callers set the total with setTotalCost.
 */
package com.pelriria.model;

public class CartOrderDetailModel {
    String tabletName;
    String id;
    String medicineImage;
    /**
     * Prices and total are stored as text, and nothing in this class multiplies price by quantity.
     */
    String tabletPrice,totalCost;
    String discountPrice;
    String quantity;

    public CartOrderDetailModel(){

    }

    /**
     * Argument order is id, name, price, quantity, image, which is not the field order; swapping
     * two still compiles because all are strings.
     */
    public CartOrderDetailModel(String id,String tabletName,String tabletPrice,String quantity,String medicineImage)
    {
        this.tabletName=tabletName;
        this.tabletPrice=tabletPrice;
        this.medicineImage=medicineImage;
        this.id=id;
        this.quantity=quantity;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTabletName() {
        return tabletName;
    }

    public void setTabletName(String tabletName) {
        this.tabletName = tabletName;
    }

    /**
     * The quantity accessors are named getTabletQuantity and setTabletQuantity, while the field
     * they use is quantity.
     */
    public String getTabletQuantity() {
        return quantity;
    }

    public void setTabletQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getTabletPrice() {
        return tabletPrice;
    }

    public String getTotalCost() {
        return totalCost;
    }

    public void setTotalCost(String totalCost) {
        this.totalCost = totalCost;
    }

    public void setTabletPrice(String tabletPrice) {
        this.tabletPrice = tabletPrice;
    }

    public String getDiscountPrice() {
        return discountPrice;
    }


    public String getMedicineImage() {
        return medicineImage;
    }

    public void setMedicineImage(String medicineImage) {
        this.medicineImage = medicineImage;
    }

}
