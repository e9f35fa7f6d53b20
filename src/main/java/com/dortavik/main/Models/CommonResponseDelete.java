/*
 * Holds the reply to a delete: message, status and a count of added members, all public string
 * fields that also have getters and setters.
 */
package com.dortavik.main.Models;

public class CommonResponseDelete {


    /**
     * The count is text, so using it as a number needs parsing, which fails on null or non-digit
     * input.
     */
    public String AddedMembersCount;
    public String Msg;
    public String Status;

    public String getAddedMembersCount() {
        return AddedMembersCount;
    }

    public void setAddedMembersCount(String AddedMembersCount) {
        this.AddedMembersCount = AddedMembersCount;
    }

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
