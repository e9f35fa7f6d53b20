/*
 * Gathers everything an installation request sends in one object: who the user is and who to
 * contact, whether the vehicle is leased, sponsored or registered, primary and secondary users,
 * the chosen package and request sub-type, a list of AmountPayable lines and one nested
 * VehicleDetail. All of its eighteen fields are private and reached through matching getters and
 * setters that store and return values unchanged. toString walks the whole tree, calling into the
 * nested objects' own toString methods.
 */
package com.dortavik.main.Models.ECS.Installation;

import java.util.ArrayList;

public class Installation_Submission {
    /**
     * An explicit no-argument constructor keeps an empty instance creatable even if other
     * constructors are added later; every field starts as null.
     */
    public Installation_Submission(){}
    private String PointOfContact;

    /**
     * The Is and If flags here are strings, not booleans, so whatever text a caller sets passes
     * through as is, and nothing reads them to decide which other fields must be filled.
     */
    private String IsLeasingCompany;

    private String PrimaUser;

    private String IfSecondaryUser;

    private String CorporateCompany;

    /**
     * Holds the registration page copy as a single string; nothing here checks its content.
     */
    private String CopyOfFirstPageOfVehicleRegistration;

    /**
     * LeasingCompanyId and LeasingId are kept separately; nothing ties either to IsLeasingCompany.
     */
    private String LeasingCompanyId;

    private String LeasingId;

    /**
     * This UserId is independent of VehicleDetail's own UserId field; no code keeps the two equal.
     */
    private String UserId;

    private String IfNewPrimaryUser;

    private String serviceDetail;

    /**
     * Secondary users are held in one string, not a list, so any way of packing several entries
     * into it is left to the caller.
     */
    private String SecondaryUsers;

    /**
     * The setter keeps the caller's list reference and the getter returns it, so both sides share
     * one list; it stays null until set.
     */
    private ArrayList<AmountPayable> AmountPayable;

    private String requestSubTypeId;

    private String IsRegisterVehicle;

    private String IfSponsoredByCompany;

    /**
     * Nested vehicle record, likewise shared by reference rather than copied.
     */
    private VehicleDetail VehicleDetail;

    private String PackageId;

    public String getPointOfContact ()
    {
        return PointOfContact;
    }

    public void setPointOfContact (String PointOfContact)
    {
        this.PointOfContact = PointOfContact;
    }

    public String getIsLeasingCompany ()
    {
        return IsLeasingCompany;
    }

    public void setIsLeasingCompany (String IsLeasingCompany)
    {
        this.IsLeasingCompany = IsLeasingCompany;
    }

    public String getPrimaUser ()
    {
        return PrimaUser;
    }

    public void setPrimaUser (String PrimaUser)
    {
        this.PrimaUser = PrimaUser;
    }

    public String getIfSecondaryUser ()
    {
        return IfSecondaryUser;
    }

    public void setIfSecondaryUser (String IfSecondaryUser)
    {
        this.IfSecondaryUser = IfSecondaryUser;
    }

    public String getCorporateCompany ()
    {
        return CorporateCompany;
    }

    public void setCorporateCompany (String CorporateCompany)
    {
        this.CorporateCompany = CorporateCompany;
    }

    public String getCopyOfFirstPageOfVehicleRegistration ()
    {
        return CopyOfFirstPageOfVehicleRegistration;
    }

    public void setCopyOfFirstPageOfVehicleRegistration (String CopyOfFirstPageOfVehicleRegistration)
    {
        this.CopyOfFirstPageOfVehicleRegistration = CopyOfFirstPageOfVehicleRegistration;
    }

    public String getLeasingCompanyId ()
    {
        return LeasingCompanyId;
    }

    public void setLeasingCompanyId (String LeasingCompanyId)
    {
        this.LeasingCompanyId = LeasingCompanyId;
    }

    public String getLeasingId ()
    {
        return LeasingId;
    }

    public void setLeasingId (String LeasingId)
    {
        this.LeasingId = LeasingId;
    }

    public String getUserId ()
    {
        return UserId;
    }

    public void setUserId (String UserId)
    {
        this.UserId = UserId;
    }

    public String getIfNewPrimaryUser ()
    {
        return IfNewPrimaryUser;
    }

    public void setIfNewPrimaryUser (String IfNewPrimaryUser)
    {
        this.IfNewPrimaryUser = IfNewPrimaryUser;
    }

    public String getServiceDetail ()
    {
        return serviceDetail;
    }

    public void setServiceDetail (String serviceDetail)
    {
        this.serviceDetail = serviceDetail;
    }

    public String getSecondaryUsers ()
    {
        return SecondaryUsers;
    }

    public void setSecondaryUsers (String SecondaryUsers)
    {
        this.SecondaryUsers = SecondaryUsers;
    }

    public ArrayList<AmountPayable> getAmountPayable ()
    {
        return AmountPayable;
    }

    public void setAmountPayable (ArrayList<AmountPayable> AmountPayable)
    {
        this.AmountPayable = AmountPayable;
    }

    public String getRequestSubTypeId ()
    {
        return requestSubTypeId;
    }

    public void setRequestSubTypeId (String requestSubTypeId)
    {
        this.requestSubTypeId = requestSubTypeId;
    }

    public String getIsRegisterVehicle ()
    {
        return IsRegisterVehicle;
    }

    public void setIsRegisterVehicle (String IsRegisterVehicle)
    {
        this.IsRegisterVehicle = IsRegisterVehicle;
    }

    public String getIfSponsoredByCompany ()
    {
        return IfSponsoredByCompany;
    }

    public void setIfSponsoredByCompany (String IfSponsoredByCompany)
    {
        this.IfSponsoredByCompany = IfSponsoredByCompany;
    }

    public VehicleDetail getVehicleDetail ()
    {
        return VehicleDetail;
    }

    public void setVehicleDetail (VehicleDetail VehicleDetail)
    {
        this.VehicleDetail = VehicleDetail;
    }

    public String getPackageId ()
    {
        return PackageId;
    }

    public void setPackageId (String PackageId)
    {
        this.PackageId = PackageId;
    }

    /**
     * Concatenates every field in declaration order; the AmountPayable list expands to each line's
     * ClassPojo text in brackets and VehicleDetail to its own full text, while unset fields show
     * as null.
     */
    @Override
    public String toString()
    {
        return "ClassPojo [PointOfContact = "+PointOfContact+", IsLeasingCompany = "+IsLeasingCompany+", PrimaUser = "+PrimaUser+", IfSecondaryUser = "+IfSecondaryUser+", CorporateCompany = "+CorporateCompany+", CopyOfFirstPageOfVehicleRegistration = "+CopyOfFirstPageOfVehicleRegistration+", LeasingCompanyId = "+LeasingCompanyId+", LeasingId = "+LeasingId+", UserId = "+UserId+", IfNewPrimaryUser = "+IfNewPrimaryUser+", serviceDetail = "+serviceDetail+", SecondaryUsers = "+SecondaryUsers+", AmountPayable = "+AmountPayable+", requestSubTypeId = "+requestSubTypeId+", IsRegisterVehicle = "+IsRegisterVehicle+", IfSponsoredByCompany = "+IfSponsoredByCompany+", VehicleDetail = "+ VehicleDetail +", PackageId = "+PackageId+"]";
    }
}
