/*
 * Holds one notification: text, an image link and an add-on date, as public fields that are also
 * reachable through getters and setters. There are no checks and no defaults beyond null.
 */
package com.dortavik.main.Models.VT;

public class Notification
{
	public String ImageUrl;

	public String NotifyAddOnDate;

	public String NotifyText;

	public String getImageUrl ()
	{
		return ImageUrl;
	}

	public String getNotifyAddOnDate ()
	{
		return NotifyAddOnDate;
	}

	public String getNotifyText ()
	{
		return NotifyText;
	}

	public void setImageUrl (String ImageUrl)
	{
		this.ImageUrl = ImageUrl;
	}

	public void setNotifyAddOnDate (String NotifyAddOnDate)
	{
		this.NotifyAddOnDate = NotifyAddOnDate;
	}

	public void setNotifyText (String NotifyText)
	{
		this.NotifyText = NotifyText;
	}

}
