/*
 * Holds one tracker's record as nine String properties, each read and written through a matching
 * getter and setter that store the value as given, so any field stays null until it is set.
 * GetAllPtDevicesResult carries a list of these. toString returns only trackerName, so wherever a
 * Data object is turned into text, just the tracker's name shows.
 */
package com.dortavik.main.Models.PT;

public class Data {
    /**
     * IsSecUser and mailEnabled are typed String, not boolean, and nothing here parses them, so
     * callers must interpret their text themselves.
     */
    private String IsSecUser;
    private String DeviceType;
    private String trackerId;
    private String carmodelId;
    private String mailEnabled;
    /**
     * trackerIMEI and simNumber are Strings, so leading zeros and long digit runs are kept exactly
     * as given instead of being changed by numeric conversion.
     */
    private String trackerIMEI;
    private String simNumber;
    private String userId;
    private String trackerName;

    public String getCarmodelId ()
    {
        return carmodelId;
    }

    public String getDeviceType ()
    {
        return DeviceType;
    }

    public String getIsSecUser ()
    {
        return IsSecUser;
    }

    public String getMailEnabled ()
    {
        return mailEnabled;
    }

    public String getSimNumber ()
    {
        return simNumber;
    }

    public String getTrackerIMEI ()
    {
        return trackerIMEI;
    }

    public String getTrackerId ()
    {
        return trackerId;
    }

    public String getTrackerName ()
    {
        return trackerName;
    }

    public String getUserId ()
    {
        return userId;
    }

    public void setCarmodelId (String carmodelId)
    {
        this.carmodelId = carmodelId;
    }

    public void setDeviceType (String DeviceType)
    {
        this.DeviceType = DeviceType;
    }

    public void setIsSecUser (String IsSecUser)
    {
        this.IsSecUser = IsSecUser;
    }

    public void setMailEnabled (String mailEnabled)
    {
        this.mailEnabled = mailEnabled;
    }

    public void setSimNumber (String simNumber)
    {
        this.simNumber = simNumber;
    }

    public void setTrackerIMEI (String trackerIMEI)
    {
        this.trackerIMEI = trackerIMEI;
    }

    public void setTrackerId (String trackerId)
    {
        this.trackerId = trackerId;
    }

    public void setTrackerName (String trackerName)
    {
        this.trackerName = trackerName;
    }

    public void setUserId (String userId)
    {
        this.userId = userId;
    }

    @Override
    public String toString()
    {
        // Returns the name alone, null if it was never set; concatenating a null name into another
        // string gives the text "null".
        return trackerName;
    }
}
