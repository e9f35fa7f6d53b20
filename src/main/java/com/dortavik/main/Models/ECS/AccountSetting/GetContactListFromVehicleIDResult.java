/*
 * Holds one contact entry's Name, SalesOrderID, InCrm and ID as strings, with no checks on the
 * values.
 */
package com.dortavik.main.Models.ECS.AccountSetting;

public class GetContactListFromVehicleIDResult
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
     * Returns only Name, so a list of these prints as their names and an entry with no Name gives
     * null; SalesOrderID, InCrm and ID never appear in the output.
     */
    @Override
    public String toString()
    {
        return Name;
    }
}
