package com.dortavik.main.Models.VehicleMaintenance;

import java.util.List;

import v8.a_2;
import v8.c_2;

public class GetMaintenanceResponse {

        /**
         * This starts as null, so the getter returns null, not an empty list, when nothing was
         * set. Check for null before iterating.
         */
        @a_2
        @c_2("GetPeriodicMaintenanceDataResult")
        private List<GetPeriodicMaintenanceDataResult> getPeriodicMaintenanceDataResult = null;

    public List<GetPeriodicMaintenanceDataResult> getGetPeriodicMaintenanceDataResult() {
        return getPeriodicMaintenanceDataResult;
    }

    public void setGetPeriodicMaintenanceDataResult(List<GetPeriodicMaintenanceDataResult> getPeriodicMaintenanceDataResult) {
        this.getPeriodicMaintenanceDataResult = getPeriodicMaintenanceDataResult;
    }
}
