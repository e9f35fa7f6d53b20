/*
 * Holds a location history result: a LastSeen text value and a list of User_History points. Each
 * point carries coordinates, battery, speed and time.
 */
package com.dortavik.main.Models.TrackMe_MemberLocation;

import java.util.ArrayList;

public class GetHistoryTrackMeModel
{
	private String LastSeen;

	private ArrayList<User_History> User_History;

	public String getLastSeen ()
	{
		return LastSeen;
	}

	public void setLastSeen (String LastSeen)
	{
		this.LastSeen = LastSeen;
	}

	/**
	 * Returns the stored list itself, not a copy, so changes made through it change this model; it
	 * is null until set.
	 */
	public ArrayList<User_History> getUser_History ()
	{
		return User_History;
	}

	public void setUser_History (ArrayList<User_History> User_History)
	{
		this.User_History = User_History;
	}

	@Override
	public String toString()
	{
		return "ClassPojo [User_History = "+User_History+", LastSeen = "+LastSeen+"]";
	}
}
