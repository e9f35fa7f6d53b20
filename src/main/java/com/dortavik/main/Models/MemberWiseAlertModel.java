/*
 * Pairs an alert ID with its value for one member, plus an optional social ID.
 */
package com.dortavik.main.Models;

public class MemberWiseAlertModel {

    private String AlertValue;
    private String AlertID;
    private String Social_ID;

    /**
     * Sets only the value and the ID, so Social_ID stays null until setSocial_ID. With no default
     * constructor, every instance needs these two strings.
     */
    public MemberWiseAlertModel(String alertValue, String alertId) {
        AlertValue = alertValue;
        AlertID = alertId;
    }

    public String getAlertValue() {
        return AlertValue;
    }

    public void setAlertValue(String AlertValue) {
        this.AlertValue = AlertValue;
    }

    /**
     * The accessors are spelled AlertId while the field is AlertID; toString uses the AlertId
     * label.
     */
    public String getAlertId() {
        return AlertID;
    }

    public void setAlertId(String AlertId) {
        this.AlertID = AlertId;
    }

    public String getSocial_ID() {
        return Social_ID;
    }

    public void setSocial_ID(String Social_ID) {
        this.Social_ID = Social_ID;
    }

    @Override
    public String toString() {
        return "ClassPojo [AlertValue = " + AlertValue + ", AlertId = " + AlertID + ", Social_ID = " + Social_ID + "]";
    }

}
