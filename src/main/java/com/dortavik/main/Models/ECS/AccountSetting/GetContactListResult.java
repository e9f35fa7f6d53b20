/*
 * Holds the same four string fields as GetContactListFromVehicleIDResult but as a separate type,
 * so neither can stand in for the other in the typed lists that hold them.
 */
package com.dortavik.main.Models.ECS.AccountSetting;

public class GetContactListResult
{
    private String Name;

    private String SalesOrderID;

    private String InCrm;

    private String ID;

    public String getName ()
    {
        return Name;
    }

    public void setName (String Name)
    {
        this.Name = Name;
    }

    public String getSalesOrderID ()
    {
        return SalesOrderID;
    }

    public void setSalesOrderID (String SalesOrderID)
    {
        this.SalesOrderID = SalesOrderID;
    }

    public String getInCrm ()
    {
        return InCrm;
    }

    public void setInCrm (String InCrm)
    {
        this.InCrm = InCrm;
    }

    public String getID ()
    {
        return ID;
    }

    public void setID (String ID)
    {
        this.ID = ID;
    }

    /**
     * Returns Name alone, or null when it is unset, so printing a list of these shows just the
     * names.
     */
    @Override
    public String toString()
    {
        return Name;
    }
}
