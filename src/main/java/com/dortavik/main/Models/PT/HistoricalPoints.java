/*
 * Describes one point of a tracker's history: status, angle, Ts, time, address, miles, velocity,
 * time span and alarm as Strings, with latitude and longitude as doubles. PT2_Location_Model holds
 * a list of these points. toString prints all eleven fields in declaration order.
 */
package com.dortavik.main.Models.PT;

public class HistoricalPoints {
    private String Status;

    private String Angle;

    private String Ts;

    private String Time;

    private String Address;

    /**
     * Miles and Velocity are Strings, so any distance or speed arithmetic must parse them first;
     * nothing in this class does.
     */
    private String Miles;

    private String Velocity;

    /**
     * Latitude and Longitude are primitive doubles and read 0.0 when never set, while every String
     * field reads null.
     */
    private double Latitude;

    private double Longitude;

    private String TimeSpan;

    private String Alarm;

    public String getStatus ()
    {
        return Status;
    }

    public String getAngle ()
    {
        return Angle;
    }

    public String getTs ()
    {
        return Ts;
    }

    public String getTime ()
    {
        return Time;
    }

    public String getAddress ()
    {
        return Address;
    }

    public String getMiles ()
    {
        return Miles;
    }

    public String getVelocity ()
    {
        return Velocity;
    }

    public double getLatitude ()
    {
        return Latitude;
    }

    public double getLongitude ()
    {
        return Longitude;
    }

    public String getTimeSpan ()
    {
        return TimeSpan;
    }

    public String getAlarm ()
    {
        return Alarm;
    }

    /**
     * Each setter's parameter has the same name as its field, so the this. prefix is what makes
     * the assignment reach the field; without it the parameter would be assigned to itself and the
     * field would stay unchanged.
     */
    public void setStatus (String Status)
    {
        this.Status = Status;
    }

    public void setAngle (String Angle)
    {
        this.Angle = Angle;
    }

    public void setTs (String Ts)
    {
        this.Ts = Ts;
    }

    public void setTime (String Time)
    {
        this.Time = Time;
    }

    public void setAddress (String Address)
    {
        this.Address = Address;
    }

    public void setMiles (String Miles)
    {
        this.Miles = Miles;
    }

    public void setVelocity (String Velocity)
    {
        this.Velocity = Velocity;
    }

    public void setLatitude (double Latitude)
    {
        this.Latitude = Latitude;
    }

    public void setLongitude (double Longitude)
    {
        this.Longitude = Longitude;
    }

    public void setTimeSpan (String TimeSpan)
    {
        this.TimeSpan = TimeSpan;
    }

    public void setAlarm (String Alarm)
    {
        this.Alarm = Alarm;
    }

    @Override
    public String toString()
    {
        // An unset point prints its Strings as null and its coordinates as 0.0, for example
        // Latitude = 0.0.
        return "ClassPojo [Status = "+Status+", Angle = "+Angle+", Ts = "+Ts+", Time = "+Time+", Address = "+Address+", Miles = "+Miles+", Velocity = "+Velocity+", Latitude = "+Latitude+", Longitude = "+Longitude+", TimeSpan = "+TimeSpan+", Alarm = "+Alarm+"]";
    }

}
