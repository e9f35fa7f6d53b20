/*
 * Holds one detail row for a vehicle's driving score: registration, GPS time, latitude and
 * longitude, location text, speed, distance driven and status text. Every field is text, including
 * coordinates, speed and distance, so a caller that wants numbers has to parse them and must deal
 * with null for any field never set.
 */
package com.dortavik.main.Models.VT;

public class DriverScoreboardDetailModel
{
	private String GpsDateTime;

	private String Lat;

	private String Lng;

	private String kmDrive;
	private String Location;

	private String Reg;

	private String Speed;

	private String StatusText;


	public String getGpsDateTime ()
	{
		return GpsDateTime;
	}

	public String getKmDrive()
	{
		return kmDrive;
	}

	public String getLat ()
	{
		return Lat;
	}

	public String getLng ()
	{
		return Lng;
	}

	public String getLocation()
	{
		return Location;
	}

	public String getReg ()
	{
		return Reg;
	}

	public String getSpeed ()
	{
		return Speed;
	}

	public String getStatusText ()
	{
		return StatusText;
	}

	public void setGpsDateTime (String GpsDateTime)
	{
		this.GpsDateTime = GpsDateTime;
	}

	public void setKmDrive(String kmDrive)
	{
		this.kmDrive = kmDrive;
	}

	public void setLat (String Lat)
	{
		this.Lat = Lat;
	}

	public void setLng (String Lng)
	{
		this.Lng = Lng;
	}

	public void setLocation(String Location)
	{
		this.Location = Location;
	}

	public void setReg (String Reg)
	{
		this.Reg = Reg;
	}

	public void setSpeed (String Speed)
	{
		this.Speed = Speed;
	}

	public void setStatusText (String StatusText)
	{
		this.StatusText = StatusText;
	}

}
