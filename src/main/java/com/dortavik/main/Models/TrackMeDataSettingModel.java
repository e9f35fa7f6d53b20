/*
 * Keeps a data filter and day, week and month settings in four public string fields; they can be
 * used directly or through accessors that read and write the same fields.
 */
package com.dortavik.main.Models;

public class TrackMeDataSettingModel {
    /**
     * No default is assigned, so each setting stays null until set, and nothing limits which
     * values are stored.
     */
    public String datafilter;
    public String daySetting;
    public String monthSetting;
    public String weekSetting;

    public String getDaySetting() {
        return daySetting;
    }

    public String getMonthSetting() {
        return monthSetting;
    }

    public String getWeekSetting() {
        return weekSetting;
    }

    public String getdatafilter() {
        return datafilter;
    }

    public void setDaySetting(String daySetting) {
        this.daySetting = daySetting;
    }

    public void setMonthSetting(String monthSetting) {
        this.monthSetting = monthSetting;
    }

    public void setWeekSetting(String weekSetting) {
        this.weekSetting = weekSetting;
    }

    public void setdatafilter(String datafilter) {
        this.datafilter = datafilter;
    }
}
