/*
 * Records one check-in: when it was added, by which social ID, at which latitude and longitude, in
 * which group and at what place. The only constructor takes all six values, so every field is set
 * at creation and later setters replace single values.
 */
package com.dortavik.main.Models;

public class CheckInDataModel {

    private String AddOn;
    private String UserSocialID;
    /**
     * Coordinates are strings, so nothing here checks their range or format.
     */
    private String Latitude;
    private String Longitude;
    private String GrpID;
    private String Place;

    /**
     * With this as the sole constructor, new CheckInDataModel() does not compile. The compiler
     * cannot catch a mix-up in the order of the six same-typed strings: addOn, userSocialID,
     * latitude, longitude, grpID, place.
     */
    public CheckInDataModel(String addOn, String userSocialID, String latitude, String longitude, String grpID, String place) {
        AddOn = addOn;
        UserSocialID = userSocialID;
        Latitude = latitude;
        Longitude = longitude;
        GrpID = grpID;
        Place = place;
    }

    public String getAddOn() {
        return AddOn;
    }

    public void setAddOn(String addOn) {
        AddOn = addOn;
    }

    public String getUserSocialID() {
        return UserSocialID;
    }

    public void setUserSocialID(String userSocialID) {
        UserSocialID = userSocialID;
    }

    public String getLatitude() {
        return Latitude;
    }

    public void setLatitude(String latitude) {
        Latitude = latitude;
    }

    public String getLongitude() {
        return Longitude;
    }

    public void setLongitude(String longitude) {
        Longitude = longitude;
    }

    public String getGrpID() {
        return GrpID;
    }

    public void setGrpID(String grpID) {
        GrpID = grpID;
    }

    public String getPlace() {
        return Place;
    }

    public void setPlace(String place) {
        Place = place;
    }
}
