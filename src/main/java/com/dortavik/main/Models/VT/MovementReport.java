/*
 * Wraps the list of GetMovementReportResult points in one field. toString embeds the list, so each
 * point is printed by its own toString.
 */
package com.dortavik.main.Models.VT;

import java.util.ArrayList;

public class MovementReport
{
	private ArrayList<GetMovementReportResult> GetMovementReportResult;

	public ArrayList<GetMovementReportResult> getGetMovementReportResult() {
		return GetMovementReportResult;
	}

	public void setGetMovementReportResult(ArrayList<GetMovementReportResult> GetMovementReportResult) {
		this.GetMovementReportResult = GetMovementReportResult;
	}

	@Override
	public String toString()
	{
		return "ClassPojo [GetMovementReportResult = "+GetMovementReportResult+"]";
	}

}
