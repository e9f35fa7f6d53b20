/*
 * Holds the result of a device token insert: status, message, and a primary contact's name and
 * email, with plain accessors. InsertDeviceToken wraps one of these results.
 */
package com.dortavik.main.Models.VT;

public class InDeviceTokenResult
{
	private String Message;

	private String PrimiryContactEmail;

	private String PrimiryContactName;

	private String Status;

	public String getMessage ()
	{
		return Message;
	}

	public String getPrimiryContactEmail ()
	{
		return PrimiryContactEmail;
	}

	public String getPrimiryContactName ()
	{
		return PrimiryContactName;
	}

	public String getStatus ()
	{
		return Status;
	}

	public void setMessage (String Message)
	{
		this.Message = Message;
	}

	public void setPrimiryContactEmail (String PrimiryContactEmail)
	{
		this.PrimiryContactEmail = PrimiryContactEmail;
	}

	public void setPrimiryContactName (String PrimiryContactName)
	{
		this.PrimiryContactName = PrimiryContactName;
	}

	public void setStatus (String Status)
	{
		this.Status = Status;
	}

	@Override
	public String toString()
	{
		// Prints every field, so a logged result includes the contact name and email.
		return "ClassPojo [Status = "+Status+", Message = "+Message+", PrimiryContactName = "+PrimiryContactName+", PrimiryContactEmail = "+PrimiryContactEmail+"]";
	}
}
