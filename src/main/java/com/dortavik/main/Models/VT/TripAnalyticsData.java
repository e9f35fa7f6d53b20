/*
 * Holds one record of trip figures mapped from JSON by Gson: ID, AccOffCount and AccOnCount as
 * ints, the rest as Strings. Each @SerializedName repeats its field name, so the JSON keys stay
 * fixed even if the Java fields are renamed. IsAddonActive has no annotation, so its key comes
 * from Gson's naming policy, which under the default is the field name itself.
 */
package com.dortavik.main.Models.VT;

import com.google.gson.annotations.SerializedName;

public class TripAnalyticsData {
    @SerializedName(value = "ID")
    private int ID;

    @SerializedName(value = "RegNo")
    private String RegNo;

    @SerializedName(value = "AvgSpeed")
    private String AvgSpeed;

    @SerializedName(value = "MovingInSecconds")
    private String MovingInSecconds;

    @SerializedName(value = "DistanceTravelled")
    private String DistanceTravelled;

    @SerializedName(value = "AccOffCount")
    private int AccOffCount;

    @SerializedName(value = "AccOnCount")
    private int AccOnCount;

    private String IsAddonActive;

    public int getID() {
        return ID;
    }

    public String getRegNo() {
        return RegNo;
    }

    public String getAvgSpeed() {
        return AvgSpeed;
    }

    public String getMovingInSecconds() {
        return MovingInSecconds;
    }

    public String getDistanceTravelled() {
        return DistanceTravelled;
    }

    public int getAccOffCount() {
        return AccOffCount;
    }

    public int getAccOnCount() {
        return AccOnCount;
    }

    public String getIsAddonActive() {
        return IsAddonActive;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public void setRegNo(String regNo) {
        RegNo = regNo;
    }

    public void setAvgSpeed(String avgSpeed) {
        AvgSpeed = avgSpeed;
    }

    public void setMovingInSecconds(String movingInSecconds) {
        MovingInSecconds = movingInSecconds;
    }

    public void setDistanceTravelled(String distanceTravelled) {
        DistanceTravelled = distanceTravelled;
    }

    public void setAccOffCount(int accOffCount) {
        AccOffCount = accOffCount;
    }

    public void setAccOnCount(int accOnCount) {
        AccOnCount = accOnCount;
    }

    public void setIsAddonActive(String isAddonActive) {
        IsAddonActive = isAddonActive;
    }
}
