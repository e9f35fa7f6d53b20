/*
 * Carries the latest app version for iOS and Android, when it was updated, and whether an update
 * is forced, all as strings.
 */
package com.dortavik.main.Models;

public class CheckCurrentVersionModel {


    /**
     * Versions are strings, and comparing them as text ranks "10" before "9", so ordering them
     * needs the parts read as numbers.
     */
    private String IOSVersion;
    private String AndroidVersion;
    private String UpdatedOn;
    /**
     * A text flag rather than a boolean; any check of it has to compare strings.
     */
    private String IsForceUpdate;

    public String getIOSVersion() {
        return IOSVersion;
    }

    public void setIOSVersion(String IOSVersion) {
        this.IOSVersion = IOSVersion;
    }

    public String getAndroidVersion() {
        return AndroidVersion;
    }

    public void setAndroidVersion(String AndroidVersion) {
        this.AndroidVersion = AndroidVersion;
    }

    public String getUpdatedOn() {
        return UpdatedOn;
    }

    public void setUpdatedOn(String UpdatedOn) {
        this.UpdatedOn = UpdatedOn;
    }

    public String getIsForceUpdate() {
        return IsForceUpdate;
    }

    public void setIsForceUpdate(String IsForceUpdate) {
        this.IsForceUpdate = IsForceUpdate;
    }

    @Override
    public String toString() {
        return "ClassPojo [IOSVersion = " + IOSVersion + ", AndroidVersion = " + AndroidVersion + ", UpdatedOn = " + UpdatedOn + ", IsForceUpdate = " + IsForceUpdate + "]";
    }
}
