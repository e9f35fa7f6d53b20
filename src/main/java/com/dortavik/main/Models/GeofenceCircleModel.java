/*
 * Holds one geofence circle's details as nine strings, all set by the constructor and each read or
 * replaced through its own getter and setter. Radius, latitude and longitude stay text, so callers
 * must parse them before doing math. toString builds a one-line dump of the values.
 */
package com.dortavik.main.Models;

public class GeofenceCircleModel {
    private String ID,PlaceName,Radius,Type,SocialID,Requester_SocialID;
    private String Latitude,Longitude,GroupId;
    /**
     * Every parameter is a String, so passing arguments in the wrong order (for example latitude
     * and longitude swapped) still compiles and silently stores them in the wrong fields.
     */
    public GeofenceCircleModel(String ID, String placeName, String radius, String type, String socialID, String requester_SocialID, String latitude, String longitude, String groupId)

    {
        this.ID=ID;
        this.PlaceName = placeName;
        this.Radius = radius;
        this.Type = type;
        this.SocialID = socialID;
        this.Requester_SocialID = requester_SocialID;
        this.Latitude = latitude;
        this.Longitude = longitude;
        this.GroupId = groupId;
    }

    public String getGroupId ()
    {
        return GroupId;
    }


    public String getID() {
        return ID;
    }

    public String getLatitude() {
        return Latitude;
    }

    public String getLongitude() {
        return Longitude;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    /**
     * The parameter name differs from the field only in case, so the field can be assigned without
     * "this."
     */
    public void setLatitude(String latitude) {
        Latitude = latitude;
    }

    public void setLongitude(String longitude) {
        Longitude = longitude;
    }

    public void setGroupId (String GroupId)

    {
        this.GroupId = GroupId;
    }

    public String getPlaceName ()
    {
        return PlaceName;
    }

    public String getRadius ()
    {
        return Radius;
    }

    public String getRequester_SocialID ()
    {
        return Requester_SocialID;
    }

    public String getSocialID ()
    {
        return SocialID;
    }

    public String getType ()
    {
        return Type;
    }

    public void setPlaceName (String PlaceName)

    {
        this.PlaceName = PlaceName;
    }

    public void setRadius (String Radius)

    {
        this.Radius = Radius;
    }

    public void setRequester_SocialID (String Requester_SocialID)

    {
        this.Requester_SocialID = Requester_SocialID;
    }

    public void setSocialID (String SocialID)

    {
        this.SocialID = SocialID;
    }

    public void setType (String Type)

    {
        this.Type = Type;
    }

    @Override
    public String toString()
    {
        // Leaves out ID and labels the output "ClassPojo", so two circles that differ only by ID
        // print the same.
        return "ClassPojo [PlaceName = "+PlaceName+", Radius = "+Radius+", Type = "+Type+", SocialID = "+SocialID+", Requester_SocialID = "+Requester_SocialID+", Latitude = "+Latitude+", Longitude = "+Longitude+", GroupId = "+GroupId+"]";
    }
}
