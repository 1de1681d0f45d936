/*
 * Carries three text values, a name, a number and a date, fixed together by the constructor and
 * changeable afterwards through setters.
 */
package com.pelriria.model;

public class ReferEarnModel {

    /**
     * Package-private, so other classes in this package can read or write these directly without
     * the setters.
     */
    String referName,referNum,referDate;

    public ReferEarnModel(String referName, String referNum, String referDate) {
        this.referName = referName;
        this.referNum = referNum;
        this.referDate = referDate;
    }

    public String getReferName() {
        return referName;
    }

    public void setReferName(String referName) {
        this.referName = referName;
    }

    public String getReferNum() {
        return referNum;
    }

    public void setReferNum(String referNum) {
        this.referNum = referNum;
    }

    public String getReferDate() {
        return referDate;
    }

    public void setReferDate(String referDate) {
        this.referDate = referDate;
    }
}
