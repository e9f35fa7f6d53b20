/*
 * Holds a list of GetAllPtDevicesResult objects under a field that has the same name as that
 * class.
 */
package com.dortavik.main.Models.PT;

import java.util.ArrayList;

public class Get_Devices_pt {

    /**
     * Java keeps type names and variable names in separate namespaces, so
     * ArrayList<GetAllPtDevicesResult> still refers to the class even though the field has the
     * same name.
     */
    private ArrayList<GetAllPtDevicesResult> GetAllPtDevicesResult;

    public ArrayList<GetAllPtDevicesResult> getGetAllPtDevicesResult ()
    {
        return GetAllPtDevicesResult;
    }

    public void setGetAllPtDevicesResult (ArrayList<GetAllPtDevicesResult> GetAllPtDevicesResult)
    {
        this.GetAllPtDevicesResult = GetAllPtDevicesResult;
    }

    @Override
    public String toString()
    {
        return "ClassPojo [GetAllPtDevicesResult = "+GetAllPtDevicesResult+"]";
    }

}
