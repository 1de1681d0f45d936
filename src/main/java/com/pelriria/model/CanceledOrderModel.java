/*
 * Holds one canceled order as four strings: order id, order date, cancel date and amount, each
 * read and written through its own getter and setter.
 */
package com.pelriria.model;

public class CanceledOrderModel {
    /**
     * No constructor sets these, so each stays null until its setter runs; the amount is kept as
     * text and never parsed here.
     */
    String order_Id,orderDate,canceledDate,amount;

    public String getOrder_Id() {
        return order_Id;
    }

    public void setOrder_Id(String order_Id) {
        this.order_Id = order_Id;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }

    public String getCanceledDate() {
        return canceledDate;
    }

    public void setCanceledDate(String canceledDate) {
        this.canceledDate = canceledDate;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
