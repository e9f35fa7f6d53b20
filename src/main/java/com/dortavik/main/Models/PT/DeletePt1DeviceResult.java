/*
 * Holds the reply to a delete request: a message, a login status and a success status, all kept as
 * plain Strings.
 */
package com.dortavik.main.Models.PT;

public class DeletePt1DeviceResult {
    /**
     * The field is Message while setMessage's parameter is message; the setter assigns without
     * this. and still reaches the field because the two names differ in case.
     */
    private String Message;
    private String loginStatus;
    private String successStatus;

    public String getLoginStatus() {
        return loginStatus;
    }

    public String getMessage() {
        return Message;
    }

    public String getSuccessStatus() {
        return successStatus;
    }

    public void setLoginStatus(String loginStatus) {
        this.loginStatus = loginStatus;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public void setSuccessStatus(String successStatus) {
        this.successStatus = successStatus;
    }

    @Override
    public String toString()
    {
        // Prints all three fields, with null shown as "null" for any field left unset.
        return "ClassPojo [loginStatus = "+loginStatus+", Message = "+Message+", successStatus = "+successStatus+"]";
    }
}
