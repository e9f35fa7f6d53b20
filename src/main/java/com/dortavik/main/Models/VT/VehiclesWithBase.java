/*
 * Wraps an ArrayList of GetVRNListFromContactResult with a getter, a setter and a toString that
 * embeds the list's toString, printing "null" when unset.
 */
package com.dortavik.main.Models.VT;

import java.util.ArrayList;

public class VehiclesWithBase {
    public ArrayList<GetVRNListFromContactResult> getGetVRNListFromContactResult() {
        return GetVRNListFromContactResult;
    }

    /**
     * The setter takes ArrayList, not List, so a caller holding another List type must copy it
     * into an ArrayList first.
     */
    public void setGetVRNListFromContactResult(ArrayList<GetVRNListFromContactResult> GetVRNListFromContactResult) {
        this.GetVRNListFromContactResult = GetVRNListFromContactResult;
    }

    @Override
    public String toString() {
        return "ClassPojo [GetVRNListFromContactResult = " + GetVRNListFromContactResult + "]";
    }
    private ArrayList<GetVRNListFromContactResult> GetVRNListFromContactResult;

}
