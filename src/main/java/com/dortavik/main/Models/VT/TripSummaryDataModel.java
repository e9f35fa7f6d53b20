/*
 * Holds one trip summary mapped from JSON by Gson: TripStartLocation, TripLastLocation,
 * TripStartTime, TripEndTime, TripDuration, TravelTime, KmDriven, AvgSpeed and RegNo, all as
 * Strings. Each @SerializedName equals its field name, fixing the JSON key independently of the
 * Java name. Nothing is parsed or checked, so times, durations and distances stay in whatever text
 * form the source sends. Any field whose key is absent stays null.
 */
package com.dortavik.main.Models.VT;

import com.google.gson.annotations.SerializedName;

public class TripSummaryDataModel {

    public String getTripStartLocation() {
        return TripStartLocation;
    }

    public String getTripLastLocation() {
        return TripLastLocation;
    }

    public String getTripEndTime() {
        return TripEndTime;
    }

    public String getTripStartTime() {
        return TripStartTime;
    }

    /**
     * TripDuration and TravelTime are separate keys with independent values; nothing here relates
     * them to each other or to the start and end times.
     */
    public String getTripDuration() {
        return TripDuration;
    }

    public String getTravelTime() {
        return TravelTime;
    }

    public String getKmDriven() {
        return KmDriven;
    }

    public String getAvgSpeed() {
        return AvgSpeed;
    }

    public String getRegNo() {
        return RegNo;
    }

    @SerializedName(value = "TripStartLocation")
    private String TripStartLocation;


    @SerializedName(value = "TripLastLocation")
    private String TripLastLocation;

    @SerializedName(value = "TripEndTime")
    private String TripEndTime;


    /**
     * TripStartTime is declared after TripEndTime. Gson matches by key, not by position, so
     * declaration order in the class or in the JSON does not matter.
     */
    @SerializedName(value = "TripStartTime")
    private String TripStartTime;


    @SerializedName(value = "TripDuration")
    private String TripDuration;

    @SerializedName(value = "TravelTime")
    private String TravelTime;

    @SerializedName(value = "KmDriven")
    private String KmDriven;

    @SerializedName(value = "AvgSpeed")
    private String AvgSpeed;

    @SerializedName(value = "RegNo")
    private String RegNo;

    public void setTripStartLocation(String tripStartLocation) {
        TripStartLocation = tripStartLocation;
    }

    public void setTripLastLocation(String tripLastLocation) {
        TripLastLocation = tripLastLocation;
    }

    public void setTripEndTime(String tripEndTime) {
        TripEndTime = tripEndTime;
    }

    public void setTripStartTime(String tripStartTime) {
        TripStartTime = tripStartTime;
    }

    public void setTripDuration(String tripDuration) {
        TripDuration = tripDuration;
    }

    public void setTravelTime(String travelTime) {
        TravelTime = travelTime;
    }

    public void setKmDriven(String kmDriven) {
        KmDriven = kmDriven;
    }

    public void setAvgSpeed(String avgSpeed) {
        AvgSpeed = avgSpeed;
    }

    public void setRegNo(String regNo) {
        RegNo = regNo;
    }
}
