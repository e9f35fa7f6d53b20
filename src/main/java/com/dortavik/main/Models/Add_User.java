/*
 * Holds one result of adding a person: name, status, message, track ID, picture URL, an
 * already-added flag and a social ID. Each is a plain string that is set and read through paired
 * accessors, with no checks or conversion.
 */
package com.dortavik.main.Models;

public class Add_User {


    private String Name;
    private String Status;
    private String Msg;
    private String TrackID;
    private String PicUrl;
    /**
     * Kept as a string, not a boolean, so callers compare its text themselves.
     */
    private String IsAlreadyAdded;
    private String Social_ID;


    public String getName() {
        return Name;
    }

    public String getIsAlreadyAdded() {
        return IsAlreadyAdded;
    }

    public void setIsAlreadyAdded(String isAlreadyAdded) {
        IsAlreadyAdded = isAlreadyAdded;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getStatus() {
        return Status;
    }

    public String getSocial_ID() {
        return Social_ID;
    }

    public void setSocial_ID(String Social_ID) {
        this.Social_ID = Social_ID;
    }

    public void setStatus(String Status) {
        this.Status = Status;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String Msg) {
        this.Msg = Msg;
    }

    public String getTrackID() {
        return TrackID;
    }

    public void setTrackID(String TrackID) {
        this.TrackID = TrackID;
    }

    public String getPicUrl() {
        return PicUrl;
    }

    public void setPicUrl(String PicUrl) {
        this.PicUrl = PicUrl;
    }

    @Override
    public String toString() {
        // Prints only five fields; IsAlreadyAdded and Social_ID do not appear in this text.
        return "ClassPojo [Name = " + Name + ", Status = " + Status + ", Msg = " + Msg + ", TrackID = " + TrackID + ", PicUrl = " + PicUrl + "]";
    }
}
