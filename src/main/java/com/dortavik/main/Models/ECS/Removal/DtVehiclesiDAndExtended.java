/*
 * Holds a pair of string values for one vehicle entry, VehiclesIDs and VehicleExtendedWrantty,
 * with plain getters and setters; Removal_Activity keeps an ArrayList of these.
 */
package com.dortavik.main.Models.ECS.Removal;

public class DtVehiclesiDAndExtended {
    private String VehicleExtendedWrantty;

    private String VehiclesIDs;

    public String getVehicleExtendedWrantty ()
    {
        return VehicleExtendedWrantty;
    }

    public String getVehiclesIDs ()
    {
        return VehiclesIDs;
    }

    public void setVehicleExtendedWrantty (String VehicleExtendedWrantty)
    {
        this.VehicleExtendedWrantty = VehicleExtendedWrantty;
    }

    public void setVehiclesIDs (String VehiclesIDs)
    {
        this.VehiclesIDs = VehiclesIDs;
    }

    /**
     * Prints VehiclesIDs before VehicleExtendedWrantty under the label ClassPojo, and an unset
     * field shows as null.
     */
    @Override
    public String toString()
    {
        return "ClassPojo [VehiclesIDs = "+VehiclesIDs+", VehicleExtendedWrantty = "+VehicleExtendedWrantty+"]";
    }
}
