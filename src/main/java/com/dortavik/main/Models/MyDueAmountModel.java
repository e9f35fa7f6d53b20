/*
 * Holds an activity ID, a service type, a user cell number and a list of DtVehiclesiD items. Every
 * field starts null, and each setter stores its value with no checks.
 */
package com.dortavik.main.Models;

import com.dortavik.main.Models.ECS.DtVehiclesiD;

import java.util.ArrayList;

public class MyDueAmountModel {
    private String ActivityID;

    private ArrayList<DtVehiclesiD> dtVehiclesiD;

    private String serviceType;

    private String userIDCellNo;

    public String getActivityID ()
    {
        return ActivityID;
    }

    public ArrayList<DtVehiclesiD> getDtVehiclesiD() {
        return dtVehiclesiD;
    }

    public String getServiceType ()
    {
        return serviceType;
    }

    public String getUserIDCellNo ()
    {
        return userIDCellNo;
    }

    public void setActivityID (String ActivityID)
    {
        this.ActivityID = ActivityID;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list show through
     * getDtVehiclesiD.
     */
    public void setDtVehiclesiD(ArrayList<DtVehiclesiD> dtVehiclesiD) {
        this.dtVehiclesiD = dtVehiclesiD;
    }

    public void setServiceType (String serviceType)
    {
        this.serviceType = serviceType;
    }

    public void setUserIDCellNo (String userIDCellNo)
    {
        this.userIDCellNo = userIDCellNo;
    }

    @Override
    public String toString()
    {
        // Unset fields print as null: with only serviceType set to "X", the result is "ClassPojo
        // [serviceType = X, ActivityID = null, dtVehiclesiD = null, userIDCellNo = null]".
        return "ClassPojo [serviceType = "+serviceType+", ActivityID = "+ActivityID+", dtVehiclesiD = "+dtVehiclesiD+", userIDCellNo = "+userIDCellNo+"]";
    }
}
