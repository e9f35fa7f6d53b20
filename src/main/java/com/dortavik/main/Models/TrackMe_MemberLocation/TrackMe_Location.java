/*
 * Holds one location sample for tracking: coordinates, speed, battery level, a SocialID text and
 * an AddOn text. Its fields are public, so code may set them directly as well as through the
 * setters, and both routes write the same field.
 */
package com.dortavik.main.Models.TrackMe_MemberLocation;

public class TrackMe_Location
{
    public String AddOn;
    /**
     * Battery is a float here, while ML keeps it as int and User_History as text, so values moved
     * between these types need converting.
     */
    public float BatteryValue;

    public double latitude;
    public double longitude;

    public String SocialID;

    public double Speed;

    public String getAddOn() {
        return AddOn;
    }
    public float getBatteryValue() {
        return BatteryValue;
    }
    public double getLatitude() {
        return latitude;
    }
    public double getLongitude() {
        return longitude;
    }

    public String getSocialID() {
        return SocialID;
    }
    public double getSpeed() {
        return Speed;
    }
    public void setAddOn(String addOn) {
        this.AddOn = addOn;
    }
    public void setBatteryValue(float batteryValue) {
        this.BatteryValue = batteryValue;
    }
    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }
    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
    public void setSocialID(String socialID) {
        this.SocialID = socialID;
    }
    public void setSpeed(double speed) {
        this.Speed = speed;
    }
}
