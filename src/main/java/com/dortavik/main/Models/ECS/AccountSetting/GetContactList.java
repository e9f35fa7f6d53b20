/*
 * Wraps a list of GetContactListFromVehicleIDResult entries in a field that has the same name as
 * its element type, which Java allows because type names and variable names are kept apart.
 */
package com.dortavik.main.Models.ECS.AccountSetting;

import java.util.ArrayList;

public class GetContactList {
	
    private ArrayList<GetContactListFromVehicleIDResult> GetContactListFromVehicleIDResult;

    public ArrayList<GetContactListFromVehicleIDResult> getGetContactListFromVehicleIDResult ()
    {
        return GetContactListFromVehicleIDResult;
    }

    public void setGetContactListFromVehicleIDResult (ArrayList<GetContactListFromVehicleIDResult> GetContactListFromVehicleIDResult)
    {
        this.GetContactListFromVehicleIDResult = GetContactListFromVehicleIDResult;
    }

    /**
     * Nests the list's own output, so entries named A and B print as "ClassPojo
     * [GetContactListFromVehicleIDResult = [A, B]]".
     */
    @Override
    public String toString()
    {
        return "ClassPojo [GetContactListFromVehicleIDResult = "+GetContactListFromVehicleIDResult+"]";
    }

}
