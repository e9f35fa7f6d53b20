/*
 * Holds the reply to an update request: login status, message and success status, all kept as
 * Strings.
 */
package com.dortavik.main.Models.PT;

public class UpdateDeviceResponse {
    private String loginStatus;
    private String message;
    private String successStatus;

    public String getLoginStatus() {
        return loginStatus;
    }

    public String getMessage() {
        return message;
    }

    public String getSuccessStatus() {
        return successStatus;
    }

    public void setLoginStatus(String loginStatus) {
        this.loginStatus = loginStatus;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSuccessStatus(String successStatus) {
        this.successStatus = successStatus;
    }

    @Override
    public String toString()
    {
        // Only message and loginStatus are printed; successStatus must be read with its getter.
        return "ClassPojo [message = "+message+", loginStatus = "+loginStatus+"]";
    }
}
