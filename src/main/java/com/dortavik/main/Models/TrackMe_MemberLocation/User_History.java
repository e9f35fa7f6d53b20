/*
 * Describes one point in a member's location history: coordinates, place text, speed, battery,
 * status, SocialID and packet_datetime, all reached through plain getters and setters.
 * GetHistoryTrackMeModel holds a list of these points.
 */
package com.dortavik.main.Models.TrackMe_MemberLocation;

public class User_History
{
	/**
	 * Battery and speed are held as text here, unlike the numeric fields in ML. Callers must parse
	 * them before doing any arithmetic and must handle null or non-numeric text.
	 */
	private String BatteryValue;

	private double Latitude;

	private double Longitude;

	private String Place;

	private String SocialID;

	private String Speed;

	private String Status;

	/**
	 * Time of the reported point as unparsed text, kept exactly as it was set.
	 */
	private String packet_datetime;

	public String getBatteryValue ()
	{
		return BatteryValue;
	}

	public double getLatitude ()
	{
		return Latitude;
	}

	public double getLongitude ()
	{
		return Longitude;
	}

	public String getPacket_datetime ()
	{
		return packet_datetime;
	}

	public String getPlace ()
	{
		return Place;
	}

	public String getSocialID ()
	{
		return SocialID;
	}

	public String getSpeed ()
	{
		return Speed;
	}

	public String getStatus ()
	{
		return Status;
	}

	public void setBatteryValue (String BatteryValue)
	{
		this.BatteryValue = BatteryValue;
	}

	public void setLatitude (double Latitude)
	{
		this.Latitude = Latitude;
	}

	public void setLongitude (double Longitude)
	{
		this.Longitude = Longitude;
	}

	public void setPacket_datetime (String packet_datetime)
	{
		this.packet_datetime = packet_datetime;
	}

	public void setPlace (String Place)
	{
		this.Place = Place;
	}

	public void setSocialID (String SocialID)
	{
		this.SocialID = SocialID;
	}

	public void setSpeed (String Speed)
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
		return "ClassPojo [Status = "+Status+", Place = "+Place+", Speed = "+Speed+", SocialID = "+SocialID+", BatteryValue = "+BatteryValue+", packet_datetime = "+packet_datetime+", Latitude = "+Latitude+", Longitude = "+Longitude+"]";
	}

}
