/*
 * Describes the last reported state of one vehicle: registration, report time, reporting status,
 * status text, location text, speed and coordinates. Get_Multi_Vehicle_Loc keeps a list of these.
 */
package com.dortavik.main.Models.VT;

public class GetLastLocMultiVRNSResult
{
	private String LastReportingDateTime;

	/**
	 * Coordinates are boxed Double, so a missing value stays null. Assigning getLatitude() to a
	 * double unboxes it and throws NullPointerException when the value is unset.
	 */
	private Double Latitude;

	private String Location;

	private Double Longitude;

	private String Registration_No;
	private String statustext;

	private String Reporting_Status;

	/**
	 * Speed is text, unlike the Double coordinates.
	 */
	private String Speed;

	public String getLastReportingDateTime ()
	{
		return LastReportingDateTime;
	}

	public Double getLatitude ()
	{
		return Latitude;
	}

	public String getLocation ()
	{
		return Location;
	}

	public Double getLongitude ()
	{
		return Longitude;
	}

	public String getRegistration_No ()
	{
		return Registration_No;
	}

	public String getReporting_Status()
	{
		return Reporting_Status;
	}

	public String getStatustext ()
	{
		return statustext;
	}

	public String getSpeed ()
	{
		return Speed;
	}



	public void setLastReportingDateTime (String LastReportingDateTime)
	{
		this.LastReportingDateTime = LastReportingDateTime;
	}

	public void setLatitude (Double Latitude)
	{
		this.Latitude = Latitude;
	}

	public void setLocation (String Location)
	{
		this.Location = Location;
	}

	public void setLongitude (Double Longitude)
	{
		this.Longitude = Longitude;
	}

	public void setRegistration_No (String Registration_No)
	{
		this.Registration_No = Registration_No;
	}

	public void setReporting_Status(String Reporting_Status)
	{
		this.Reporting_Status = Reporting_Status;
	}

	public void setStatustext (String statustext)
	{
		this.statustext = statustext;
	}

}
