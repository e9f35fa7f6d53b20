/*
 * Describes one group with five string fields and an int ID, exposed through plain getters and
 * setters. It matches GroupList field for field except that it has no Members_List, so it holds a
 * group without its member entries.
 */
package com.dortavik.main.Models.Groups;

public class GList {
    private String Group_Category;

    private String Admin_Social_ID;

    /**
     * CreationDate is held as a String, and nothing here parses or checks its format.
     */
    private String CreationDate;

    private String Group_Name;

    private String Group_Pic;

    /**
     * ID is a primitive int, so an object whose ID was never set reports 0 rather than null. That
     * means an unset ID looks the same as a real ID of 0.
     */
    private int ID;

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

    public String getGroup_Name ()
    {
        return Group_Name;
    }

    public String getGroup_Pic ()
    {
        return Group_Pic;
    }

    public int getID ()
    {
        return ID;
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

    public void setGroup_Name (String Group_Name)
    {
        this.Group_Name = Group_Name;
    }

    public void setGroup_Pic (String Group_Pic)
    {
        this.Group_Pic = Group_Pic;
    }

    public void setID (int ID)
    {
        this.ID = ID;
    }

    @Override
    public String toString()
    {
        return "ClassPojo [Admin_Social_ID = "+Admin_Social_ID+", Group_Pic = "+Group_Pic+", ID = "+ID+", Group_Name = "+Group_Name+", Group_Category = "+Group_Category+", CreationDate = "+CreationDate+"]";
    }
}
