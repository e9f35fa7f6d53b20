/*
 * Pairs a VehiclesIDs string with a VehicleExtendedWrantty string, both stored as given; it has no
 * toString override, so printing it gives the default class name and hash code.
 */
package com.dortavik.main.Models.ECS;

public class DtVehiclesiD {
	
    private String VehicleExtendedWrantty;

    private String VehiclesIDs;

    public String getVehicleExtendedWrantty ()
    {
        return VehicleExtendedWrantty;
    }

    public void setVehicleExtendedWrantty (String VehicleExtendedWrantty)
    {
        this.VehicleExtendedWrantty = VehicleExtendedWrantty;
    }

    public String getVehiclesIDs ()
    {
        return VehiclesIDs;
    }

    public void setVehiclesIDs (String VehiclesIDs)
    {
        this.VehiclesIDs = VehiclesIDs;
    }

 
}
