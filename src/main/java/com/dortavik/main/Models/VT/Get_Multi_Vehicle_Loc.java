/*
 * Wraps a list of GetLastLocMultiVRNSResult entries in one field; the getter and setter pass the
 * same list in and out, and it is null until set.
 */
package com.dortavik.main.Models.VT;

import java.util.ArrayList;

public class Get_Multi_Vehicle_Loc
{
	private ArrayList<GetLastLocMultiVRNSResult> GetLastLocMultiVRNSResult;

	public ArrayList<GetLastLocMultiVRNSResult> getGetLastLocMultiVRNSResult() {
		return GetLastLocMultiVRNSResult;
	}

	public void setGetLastLocMultiVRNSResult(ArrayList<GetLastLocMultiVRNSResult> GetLastLocMultiVRNSResult) {
		this.GetLastLocMultiVRNSResult = GetLastLocMultiVRNSResult;
	}
}
