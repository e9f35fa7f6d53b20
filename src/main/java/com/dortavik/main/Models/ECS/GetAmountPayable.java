/*
 * Gathers an activity id, a service type, a user cell value and a list of DtVehiclesiD entries
 * into one object, with a getter and setter for each.
 */
package com.dortavik.main.Models.ECS;

import java.util.ArrayList;

public class GetAmountPayable {
	
    private String ActivityID;

    /**
     * The list is stored by reference: setDtVehiclesiD keeps the caller's list and getDtVehiclesiD
     * returns it, so edits on either side are shared, and null stays null.
     */
    private ArrayList<DtVehiclesiD> dtVehiclesiD;

    private String serviceType;

    private String userIDCellNo;

    public String getActivityID ()
    {
        return ActivityID;
    }

    public void setActivityID (String ActivityID)
    {
        this.ActivityID = ActivityID;
    }

    public ArrayList<DtVehiclesiD> getDtVehiclesiD ()
    {
        return dtVehiclesiD;
    }

    public void setDtVehiclesiD (ArrayList<DtVehiclesiD> dtVehiclesiD)
    {
        this.dtVehiclesiD = dtVehiclesiD;
    }

    public String getServiceType ()
    {
        return serviceType;
    }

    public void setServiceType (String serviceType)
    {
        this.serviceType = serviceType;
    }

    public String getUserIDCellNo ()
    {
        return userIDCellNo;
    }

    public void setUserIDCellNo (String userIDCellNo)
    {
        this.userIDCellNo = userIDCellNo;
    }

   
}
