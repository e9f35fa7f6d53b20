/*
 * Holds the reply to a password change: a message and status plus the account's email, gender,
 * picture URL, cell number, registration flag, name and track ID. Every value is a string copied
 * in and out unchanged by its setter and getter, with no checks or parsing.
 */
package com.dortavik.main.Models;

public class ChangePasswordModel {


    private String Msg;
    private String Status;
    private String Email;
    private String Gender;
    private String PicUrl;
    private String CellNumber;
    /**
     * A flag held as text, so its meaning comes from comparing the string, not from testing a
     * boolean.
     */
    private String IsAlreadyRegistered;
    private String Name;
    /**
     * Stays null until setTrackID is called, like every field here, since the class has only the
     * default constructor.
     */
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

    @Override
    public String toString() {
        // Prints all nine fields, and string concatenation writes null for any that are unset.
        return "ClassPojo [Msg = " + Msg + ", Status = " + Status + ", Email = " + Email + ", Gender = " + Gender + ", PicUrl = " + PicUrl + ", CellNumber = " + CellNumber + ", IsAlreadyRegistered = " + IsAlreadyRegistered + ", Name = " + Name + ", TrackID = " + TrackID + "]";
    }
}
