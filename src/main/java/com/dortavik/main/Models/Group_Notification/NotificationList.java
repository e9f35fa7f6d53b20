/*
 * Holds one notification entry as seven string fields, each read and written through a matching
 * getter and setter with no checks. Notification_List carries a list of these.
 */
package com.dortavik.main.Models.Group_Notification;

public class NotificationList
{
    /**
     * Every field, including NotificationTime, is a String, so this class does no date or number
     * parsing.
     */
    private String NotificationID;

    private String GroupName;

    /**
     * Notification_Type and Notification_txt are the only fields whose names use underscores, and
     * their accessors keep that exact spelling.
     */
    private String Notification_Type;

    private String Notification_txt;



    private String USERPIC;

    private String NotificationTime;

    private String NotificationBy;

    public String getNotificationID ()
    {
        return NotificationID;
    }

    public String getGroupName ()
    {
        return GroupName;
    }

    public String getNotification_Type ()
    {
        return Notification_Type;
    }

    public String getNotification_txt ()
    {
        return Notification_txt;
    }

    public String getUSERPIC ()
    {
        return USERPIC;
    }

    public String getNotificationTime ()
    {
        return NotificationTime;
    }

    public String getNotificationBy ()
    {
        return NotificationBy;
    }

    public void setNotificationID (String NotificationID)
    {
        this.NotificationID = NotificationID;
    }

    public void setGroupName (String GroupName)
    {
        this.GroupName = GroupName;
    }

    public void setNotification_Type (String Notification_Type)
    {
        this.Notification_Type = Notification_Type;
    }

    public void setNotification_txt (String Notification_txt)
    {
        this.Notification_txt = Notification_txt;
    }



    public void setUSERPIC (String USERPIC)
    {
        this.USERPIC = USERPIC;
    }

    public void setNotificationTime (String NotificationTime)
    {
        this.NotificationTime = NotificationTime;
    }

    public void setNotificationBy (String NotificationBy)
    {
        this.NotificationBy = NotificationBy;
    }

    /**
     * Prints five of the seven fields. Notification_Type and Notification_txt do not appear, so
     * output built from this method will not show them.
     */
    @Override
    public String toString()
    {
        return "ClassPojo [NotificationID = "+NotificationID+", GroupName = "+GroupName+", USERPIC = "+USERPIC+", NotificationTime = "+NotificationTime+", NotificationBy = "+NotificationBy+"]";
    }
}
