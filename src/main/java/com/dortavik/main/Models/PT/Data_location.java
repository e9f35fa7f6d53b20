/*
 * Carries one location reading for a tracker: address, battery, alarm id, time text and trackerId
 * as Strings, with longitude and latitude as doubles. Pt_GetRealTimeData holds one of these as its
 * data.
 */
package com.dortavik.main.Models.PT;

public class Data_location {
    private String address;
    private String battery;
    private String alarmId;
    /**
     * lng and lat are primitive doubles, so a reading whose coordinates were never set reports 0.0
     * rather than null.
     */
    private double lng;
    private double lat;
    private String dateTime;
    private String trackerId;


    public String getAddress() {
        return address;
    }

    public String getBattery() {
        return battery;
    }

    public String getAlarmId() {
        return alarmId;
    }
    public double getLng() {
        return lng;
    }
    public double getLat() {
        return lat;
    }
    public String getDateTime() {
        return dateTime;
    }
    public String getTrackerId() {
        return trackerId;
    }


    public void setTrackerId(String trackerId) {
        this.trackerId = trackerId;
    }
    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }
    public void setLat(double lat) {
        this.lat = lat;
    }
    public void setLng(double lng) {
        this.lng = lng;
    }
    public void setAlarmId(String alarmId) {
        this.alarmId = alarmId;
    }
    public void setBattery(String battery) {
        this.battery = battery;
    }
    public void setAddress(String address) {
        this.address = address;
    }

    @Override
    public String toString()
    {
        // Builds its text from address, lng and lat only; battery, alarmId, dateTime and trackerId
        // are not included.
        return "address = "+address +"lng = "+lng+"lat = "+lat+"]";
    }
}
