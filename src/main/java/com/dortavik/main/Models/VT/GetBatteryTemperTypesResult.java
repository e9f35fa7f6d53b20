package com.dortavik.main.Models.VT;

/**
 * One tamper type. toString returns Name, which the selection list shows.
 */
public class GetBatteryTemperTypesResult
{
	private String Id;

	private String Name;

	public String getId ()
	{
		return Id;
	}

	public String getName ()
	{
		return Name;
	}

	@Override
	public String toString() {
		return Name;
	}
}
