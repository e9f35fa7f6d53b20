/*
 * Wraps a List of GetVRNListResult with a getter, a setter and a toString that embeds the list's
 * own toString, printing "null" when the list is unset.
 */
package com.dortavik.main.Models.VT;

import java.util.List;

public class VehicleList {
    public List<GetVRNListResult> getGetVRNListResult() {
        return GetVRNListResult;
    }

    public void setGetVRNListResult(List<GetVRNListResult> GetVRNListResult) {
        this.GetVRNListResult = GetVRNListResult;
    }

    @Override
    public String toString() {
        return "ClassPojo [GetVRNListResult = " + GetVRNListResult + "]";
    }
    /**
     * The field shares its name with its element type, and Java keeps type and variable names
     * apart, so both resolve.
     */
    private List<GetVRNListResult> GetVRNListResult;

}
