/*
 * Wraps a list of NotificationList entries together with Msg and Status strings, storing each
 * value as given. It defines no toString, so printing it gives Object's default
 * class-name-and-hash form.
 */
package com.dortavik.main.Models.Group_Notification;

import java.util.List;

public class Notification_List
{
    private String Msg;

    private List<NotificationList> NotificationList;

    private String Status;

    public String getMsg ()
    {
        return Msg;
    }

    /**
     * Returns the stored list reference, which is null until setNotificationList runs.
     */
    public List<NotificationList> getNotificationList ()
    {
        return NotificationList;
    }

    public String getStatus ()
    {
        return Status;
    }

    public void setMsg (String Msg)
    {
        this.Msg = Msg;
    }

    public void setNotificationList (List<NotificationList> NotificationList)
    {
        this.NotificationList = NotificationList;
    }

    public void setStatus (String Status)
    {
        this.Status = Status;
    }


}
