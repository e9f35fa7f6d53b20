/*
 * Wraps a single InDeviceTokenResult in one field with a getter and setter; it is null until set.
 */
package com.dortavik.main.Models.VT;

public class InsertDeviceToken
{
	private InDeviceTokenResult InDeviceTokenResult;

	public InDeviceTokenResult getInDeviceTokenResult ()
	{
		return InDeviceTokenResult;
	}

	public void setInDeviceTokenResult (InDeviceTokenResult InDeviceTokenResult)
	{
		this.InDeviceTokenResult = InDeviceTokenResult;
	}

}
