/*
 * Bundles a list of GroupList groups with two count values, notificationcount and
 * AddedMembersCount, both kept as strings.
 */
package com.dortavik.main.Models.Groups;

import java.util.ArrayList;

public class GroupList_Notification
{
    private String notificationcount;

    private ArrayList<GroupList> GM;

    /**
     * Both counts are Strings, so a caller that wants numbers must parse them, and nothing here
     * checks that the text is numeric.
     */
    private String AddedMembersCount;

    public String getNotificationcount ()
    {
        return notificationcount;
    }

    public ArrayList<GroupList> getGM ()
    {
        return GM;
    }

    public String getAddedMembersCount ()
    {
        return AddedMembersCount;
    }

    public void setNotificationcount (String notificationcount)
    {
        this.notificationcount = notificationcount;
    }

    public void setGM (ArrayList<GroupList> GM)
    {
        this.GM = GM;
    }

    public void setAddedMembersCount (String AddedMembersCount)
    {
        this.AddedMembersCount = AddedMembersCount;
    }

}
