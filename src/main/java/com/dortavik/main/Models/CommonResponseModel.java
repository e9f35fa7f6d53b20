/*
 * Pairs a message and a status as private strings declared in one statement, with accessors and a
 * toString that prints status before message.
 */
package com.dortavik.main.Models;

public class CommonResponseModel {

    private String Msg,Status;

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String msg) {
        Msg = msg;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    @Override
    public String toString() {
        return "ClassPojo [Status = "+Status+", Msg = "+Msg+"]";
    }
}
