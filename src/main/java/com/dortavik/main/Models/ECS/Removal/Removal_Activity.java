/*
 * Groups the values of one removal activity: identifier strings, a reason, an ExtendedWarranty
 * string, one nested ObjSeviceDetail and a list of DtVehiclesiDAndExtended entries. Every field is
 * stored as given and nothing is validated or defaulted, so a new instance has every field null
 * until its setter runs. toString builds one line from the nested objects' own toString output.
 */
package com.dortavik.main.Models.ECS.Removal;

import java.util.ArrayList;

public class Removal_Activity {
    private String UserCellNo;

    private String CommentsReason;

    private String LocationID;

    private String ActivityID;

    private String SubActivityID;

    /**
     * The field has the same name as its type. Where an expression is expected, the name resolves
     * to this field, and in type positions such as the getter's return type it still means the
     * class.
     */
    private ObjSeviceDetail ObjSeviceDetail;

    private String ExtendedWarranty;

    private String ActivityName;

    /**
     * Stays null until setDtVehiclesiDAndExtended is called, because the class never creates an
     * empty list itself.
     */
    private ArrayList<DtVehiclesiDAndExtended> dtVehiclesiDAndExtended;

    public String getUserCellNo ()
    {
        return UserCellNo;
    }

    public String getCommentsReason ()
    {
        return CommentsReason;
    }

    public String getLocationID ()
    {
        return LocationID;
    }

    public String getActivityID ()
    {
        return ActivityID;
    }

    public String getSubActivityID ()
    {
        return SubActivityID;
    }

    public ObjSeviceDetail getObjSeviceDetail ()
    {
        return ObjSeviceDetail;
    }

    public String getExtendedWarranty ()
    {
        return ExtendedWarranty;
    }

    public String getActivityName ()
    {
        return ActivityName;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing entries through the result
     * changes this object.
     */
    public ArrayList<DtVehiclesiDAndExtended> getDtVehiclesiDAndExtended ()
    {
        return dtVehiclesiDAndExtended;
    }

    public void setUserCellNo (String UserCellNo)
    {
        this.UserCellNo = UserCellNo;
    }

    public void setCommentsReason (String CommentsReason)
    {
        this.CommentsReason = CommentsReason;
    }

    public void setLocationID (String LocationID)
    {
        this.LocationID = LocationID;
    }

    public void setActivityID (String ActivityID)
    {
        this.ActivityID = ActivityID;
    }

    public void setSubActivityID (String SubActivityID)
    {
        this.SubActivityID = SubActivityID;
    }

    public void setObjSeviceDetail (ObjSeviceDetail objSeviceDetail)
    {
        this.ObjSeviceDetail = objSeviceDetail;
    }

    public void setExtendedWarranty (String ExtendedWarranty)
    {
        this.ExtendedWarranty = ExtendedWarranty;
    }

    public void setActivityName (String ActivityName)
    {
        this.ActivityName = ActivityName;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list also show
     * up here.
     */
    public void setDtVehiclesiDAndExtended (ArrayList<DtVehiclesiDAndExtended> dtVehiclesiDAndExtended)
    {
        this.dtVehiclesiDAndExtended = dtVehiclesiDAndExtended;
    }

    /**
     * ObjSeviceDetail and the list expand through their own toString methods, so each vehicle
     * entry appears as ClassPojo [...] inside the list's square brackets, and a null part prints
     * as null.
     */
    @Override
    public String toString()
    {
        return "ClassPojo [UserCellNo = "+UserCellNo+", CommentsReason = "+CommentsReason+", LocationID = "+LocationID+", ActivityID = "+ActivityID+", SubActivityID = "+SubActivityID+", ObjSeviceDetail = "+ObjSeviceDetail+", ExtendedWarranty = "+ExtendedWarranty+", ActivityName = "+ActivityName+", dtVehiclesiDAndExtended = "+dtVehiclesiDAndExtended+"]";
    }
}
