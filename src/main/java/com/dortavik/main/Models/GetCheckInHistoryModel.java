/*
 * Describes one past check-in with the same six string fields as CheckInDataModel. Unlike that
 * type, it is created empty by the default constructor and filled one field at a time through
 * setters.
 */
package com.dortavik.main.Models;

public class GetCheckInHistoryModel {

    /**
     * Every field is null until set, and toString prints them all, showing null for unset ones.
     */
    private String AddOn;
    private String UserSocialID;
    /**
     * Latitude and longitude stay strings, so distance or map use needs them parsed as numbers
     * first.
     */
    private String Latitude;
    private String Longitude;
    private String GrpID;
    private String Place;

    public String getAddOn() {
        return AddOn;
    }

    public void setAddOn(String AddOn) {
        this.AddOn = AddOn;
    }

    public String getUserSocialID() {
        return UserSocialID;
    }

    public void setUserSocialID(String UserSocialID) {
        this.UserSocialID = UserSocialID;
    }

    public String getLatitude() {
        return Latitude;
    }

    public void setLatitude(String Latitude) {
        this.Latitude = Latitude;
    }

    public String getLongitude() {
        return Longitude;
    }

    public void setLongitude(String Longitude) {
        this.Longitude = Longitude;
    }

    public String getGrpID() {
        return GrpID;
    }

    public void setGrpID(String GrpID) {
        this.GrpID = GrpID;
    }

    public String getPlace() {
        return Place;
    }

    public void setPlace(String Place) {
        this.Place = Place;
    }

    @Override
    public String toString() {
        return "ClassPojo [AddOn = " + AddOn + ", UserSocialID = " + UserSocialID + ", Latitude = " + Latitude + ", Longitude = " + Longitude + ", GrpID = " + GrpID + ", Place = " + Place + "]";
    }
}
