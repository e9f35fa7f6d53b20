/*
 * Holds a message, a status and a Common_SocialProfile value in public fields, which the accessors
 * read and write directly.
 */
package com.dortavik.main.Models;

public class UpdateProfile {
    public Common_SocialProfile CS;
    public String Msg,Status;

    public Common_SocialProfile getCS() {
        return CS;
    }

    public String getMsg() {
        return Msg;
    }

    public String getStatus() {
        return Status;
    }

    public void setCS(Common_SocialProfile CS) {
        this.CS = CS;
    }

    public void setMsg(String msg) {
        Msg = msg;
    }

    public void setStatus(String status) {
        Status = status;
    }
}
