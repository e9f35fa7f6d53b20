/*
 * Plain mutable holder for one vehicle's last reported position: registration number, reporting
 * time and status, place text, speed, a status text, and latitude and longitude. Every field is
 * set and read only through its getter and setter, with no checks or conversion.
 */
package com.dortavik.main.Models.Vehicle_Status;

public class GetLastLocationResult {

    private String LastReportingDateTime;
    public String getLastReportingDateTime(){
        return this.LastReportingDateTime;
    }
    public void setLastReportingDateTime(String LastReportingDateTime){
        this.LastReportingDateTime = LastReportingDateTime;
    }
    /**
     * A primitive double defaults to 0.0, so a record whose latitude was never set cannot be told
     * apart from one reported at 0.0.
     */
    private double Latitude;
    public double getLatitude(){
        return this.Latitude;
    }
    public void setLatitude(double Latitude){
        this.Latitude = Latitude;
    }
    private String Location;
    public String getLocation(){
        return this.Location;
    }
    public void setLocation(String Location){
        this.Location = Location;
    }
    private double Longitude;
    public double getLongitude(){
        return this.Longitude;
    }
    public void setLongitude(double Longitude){
        this.Longitude = Longitude;
    }
    private String Registration_No;
    public String getRegistration_No(){
        return this.Registration_No;
    }
    public void setRegistration_No(String Registration_No){
        this.Registration_No =  Registration_No;
    }
    private String Reporting_Status;
    public String getReporting_Status(){
        return this.Reporting_Status;
    }
    public void setReporting_Status(String Reporting_Status){
        this.Reporting_Status =  Reporting_Status;
    }
    /**
     * Speed is kept as text and never parsed here, so any unit or format in the value is passed
     * through unchanged.
     */
    private String Speed;
    public String getSpeed(){
        return this.Speed;
    }
    public void setSpeed(String Speed){
        this.Speed =  Speed;
    }
    /**
     * Unlike the other fields, this name starts in lower case; the getter and setter follow that
     * spelling.
     */
    private String statustext;

    public String getStatustext() {
        return statustext;
    }

    public void setStatustext(String statustext) {
        this.statustext = statustext;
    }
}
