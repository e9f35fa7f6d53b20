/*
 * Holds one scheduled service entry. It is filled through an eight-argument constructor, and its
 * setters can change any field afterwards. Apart from the int icon value, every field is a String,
 * so remaining days, day names and dates arrive already formatted as text. There is no JSON
 * mapping here, so values are passed in directly by the caller.
 */
package com.dortavik.main.Models.VehicleMaintenance;

public class VehicleMaintenance_ScheduledModel
{
    /**
     * As a primitive int, unlike the String fields, this can never be null.
     */
    private int ServiceIcon;
    private String ServiceName;
    private String ServiceRemainingDays;
    private String ServiceFromDayName;
    private String ServiceFromDate;
    private String ServiceToDayName;
    private String ServiceToDate;
    private String ServiceDescription;

    /**
     * Arguments are positional and seven of them are Strings. Swapping two of them, such as
     * ServiceFromDate and ServiceToDate, still compiles and silently stores each value in the
     * wrong field.
     */
    public VehicleMaintenance_ScheduledModel(int ServiceIcon, String ServiceName, String ServiceRemainingDays, String ServiceFromDayName, String ServiceFromDate, String ServiceToDayName, String ServiceToDate,String ServiceDescription)
    {
        // Each parameter has its field's exact name, so "this." is required; without it the
        // parameter would be assigned to itself and the field would stay null.
        this.ServiceIcon=ServiceIcon;
        this.ServiceName=ServiceName;
        this.ServiceRemainingDays=ServiceRemainingDays;
        this.ServiceFromDayName=ServiceFromDayName;
        this.ServiceFromDate=ServiceFromDate;
        this.ServiceToDayName=ServiceToDayName;
        this.ServiceToDate=ServiceToDate;
        this.ServiceDescription=ServiceDescription;
    }

    public String getServiceDescription() {
        return ServiceDescription;
    }

    public String getServiceFromDate() {
        return ServiceFromDate;
    }

    public String getServiceFromDayName() {
        return ServiceFromDayName;
    }

    public int getServiceIcon() {
        return ServiceIcon;
    }

    public String getServiceName() {
        return ServiceName;
    }

    public String getServiceRemainingDays() {
        return ServiceRemainingDays;
    }

    public String getServiceToDate() {
        return ServiceToDate;
    }

    public String getServiceToDayName() {
        return ServiceToDayName;
    }

    /**
     * The setters use parameters that differ from the fields only in case, so these plain
     * assignments reach the fields without "this.".
     */
    public void setServiceDescription(String serviceDescription) {
        ServiceDescription = serviceDescription;
    }

    public void setServiceFromDate(String serviceFromDate) {
        ServiceFromDate = serviceFromDate;
    }

    public void setServiceFromDayName(String serviceFromDayName) {
        ServiceFromDayName = serviceFromDayName;
    }

    public void setServiceIcon(int serviceIcon) {
        ServiceIcon = serviceIcon;
    }

    public void setServiceName(String serviceName) {
        ServiceName = serviceName;
    }

    public void setServiceRemainingDays(String serviceRemainingDays) {
        ServiceRemainingDays = serviceRemainingDays;
    }

    public void setServiceToDate(String serviceToDate) {
        ServiceToDate = serviceToDate;
    }

    public void setServiceToDayName(String serviceToDayName) {
        ServiceToDayName = serviceToDayName;
    }
}
