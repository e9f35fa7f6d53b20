package com.dortavik.main.Models;

/**
 * One nearby place shown in the map services bottom sheet: name, icon URL and position.
 */
public class Model_For_BottomSheet_MapServices {
    private String Name;

    private String ImageUrl;

    private double Latitude;

    private double Longitude;

    public String getName ()
    {
        return Name;
    }

    public void setName (String Name)
    {
        this.Name = Name;
    }

    public String getImageUrl ()
    {
        return ImageUrl;
    }

    public void setImageUrl (String ImageUrl)
    {
        this.ImageUrl = ImageUrl;
    }

    public void setLatitude (double Latitude)
    {
        this.Latitude = Latitude;
    }

    public void setLongitude (double Longitude)
    {
        this.Longitude = Longitude;
    }
}
