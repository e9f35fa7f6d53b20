/*
 * Describes one vehicle in a contact's vehicle list: registration with and without base, serial
 * number, package and analytic add-on flags as text, and the removal portal flag. toString returns
 * only RegNo, so anything that renders these objects through toString shows registrations.
 */
package com.dortavik.main.Models.VT;

public class GetVRNListFromContactResult
{
	private String HasVehicleAnalyticAddOn;

	/**
	 * 1 when the vehicle is on the removal portal (payment due).
	 */
	private int OnRemovalPortal;

	private String IsHavingPackage;

	private String RegNo;

	private String RegNoWithBase;

	private String Sno;

	public String getHasVehicleAnalyticAddOn ()
	{
		return HasVehicleAnalyticAddOn;
	}

	public String getIsHavingPackage ()
	{
		return IsHavingPackage;
	}

	/**
	 * Reads 0 when the flag was never set, since an int cannot be null.
	 */
	public int getOnRemovalPortal ()
	{
		return OnRemovalPortal;
	}

	public String getRegNo ()
	{
		return RegNo;
	}

	public String getRegNoWithBase ()
	{
		return RegNoWithBase;
	}

	public String getSno ()
	{
		return Sno;
	}

	public void setHasVehicleAnalyticAddOn (String HasVehicleAnalyticAddOn)
	{
		this.HasVehicleAnalyticAddOn = HasVehicleAnalyticAddOn;
	}

	public void setIsHavingPackage (String IsHavingPackage)
	{
		this.IsHavingPackage = IsHavingPackage;
	}

	public void setRegNo (String RegNo)
	{
		this.RegNo = RegNo;
	}

	public void setRegNoWithBase (String RegNoWithBase)
	{
		this.RegNoWithBase = RegNoWithBase;
	}

	public void setSno (String Sno)
	{
		this.Sno = Sno;
	}

	@Override
	public String toString() {
		return RegNo;
	}
}
