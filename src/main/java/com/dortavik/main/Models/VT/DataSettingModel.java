/*
 * Holds three text settings, a day setting, a week setting and a data filter. Each is a public
 * field and can also be read or written through its getter and setter.
 */
package com.dortavik.main.Models.VT;

public class DataSettingModel {
    public String daySetting;

    public String weekSetting;

    public  String datafilter;

    public String getDaySetting() {
        return daySetting;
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

    public void setWeekSetting(String weekSetting) {
        this.weekSetting = weekSetting;
    }

    public void setdatafilter(String dataremaining) {
        this.datafilter = dataremaining;
    }
}
