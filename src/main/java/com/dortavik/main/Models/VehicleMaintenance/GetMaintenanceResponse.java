/*
 * Top-level response that holds the list of maintenance records read from the JSON key
 * GetPeriodicMaintenanceDataResult.
 */
package com.dortavik.main.Models.VehicleMaintenance;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetMaintenanceResponse {

        /**
         * Starts null and stays null when the key is absent from the JSON, so callers must check
         * for null before iterating.
         */
        @Expose
        @SerializedName("GetPeriodicMaintenanceDataResult")
        private List<GetPeriodicMaintenanceDataResult> getPeriodicMaintenanceDataResult = null;

    public List<GetPeriodicMaintenanceDataResult> getGetPeriodicMaintenanceDataResult() {
        return getPeriodicMaintenanceDataResult;
    }

    public void setGetPeriodicMaintenanceDataResult(List<GetPeriodicMaintenanceDataResult> getPeriodicMaintenanceDataResult) {
        this.getPeriodicMaintenanceDataResult = getPeriodicMaintenanceDataResult;
    }
}
