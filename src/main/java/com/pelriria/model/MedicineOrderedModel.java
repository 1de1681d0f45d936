/*
 * A plain holder for one ordered medicine line with order ids, name, pricing, quantity, image and
 * cancel status, all kept as Strings.
 */
package com.pelriria.model;

public class MedicineOrderedModel {
    /**
     * Cancel_status is free text, and no set of allowed values is enforced here.
     */
    private String Cancel_status;
    private String Order_id;
    private String Orderitem_id;
    private String Name;
    /**
     * Discount, Quantity, Cost and Amount are independent Strings, and nothing here keeps Amount
     * consistent with Cost, Quantity or Discount.
     */
    private String Discount;
    /**
     * A caller that does arithmetic on Quantity must parse it, and a null or non-numeric value
     * fails at that point, not here.
     */
    private String Quantity;
    private String MedImage;
    private String Cost;
    private String Amount;
    /**
     * ProductId is stored separately from Order_id and Orderitem_id, and no setter links them.
     */
    private String ProductId;

    public String getCancel_status() {
        return Cancel_status;
    }

    public void setCancel_status(String cancel_status) {
        Cancel_status = cancel_status;
    }

    public String getOrder_id() {
        return Order_id;
    }

    public void setOrder_id(String order_id) {
        Order_id = order_id;
    }

    public String getOrderitem_id() {
        return Orderitem_id;
    }

    public void setOrderitem_id(String orderitem_id) {
        Orderitem_id = orderitem_id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getDiscount() {
        return Discount;
    }

    public void setDiscount(String discount) {
        Discount = discount;
    }

    public String getQuantity() {
        return Quantity;
    }

    public void setQuantity(String quantity) {
        Quantity = quantity;
    }

    public String getMedImage() {
        return MedImage;
    }

    public void setMedImage(String medImage) {
        MedImage = medImage;
    }

    public String getCost() {
        return Cost;
    }

    public void setCost(String cost) {
        Cost = cost;
    }

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    public String getProductId() {
        return ProductId;
    }

    public void setProductId(String productId) {
        ProductId = productId;
    }
}
