/*
 * Describes one health check-up package: code, name, total cost, discount, net cost and a
 * description, all as strings. Instances come only from the six-argument constructor, since no
 * no-argument one is declared; setters can change each field afterwards.
 */
package com.pelriria.model;

public class CheckUp {
    private String PackageCode ;
    private String packagename;
    private String totalcost;
    private String discount;
    private String netcost;
    private String abtpackage;

    public String getPackageCode() {
        return PackageCode;
    }

    /**
     * The parameter differs from the field only in letter case, so the plain assignment writes the
     * field without needing this.
     */
    public void setPackageCode(String packageCode) {
        PackageCode = packageCode;
    }

    public String getPackagename() {
        return packagename;
    }

    public void setPackagename(String packagename) {
        this.packagename = packagename;
    }

    public String getTotalcost() {
        return totalcost;
    }

    public void setTotalcost(String totalcost) {
        this.totalcost = totalcost;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getNetcost() {
        return netcost;
    }

    public void setNetcost(String netcost) {
        this.netcost = netcost;
    }

    public String getAbtpackage() {
        return abtpackage;
    }

    public void setAbtpackage(String abtpackage) {
        this.abtpackage = abtpackage;
    }



    /**
     * Arguments map one-to-one, in declaration order, onto the six fields; net cost is stored as
     * given, not computed from total and discount.
     */
    public CheckUp(String PackageCode , String packagename, String totalcost,String discount,String netcost,String abtpackage) {
        this.PackageCode =PackageCode;
        this.packagename = packagename;
        this.totalcost = totalcost;
        this.discount = discount;
        this.netcost = netcost;
        this.abtpackage = abtpackage;
    }

}
