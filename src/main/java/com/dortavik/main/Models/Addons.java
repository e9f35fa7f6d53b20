/*
 * Carries an add-on's name with two identifiers, a CRM ID and a TrakeMeDBId, as strings that
 * callers fill and read through setters and getters. Nothing is validated or derived, and toString
 * prints all three.
 */
package com.dortavik.main.Models;

public class Addons {


    private String Name;

    private String CrmID;

    private String TrakeMeDBId;

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getCrmID() {
        return CrmID;
    }

    public void setCrmID(String CrmID) {
        this.CrmID = CrmID;
    }

    public String getTrakeMeDBId() {
        return TrakeMeDBId;
    }

    public void setTrakeMeDBId(String TrakeMeDBId) {
        this.TrakeMeDBId = TrakeMeDBId;
    }

    @Override
    public String toString() {
        return "ClassPojo [Name = " + Name + ", CrmID = " + CrmID + ", TrakeMeDBId = " + TrakeMeDBId + "]";
    }
}
