package com.dortavik.main.Models.PT;

/**
 * One history point handed from PT_History to PT_Mapping as Gson JSON: position and marker
 * snippet text.
 */
public class PT_General_Model {
    private double latitude;

    private double longitude;

    private String title;

    public double getLatitude ()
    {
        return latitude;
    }

    public void setLatitude (double latitude)
    {
        this.latitude = latitude;
    }

    public double getLongitude ()
    {
        return longitude;
    }

    public void setLongitude (double longitude)
    {
        this.longitude = longitude;
    }

    public String getTitle ()
    {
        return title;
    }

    public void setTitle (String title)
    {
        this.title = title;
    }
}
