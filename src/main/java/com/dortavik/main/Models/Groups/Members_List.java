/*
 * Holds one member entry: text fields, an int Battery and two Double coordinates, with getters and
 * setters that store and return values unchanged. GroupList keeps a list of these.
 */
package com.dortavik.main.Models.Groups;

public class Members_List {
    /**
     * All fields are public, so the setters are optional, and a direct write has the same effect
     * as a setter call.
     */
    public String Name;
    public String Email;
    public String Pic;
    public String socialId;
    public String Status;
    /**
     * NotificationCount and speed are Strings rather than numbers, so callers must parse them
     * before doing arithmetic.
     */
    public String NotificationCount;
    public String LocTime;
    public String AddOn;
    public String speed;
    public String Place;
    /**
     * Battery is a primitive int and is 0 when it has never been set.
     */
    public int Battery;
    /**
     * latitue and longitude are boxed Double values, so they start as null. Assigning getLatitue()
     * or getLongitude() to a double before a value is set throws a NullPointerException during
     * unboxing.
     */
    public Double latitue;
    public Double longitude;

    public String getAddOn() {
        return AddOn;
    }

    public int getBattery() {
        return Battery;
    }

    public String getEmail() {
        return Email;
    }

    public Double getLatitue() {
        return latitue;
    }

    public String getLocTime() {
        return LocTime;
    }

    public Double getLongitude() {
        return longitude;
    }

    public String getName() {
        return Name;
    }

    public String getNotificationCount() {
        return NotificationCount;
    }

    public String getPic() {
        return Pic;
    }

    public String getPlace() {
        return Place;
    }

    public String getSocialId() {
        return socialId;
    }

    public String getSpeed() {
        return speed;
    }

    public String getStatus() {
        return Status;
    }

    public void setAddOn(String addOn) {
        AddOn = addOn;
    }

    public void setBattery(int battery) {
        Battery = battery;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public void setLatitue(Double latitue) {
        this.latitue = latitue;
    }

    public void setLocTime(String locTime) {
        LocTime = locTime;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setNotificationCount(String notificationCount) {
        NotificationCount = notificationCount;
    }

    public void setPic(String pic) {
        Pic = pic;
    }

    public void setPlace(String place) {
        Place = place;
    }

    public void setSocialId(String socialId) {
        this.socialId = socialId;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public void setStatus(String status) {
        Status = status;
    }



}
