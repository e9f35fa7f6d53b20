/*
 * Holds a message and status string. Each is reachable both as a public field and through its
 * getter and setter, which read and write that same field.
 */
package com.dortavik.main.Models;

public class CommonResponse {


    public String Msg;
    public String Status;

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String Msg) {
        this.Msg = Msg;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String Status) {
        this.Status = Status;
    }
}
