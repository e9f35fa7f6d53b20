/*
 * Holds the reply to a complaint submission as three text values: a complaint number, a message
 * and a status.
 */
package com.dortavik.main.Models.ECS.Complaints;

public class SaveSubmitComplaintDataAndImage {

    /**
     * Fields are public as well as wrapped by accessors, so direct writes and setter calls change
     * the same value.
     */
    public String ComplainNo ;

    public String Msg ;

    public String Status ;

    public String getComplainNo ()
    {
        return ComplainNo;
    }

    public void setComplainNo (String ComplainNo)
    {
        this.ComplainNo = ComplainNo;
    }

    public String getMsg ()
    {
        return Msg;
    }

    public void setMsg (String Msg)
    {
        this.Msg = Msg;
    }

    public String getStatus ()
    {
        return Status;
    }

    public void setStatus (String Status)
    {
        this.Status = Status;
    }

}
