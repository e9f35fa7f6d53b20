/*
 * Wraps a list of GetBatteryTemperTypesResult entries in a single field with a getter and setter.
 * The list is null until set and is returned as is.
 */
package com.dortavik.main.Models.VT;

import java.util.ArrayList;

public class GetBatteryTemperTypes
{
	private ArrayList<GetBatteryTemperTypesResult> GetBatteryTemperTypesResult;

	public ArrayList<GetBatteryTemperTypesResult> getGetBatteryTemperTypesResult() {
		return GetBatteryTemperTypesResult;
	}

	public void setGetBatteryTemperTypesResult(ArrayList<GetBatteryTemperTypesResult> GetBatteryTemperTypesResult) {
		this.GetBatteryTemperTypesResult = GetBatteryTemperTypesResult;
	}
}
