/*
 * Carries five plain string values, each with one getter and one setter that store whatever is
 * passed, including null, with no checks or conversion. Removal_Activity holds one instance, and
 * its toString embeds the output of this class's toString.
 */
package com.dortavik.main.Models.ECS.Removal;

public class ObjSeviceDetail {
    private String Address;

    private String AppointmentId;

    /**
     * CityId is kept as a String rather than a number, so no parsing happens here and any text is
     * accepted.
     */
    private String CityId;

    private String ContactNumber;

    private String ServiceType;

    public String getAddress ()
    {
        return Address;
    }

    public String getAppointmentId ()
    {
        return AppointmentId;
    }

    public String getCityId ()
    {
        return CityId;
    }

    public String getContactNumber ()
    {
        return ContactNumber;
    }

    public String getServiceType ()
    {
        return ServiceType;
    }

    public void setAddress (String Address)
    {
        this.Address = Address;
    }

    public void setAppointmentId (String AppointmentId)
    {
        this.AppointmentId = AppointmentId;
    }

    public void setCityId (String CityId)
    {
        this.CityId = CityId;
    }

    public void setContactNumber (String ContactNumber)
    {
        this.ContactNumber = ContactNumber;
    }

    public void setServiceType (String ServiceType)
    {
        this.ServiceType = ServiceType;
    }

    /**
     * Lists the fields in an order different from their declaration, starting with ContactNumber,
     * and null fields print as null.
     */
    @Override
    public String toString()
    {
        return "ClassPojo [ContactNumber = "+ContactNumber+", CityId = "+CityId+", Address = "+Address+", ServiceType = "+ServiceType+", AppointmentId = "+AppointmentId+"]";
    }
}
