/*
 * Carries eight strings: a user identifier, the operating system and its version, a region, the
 * device make and model, and the app version and version code. Each field is null until set, and
 * the setters accept any value. Callers that compare versions must parse the text themselves.
 */
package com.dortavik.main.Models;

public class UserAgentModel {
    private String User_Identification;

    private String OS_Version;

    private String OS;

    private String Region;

    /**
     * The version code is text, so comparing two codes as strings puts "10" before "9"; parse them
     * to numbers first.
     */
    private String AppVersionCode;

    private String Make;

    private String Model;

    private String AppVersion;

    public String getUser_Identification() {
        return User_Identification;
    }

    public String getOS_Version() {
        return OS_Version;
    }

    public String getOS() {
        return OS;
    }

    public String getRegion() {
        return Region;
    }

    public String getAppVersionCode() {
        return AppVersionCode;
    }

    public String getMake() {
        return Make;
    }

    public String getModel() {
        return Model;
    }

    public String getAppVersion() {
        return AppVersion;
    }

    public void setUser_Identification(String user_Identification) {
        User_Identification = user_Identification;
    }

    public void setOS_Version(String OS_Version) {
        this.OS_Version = OS_Version;
    }

    public void setOS(String OS) {
        this.OS = OS;
    }

    public void setRegion(String region) {
        Region = region;
    }

    public void setAppVersionCode(String appVersionCode) {
        AppVersionCode = appVersionCode;
    }

    public void setMake(String make) {
        Make = make;
    }

    public void setModel(String model) {
        Model = model;
    }

    public void setAppVersion(String appVersion) {
        AppVersion = appVersion;
    }
}
