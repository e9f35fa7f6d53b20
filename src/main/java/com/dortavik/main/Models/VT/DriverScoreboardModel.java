/*
 * Summarises a vehicle's driving score: counts of harsh acceleration, harsh braking, harsh
 * cornering and over-speed events, kilometres driven, registration, an ID and an add-on flag.
 * Values are stored and returned unchanged, with no checks.
 */
package com.dortavik.main.Models.VT;

public class DriverScoreboardModel
{
	/**
	 * The counts are text, not numbers, so totals or comparisons need parsing first. For example,
	 * when "3" and "12" are sorted as text, "12" comes first.
	 */
	private String CountHarshAcceleration;

	private String CountHarshBraking;

	private String CountHarshCornering;

	private String CountOverSpeed;

	private String ID;

	/**
	 * The flag is also text, so it must be compared as a string rather than read as a boolean.
	 */
	private String IsAddonActive;

	private String RegNo;

	private String kmDriven;

	public String getCountHarshAcceleration ()
	{
		return CountHarshAcceleration;
	}

	public String getCountHarshBraking ()
	{
		return CountHarshBraking;
	}

	public String getCountHarshCornering ()
	{
		return CountHarshCornering;
	}

	public String getCountOverSpeed ()
	{
		return CountOverSpeed;
	}

	public String getID ()
	{
		return ID;
	}

	public String getIsAddonActive ()
	{
		return IsAddonActive;
	}

	public String getKmDriven ()
	{
		return kmDriven;
	}

	public String getRegNo ()
	{
		return RegNo;
	}

	public void setCountHarshAcceleration (String CountHarshAcceleration)
	{
		this.CountHarshAcceleration = CountHarshAcceleration;
	}

	public void setCountHarshBraking (String CountHarshBraking)
	{
		this.CountHarshBraking = CountHarshBraking;
	}

	public void setCountHarshCornering (String CountHarshCornering)
	{
		this.CountHarshCornering = CountHarshCornering;
	}

	public void setCountOverSpeed (String CountOverSpeed)
	{
		this.CountOverSpeed = CountOverSpeed;
	}

	public void setID (String ID)
	{
		this.ID = ID;
	}

	public void setIsAddonActive (String IsAddonActive)
	{
		this.IsAddonActive = IsAddonActive;
	}

	public void setKmDriven (String kmDriven)
	{
		this.kmDriven = kmDriven;
	}

	public void setRegNo (String RegNo)
	{
		this.RegNo = RegNo;
	}
}
