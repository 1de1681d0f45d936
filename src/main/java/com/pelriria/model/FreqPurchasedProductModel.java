/*
 * Represents one product in a frequently purchased list: id, name, price, image and an array of
 * quantity strings. It can be built whole through the five-argument constructor, or built empty
 * and filled by the setters.
 */
package com.pelriria.model;

public class FreqPurchasedProductModel {
    String id,tabletName,tabletPrice;
    String tabletImage;
    /**
     * The constructor stores the array reference it is given, so later writes the caller makes to
     * that same array are seen through this field.
     */
    String[] tabletQuantity;

    public FreqPurchasedProductModel(String id,String tabletName, String tabletPrice, String tabletImage, String[] tabletQuantity) {
        this.id=id;
        this.tabletName = tabletName;
        this.tabletPrice = tabletPrice;
        this.tabletImage = tabletImage;
        this.tabletQuantity = tabletQuantity;
    }
    public FreqPurchasedProductModel()
    {

    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public String getTabletName() {
        return tabletName;
    }

    public void setTabletName(String tabletName) {
        this.tabletName = tabletName;
    }

    public String getTabletPrice() {
        return tabletPrice;
    }

    public void setTabletPrice(String tabletPrice) {
        this.tabletPrice = tabletPrice;
    }

    public String getTabletImage() {
        return tabletImage;
    }

    public void setTabletImage(String tabletImage) {
        this.tabletImage = tabletImage;
    }
}
