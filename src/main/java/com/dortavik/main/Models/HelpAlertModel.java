/*
 * Holds a contact for help alerts: social ID, contact name and email, phone number, device token
 * and picture URL. All are strings moved in and out by matching accessors with no validation.
 */
package com.dortavik.main.Models;

public class HelpAlertModel {



    private String SocialID;
    private String ContactName;
    private String ContactEmail;
    private String PhoneNumber;
    /**
     * The token is stored as given; nothing here checks that it is present or well formed.
     */
    private String DeviceToken;
    private String PicUrl;

    public String getSocialID() {
        return SocialID;
    }

    public void setSocialID(String SocialID) {
        this.SocialID = SocialID;
    }

    public String getContactName() {
        return ContactName;
    }

    public void setContactName(String ContactName) {
        this.ContactName = ContactName;
    }

    public String getContactEmail() {
        return ContactEmail;
    }

    public void setContactEmail(String ContactEmail) {
        this.ContactEmail = ContactEmail;
    }

    public String getPhoneNumber() {
        return PhoneNumber;
    }

    public void setPhoneNumber(String PhoneNumber) {
        this.PhoneNumber = PhoneNumber;
    }

    public String getDeviceToken() {
        return DeviceToken;
    }

    public void setDeviceToken(String DeviceToken) {
        this.DeviceToken = DeviceToken;
    }

    public String getPicUrl() {
        return PicUrl;
    }

    public void setPicUrl(String PicUrl) {
        this.PicUrl = PicUrl;
    }

    @Override
    public String toString() {
        // Lists all six fields in declaration order, printing null for any unset.
        return "ClassPojo [SocialID = " + SocialID + ", ContactName = " + ContactName + ", ContactEmail = " + ContactEmail + ", PhoneNumber = " + PhoneNumber + ", DeviceToken = " + DeviceToken + ", PicUrl = " + PicUrl + "]";
    }
}
