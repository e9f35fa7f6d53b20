/*
 * Holds one history entry as eleven text fields with plain getters and setters and no validation.
 * Coordinates, speed, times and the serial value are all Strings, so sorting entries or placing
 * them on a map requires the reader to parse them first.
 */
package com.dortavik.main.Models.PT;

public class History {

    private String ACC;

    private String Alarm;

    private String Dir;

    private String GpsDateTime;

    /**
     * Latitude and Longitude are separate Strings; both must be parsed, and checked for null,
     * before they can form a coordinate.
     */
    private String Latitude;

    private String Location;

    private String Longitude;

    private String RecDateTime;

    private String Speed;

    /**
     * Because this is kept as text, sorting by it compares characters rather than numbers, so "10"
     * orders before "9".
     */
    private String SrNo;

    private String Status;

    public String getACC() {
        return ACC;
    }

    public String getAlarm() {
        return Alarm;
    }

    public String getDir() {
        return Dir;
    }

    public String getGpsDateTime() {
        return GpsDateTime;
    }

    public String getLatitude() {
        return Latitude;
    }

    public String getLocation() {
        return Location;
    }

    public String getLongitude() {
        return Longitude;
    }

    public String getRecDateTime() {
        return RecDateTime;
    }

    public String getSpeed() {
        return Speed;
    }

    public String getSrNo() {
        return SrNo;
    }

    public String getStatus() {
        return Status;
    }

    public void setACC(String ACC) {
        this.ACC = ACC;
    }

    public void setAlarm(String alarm) {
        Alarm = alarm;
    }

    public void setDir(String dir) {
        Dir = dir;
    }

    public void setGpsDateTime(String gpsDateTime) {
        GpsDateTime = gpsDateTime;
    }

    public void setLatitude(String latitude) {
        Latitude = latitude;
    }

    public void setLocation(String location) {
        Location = location;
    }

    public void setLongitude(String longitude) {
        Longitude = longitude;
    }

    public void setRecDateTime(String recDateTime) {
        RecDateTime = recDateTime;
    }

    public void setSpeed(String speed) {
        Speed = speed;
    }

    public void setSrNo(String srNo) {
        SrNo = srNo;
    }

    public void setStatus(String status) {
        Status = status;
    }

}
