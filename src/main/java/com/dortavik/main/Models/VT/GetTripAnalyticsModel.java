/*
 * Wraps a list of TripAnalyticsData entries in one field. The same list is stored and returned,
 * and it is null until set.
 */
package com.dortavik.main.Models.VT;

import java.util.List;

public class GetTripAnalyticsModel
{
	private List<TripAnalyticsData> TripAnalyticsData;

	public List<TripAnalyticsData> getTripAnalyticsData ()
	{
		return TripAnalyticsData;
	}

	public void setTripAnalyticsData (List<TripAnalyticsData> TripAnalyticsData)
	{
		this.TripAnalyticsData = TripAnalyticsData;
	}
}
