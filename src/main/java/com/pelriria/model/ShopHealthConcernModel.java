/*
 * Holds an id, a name and an image reference for one entry. It has the same fields as
 * HealthProductModel except for a price.
 */
package com.pelriria.model;

public class ShopHealthConcernModel {
    private String Id;
    private String ProductName;
    private String ProductImage;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String productName) {
        ProductName = productName;
    }

    public String getProductImage() {
        return ProductImage;
    }

    public void setProductImage(String productImage) {
        ProductImage = productImage;
    }
}
