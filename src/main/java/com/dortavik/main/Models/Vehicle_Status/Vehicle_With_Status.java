/*
 * Holds the list of last-location records for a set of vehicles; the getter returns the stored
 * list itself, which stays null until the setter is called.
 */
package com.dortavik.main.Models.Vehicle_Status;

import java.util.List;

public class Vehicle_With_Status {
    private List<GetLastLocationResult> GetLastLocationResult;
    public List<GetLastLocationResult> getGetLastLocationResult(){
        return this.GetLastLocationResult;
    }
    public void setGetLastLocationResult(List<GetLastLocationResult> GetLastLocationResult){
        this.GetLastLocationResult =  GetLastLocationResult;
    }
}
