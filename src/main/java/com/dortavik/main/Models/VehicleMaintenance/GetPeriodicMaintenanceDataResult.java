package com.dortavik.main.Models.VehicleMaintenance;

import java.io.Serializable;

import v8.a_2;
import v8.c_2;

/**
 * Serializable. Every field is a String or an Integer, and both are themselves Serializable.
 */
public class GetPeriodicMaintenanceDataResult implements Serializable {
    @a_2
    @c_2("CellNo")
    private String cellNo;
    @a_2
    @c_2("Comments")
    private String comments;
    @a_2
    @c_2("EndDate")
    private String endDate;
    /**
     * EventID is held as a String while ID is an Integer. Do not compare the two directly.
     */
    @a_2
    @c_2("EventID")
    private String eventId;
    @a_2
    @c_2("ID")
    private Integer iD;
    @a_2
    @c_2("MaintenanceName")
    private String maintenanceName;
    /**
     * maintenanceType is a boxed Integer and stays null when unset. Unboxing it into an int then
     * throws NullPointerException.
     */
    @a_2
    @c_2("MaintenanceType")
    private Integer maintenanceType;
    /**
     * The c_2 string "OtherMaintenancedesc" does not match the field name otherMaintenanceName.
     * Neither can be derived from the other, so keep both when editing.
     */
    @a_2
    @c_2("OtherMaintenancedesc")
    private String otherMaintenanceName;
    @a_2
    @c_2("RegNo")
    private String regNo;
    @a_2
    @c_2("Reminderduration")
    private String reminderDuration;
    @a_2
    @c_2("StartDate")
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

    /**
     * getiD and getID read the same field, and setiD and setID write it. Either pair works, and
     * both pairs must change if the field is renamed or retyped.
     */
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
