/*
 * Gson data holder for two Integer counts read from the JSON keys "consumed" and "Refuel", matched
 * by exact case. A missing key leaves its field null, so unboxing a getter's result can throw
 * NullPointerException.
 */
package com.dortavik.main.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FuelReportResponse {

    @SerializedName("consumed")
    @Expose
    private Integer consumed;
    @SerializedName("Refuel")
    @Expose
    private Integer refuel;

    public Integer getConsumed() {
        return consumed;
    }

    public Integer getRefuel() {
        return refuel;
    }

    public void setConsumed(Integer consumed) {
        this.consumed = consumed;
    }

    public void setRefuel(Integer refuel) {
        this.refuel = refuel;
    }
}
