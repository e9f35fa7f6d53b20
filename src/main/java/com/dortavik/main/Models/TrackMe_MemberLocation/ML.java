/*
 * Carries one member's latest location entry: name, group, picture link, place text, coordinates,
 * speed, battery level and status, read and written through plain getters and setters.
 * MemberLocation holds a list of these entries.
 */
package com.dortavik.main.Models.TrackMe_MemberLocation;

public class ML
{
	private String AddOn;

	/**
	 * Whole-number battery level; it reads 0 when never set, since an int cannot be null.
	 */
	private int BatteryValue;

	private String Group_Name;

	/**
	 * Latitude and Longitude are primitives, so an entry that was never given a position reads
	 * 0.0, 0.0 rather than null.
	 */
	private double Latitude;

	private double Longitude;

	private String Name;

	private String PicUrl;

	private String Place;

	private double Speed;

	private String Status;

	public String getAddOn ()
	{
		return AddOn;
	}

	public int getBateryValue()
	{
		return BatteryValue;
	}

	public String getGroup_Name ()
	{
		return Group_Name;
	}

	public double getLatitude ()
	{
		return Latitude;
	}

	public double getLongitude ()
	{
		return Longitude;
	}

	public String getName ()
	{
		return Name;
	}

	public String getPicUrl ()
	{
		return PicUrl;
	}

	public String getPlace ()
	{
		return Place;
	}


	public double getSpeed()
	{
		return Speed;
	}

	public String getStatus ()
	{
		return Status;
	}

	public void setAddOn (String AddOn)
	{
		this.AddOn = AddOn;
	}

	public void setBatteryValue (int BatteryValue)
	{
		this.BatteryValue = BatteryValue;
	}

	public void setGroup_Name (String Group_Name)
	{
		this.Group_Name = Group_Name;
	}

	public void setLatitude (double Latitude)
	{
		this.Latitude = Latitude;
	}

	public void setLongitude (double Longitude)
	{
		this.Longitude = Longitude;
	}

	public void setName (String Name)
	{
		this.Name = Name;
	}

	public void setPicUrl (String PicUrl)
	{
		this.PicUrl = PicUrl;
	}

	public void setPlace (String Place)
	{
		this.Place = Place;
	}

	public void setSpeed(double Speed)
	{
		this.Speed = Speed;
	}

	public void setStatus (String Status)
	{
		this.Status = Status;
	}

	@Override
	public String toString()
	{
		// Prints name, place, add-on text, coordinates, group and picture link only, so a logged
		// entry does not show speed, battery or status.
		return "ClassPojo [Name = "+Name+", Place = "+Place+", AddOn = "+AddOn+", Latitude = "+Latitude+", Group_Name = "+Group_Name+", Longitude = "+Longitude+", PicUrl = "+PicUrl+"]";
	}
}
