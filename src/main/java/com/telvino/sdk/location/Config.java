/*
 * Holds location permission and settings preferences in a lazily created singleton that is shared
 * process-wide. FusedLocationHelper reads it through config() each time it decides whether to
 * request permissions, show the reason dialog or check device location settings. The setters
 * return this so calls can be chained.
 */
package com.telvino.sdk.location;

import com.telvino.sdk.utils.StringUtils;

public class Config {
    private static Config mInstance = null;
    /**
     * All three switches default to true, so permission requests, the reason dialog and settings
     * checks are on until turned off.
     */
    private boolean enablePermissionRequestIfDenied = true;
    private boolean enableReasonDialog = true;
    private String reasonDialogTitle = "Permission Required";
    private String reasonDialogText = "Permission is necessarily required to perform the map functions, Go to App Settings > Permissions > Switch on Location Permission";
    private boolean enableLocationSettings = true;

    /**
     * Every caller gets the same instance, so settings made through one helper apply to every
     * helper.
     */
    static Config getInstance() {
        if (mInstance == null) {
            mInstance = new Config();
        }
        return mInstance;
    }

    String getReasonDialogText() {
        return reasonDialogText;
    }

    String getReasonDialogTitle() {
        return reasonDialogTitle;
    }

    public boolean isLocationSettings() {
        return enableLocationSettings;
    }

    boolean isPermissionReasonDialog() {
        return enableReasonDialog;
    }

    public boolean isPermissionRequestIfDenied() {
        return enablePermissionRequestIfDenied;
    }

    public Config setLocationSettings(boolean pLocationSettings) {
        enableLocationSettings = pLocationSettings;
        return this;
    }

    public Config setPermissionReasonDialog(boolean pReasonDialog) {
        enableReasonDialog = pReasonDialog;
        return this;
    }

    /**
     * When StringUtils.isValidString accepts the text, the reason dialog is also switched on.
     * Title and text are stored either way, so rejected text still replaces the defaults but
     * leaves the enable flag as it was.
     */
    public Config setPermissionReasonDialogContent(String pDialogTitle, String pDialogText) {
        if (StringUtils.isValidString(pDialogText)) {
            setPermissionReasonDialog(true);
        }
        reasonDialogTitle = pDialogTitle;
        reasonDialogText = pDialogText;
        return this;
    }

    /**
     * Read by FusedLocationHelper.getLastLocation() to decide whether a missing permission
     * triggers a runtime request.
     */
    public Config setPermissionRequestIfDenied(boolean pPermissionRequestIfDenied) {
        enablePermissionRequestIfDenied = pPermissionRequestIfDenied;
        return this;
    }
}
