/*
 * Describes one alert entry by ID, type and name, all stored as unchecked strings. The setters
 * overwrite each field, and toString prints all three, showing null for any field never set.
 */
package com.dortavik.main.Models;

public class AlertsDataModel {


    private String AlertID;
    private String Type;
    private String AlertName;

    public String getAlertID() {
        return AlertID;
    }

    public void setAlertID(String AlertID) {
        this.AlertID = AlertID;
    }

    public String getType() {
        return Type;
    }

    public void setType(String Type) {
        this.Type = Type;
    }

    public String getAlertName() {
        return AlertName;
    }

    public void setAlertName(String AlertName) {
        this.AlertName = AlertName;
    }

    @Override
    public String toString() {
        return "ClassPojo [AlertID = " + AlertID + ", Type = " + Type + ", AlertName = " + AlertName + "]";
    }
}
