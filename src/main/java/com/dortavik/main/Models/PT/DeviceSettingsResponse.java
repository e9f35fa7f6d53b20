/*
 * Wraps a settings reply: loginStatus and successStatus as Strings plus one DeviceData under data,
 * which stays null until setData is called, so a chained call such as getData().getReboot() needs
 * a null check on getData first.
 */
package com.dortavik.main.Models.PT;

public class DeviceSettingsResponse {
private String loginStatus;
private DeviceData data;
private String successStatus;

    public DeviceData getData() {
        return data;
    }

    public String getLoginStatus() {
        return loginStatus;
    }

    public String getSuccessStatus() {
        return successStatus;
    }

    public void setData(DeviceData data) {
        this.data = data;
    }

    public void setLoginStatus(String loginStatus) {
        this.loginStatus = loginStatus;
    }
    public void setSuccessStatus(String successStatus) {
        this.successStatus = successStatus;
    }

}
