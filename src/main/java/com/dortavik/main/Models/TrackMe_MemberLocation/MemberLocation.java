/*
 * Wraps a member location response: a status text, a message text and a list of ML entries, each
 * holding one member's position, with getters and setters only.
 */
package com.dortavik.main.Models.TrackMe_MemberLocation;

import java.util.List;

public class MemberLocation
{
	private List<ML> ML;

	private String Msg;

	private String Status;

	public List<ML> getML() {
		return ML;
	}

	public String getMsg ()
	{
		return Msg;
	}

	public String getStatus ()
	{
		return Status;
	}

	public void setML(List<ML> ML) {
		this.ML = ML;
	}

	public void setMsg (String Msg)
	{
		this.Msg = Msg;
	}

	public void setStatus (String Status)
	{
		this.Status = Status;
	}

	@Override
	public String toString()
	{
		return "ClassPojo [Status = "+Status+", ML = "+ML+", Msg = "+Msg+"]";
	}

}
