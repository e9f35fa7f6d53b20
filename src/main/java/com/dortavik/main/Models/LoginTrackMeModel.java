/*
 * Holds the login reply: message, status, email, gender, picture URL, cell number, registration
 * flag, name and track ID, the same nine strings as ChangePasswordModel. Each is copied in and out
 * unchanged by its accessors. Unlike that type, it has no toString, so printing it shows the
 * default class-name-and-hash text.
 */
package com.dortavik.main.Models;

public class LoginTrackMeModel {


    private String Msg;
    private String Status;
    private String Email;
    private String Gender;
    private String PicUrl;
    private String CellNumber;
    /**
     * A text flag, so a caller compares its string value rather than testing a boolean.
     */
    private String IsAlreadyRegistered;
    private String Name;
    private String TrackID;

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String Msg) {
        this.Msg = Msg;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String Status) {
        this.Status = Status;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String Email) {
        this.Email = Email;
    }

    public String getGender() {
        return Gender;
    }

    public void setGender(String Gender) {
        this.Gender = Gender;
    }

    public String getPicUrl() {
        return PicUrl;
    }

    public void setPicUrl(String PicUrl) {
        this.PicUrl = PicUrl;
    }

    public String getCellNumber() {
        return CellNumber;
    }

    public void setCellNumber(String CellNumber) {
        this.CellNumber = CellNumber;
    }

    public String getIsAlreadyRegistered() {
        return IsAlreadyRegistered;
    }

    public void setIsAlreadyRegistered(String IsAlreadyRegistered) {
        this.IsAlreadyRegistered = IsAlreadyRegistered;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getTrackID() {
        return TrackID;
    }

    public void setTrackID(String TrackID) {
        this.TrackID = TrackID;
    }
}
