/*
 * Holds one DateTime and one Maxspeed, bound through Gson's @SerializedName to JSON keys of the
 * same names, and kept as text with no date or number parsing.
 */
package com.dortavik.main.Models.VT;

import com.google.gson.annotations.SerializedName;

public class SpeedReportDataModel {
    public String getDateTime() {
        return DateTime;
    }

    public String getMaxspeed() {
        return Maxspeed;
    }

    @SerializedName(value = "DateTime")
    private String DateTime;

    @SerializedName(value = "Maxspeed")
    private String Maxspeed;

    public void setDateTime(String dateTime) {
        DateTime = dateTime;
    }

    public void setMaxspeed(String maxspeed) {
        Maxspeed = maxspeed;
    }
}
