/*
 * Describes one group together with its members: the same five strings and int ID as GList, plus a
 * list of Members_List entries. Values are stored exactly as passed, and GroupList_Notification
 * keeps an ArrayList of these.
 */
package com.dortavik.main.Models.Groups;

import java.util.List;

public class GroupList
{
    private String Group_Category;

    private String Admin_Social_ID;

    private String CreationDate;

    private int ID;

    private String Group_Name;

    private String Group_Pic;

    /**
     * The list field has the same name as its element type Members_List, and the getter and setter
     * keep that name. It stays null until setMembers_List is called.
     */
    private List<Members_List> Members_List;

    public String getGroup_Category ()
    {
        return Group_Category;
    }

    public String getAdmin_Social_ID ()
    {
        return Admin_Social_ID;
    }

    public String getCreationDate ()
    {
        return CreationDate;
    }

    public int getID ()
    {
        return ID;
    }

    public String getGroup_Name ()
    {
        return Group_Name;
    }

    public String getGroup_Pic ()
    {
        return Group_Pic;
    }

    /**
     * Returns the stored list itself, so changes made through the result affect this group.
     */
    public List<Members_List> getMembers_List ()
    {
        return Members_List;
    }

    public void setGroup_Category (String Group_Category)
    {
        this.Group_Category = Group_Category;
    }

    public void setAdmin_Social_ID (String Admin_Social_ID)
    {
        this.Admin_Social_ID = Admin_Social_ID;
    }

    public void setCreationDate (String CreationDate)
    {
        this.CreationDate = CreationDate;
    }

    public void setID (int ID)
    {
        this.ID = ID;
    }

    public void setGroup_Name (String Group_Name)
    {
        this.Group_Name = Group_Name;
    }

    public void setGroup_Pic (String Group_Pic)
    {
        this.Group_Pic = Group_Pic;
    }

    public void setMembers_List (List<Members_List> Members_List)
    {
        this.Members_List = Members_List;
    }

    /**
     * Members_List defines no toString, so each member in the list prints in Object's default
     * form, a class name followed by a hash code.
     */
    @Override
    public String toString()
    {
        return "ClassPojo [Admin_Social_ID = "+Admin_Social_ID+", Group_Pic = "+Group_Pic+", Members_List = "+Members_List+", ID = "+ID+", Group_Name = "+Group_Name+", Group_Category = "+Group_Category+", CreationDate = "+CreationDate+"]";
    }
}
