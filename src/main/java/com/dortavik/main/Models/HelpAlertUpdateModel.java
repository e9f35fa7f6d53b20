/*
 * Carries an alert value change for one social ID within a group: three strings with accessors and
 * a toString that lists all of them.
 */
package com.dortavik.main.Models;

public class HelpAlertUpdateModel {


    private String SocialID;
    /**
     * The value is free text; nothing here restricts it to a fixed set.
     */
    private String AlertValue;
    private String Grp_ID;

    public String getSocialID() {
        return SocialID;
    }

    public void setSocialID(String SocialID) {
        this.SocialID = SocialID;
    }

    public String getAlertValue() {
        return AlertValue;
    }

    public void setAlertValue(String AlertValue) {
        this.AlertValue = AlertValue;
    }

    public String getGrp_ID() {
        return Grp_ID;
    }

    public void setGrp_ID(String Grp_ID) {
        this.Grp_ID = Grp_ID;
    }

    @Override
    public String toString() {
        return "ClassPojo [SocialID = " + SocialID + ", AlertValue = " + AlertValue + ", Grp_ID = " + Grp_ID + "]";
    }
}
