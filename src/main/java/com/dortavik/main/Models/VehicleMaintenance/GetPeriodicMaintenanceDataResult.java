/*
 * Describes one maintenance record that Gson maps from JSON, with a getter and setter for each
 * field. Dates, durations and most identifiers are kept as text; only ID and MaintenanceType are
 * numbers. The class is Serializable, and every field type here (String and Integer) is
 * serializable too, so instances can be written with Java object serialization.
 */
package com.dortavik.main.Models.VehicleMaintenance;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetPeriodicMaintenanceDataResult implements Serializable {
    @Expose
    @SerializedName("CellNo")
    private String cellNo;
    @Expose
    @SerializedName("Comments")
    private String comments;
    @Expose
    @SerializedName("EndDate")
    private String endDate;
    @Expose
    @SerializedName("EventID")
    private String eventId;
    /**
     * ID and MaintenanceType are boxed and stay null when their keys are missing, so unboxing them
     * needs a null check.
     */
    @Expose
    @SerializedName("ID")
    private Integer iD;
    @Expose
    @SerializedName("MaintenanceName")
    private String maintenanceName;
    @Expose
    @SerializedName("MaintenanceType")
    private Integer maintenanceType;
    /**
     * The JSON key ends in "desc" while the field and accessors say "Name"; the annotation, not
     * the field name, decides which key is read.
     */
    @Expose
    @SerializedName("OtherMaintenancedesc")
    private String otherMaintenanceName;
    @Expose
    @SerializedName("RegNo")
    private String regNo;
    /**
     * Gson matches keys case-sensitively, so only the exact spelling "Reminderduration" fills this
     * field.
     */
    @Expose
    @SerializedName("Reminderduration")
    private String reminderDuration;
    @Expose
    @SerializedName("StartDate")
    private String startDate;

    public String getCellNo() {
        return cellNo;
    }

    public String getComments() {
        return comments;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getEventId() {
        return eventId;
    }

    /**
     * getID and getiD read the same field, and setID and setiD both write it, so a write through
     * either setter shows through both getters.
     */
    public Integer getID() {
        return iD;
    }

    public String getMaintenanceName() {
        return maintenanceName;
    }

    public Integer getMaintenanceType() {
        return maintenanceType;
    }

    public String getOtherMaintenanceName() {
        return otherMaintenanceName;
    }

    public String getRegNo() {
        return regNo;
    }

    public String getReminderDuration() {
        return reminderDuration;
    }

    public String getStartDate() {
        return startDate;
    }

    public Integer getiD() {
        return iD;
    }

    public void setCellNo(String cellNo) {
        this.cellNo = cellNo;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setID(Integer iD) {
        this.iD = iD;
    }

    public void setMaintenanceName(String maintenanceName) {
        this.maintenanceName = maintenanceName;
    }

    public void setMaintenanceType(Integer maintenanceType) {
        this.maintenanceType = maintenanceType;
    }

    public void setOtherMaintenanceName(String otherMaintenanceName) {
        this.otherMaintenanceName = otherMaintenanceName;
    }

    public void setRegNo(String regNo) {
        this.regNo = regNo;
    }

    public void setReminderDuration(String reminderDuration) {
        this.reminderDuration = reminderDuration;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setiD(Integer iD) {
        this.iD = iD;
    }
}
