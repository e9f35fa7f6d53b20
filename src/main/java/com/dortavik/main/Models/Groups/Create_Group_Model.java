/*
 * Collects five string values describing a group, with a getter and a setter for each and no
 * toString of its own.
 */
package com.dortavik.main.Models.Groups;

public class Create_Group_Model {

    /**
     * The fields are public, so code can assign them directly instead of using the setters. The
     * setters add no logic, so both routes leave the object in the same state.
     */
    public String Group_Category;
    public String Group_Name;
    public String Group_Pic;
    public String Group_desc;
    public String SocialID;

    public String getGroup_Category() {
        return Group_Category;
    }

    public String getGroup_Name() {
        return Group_Name;
    }

    public String getGroup_Pic() {
        return Group_Pic;
    }

    public String getGroup_desc() {
        return Group_desc;
    }

    public String getSocialID() {
        return SocialID;
    }

    public void setGroup_Category(String group_Category) {
        Group_Category = group_Category;
    }

    public void setGroup_Name(String group_Name) {
        Group_Name = group_Name;
    }

    public void setGroup_Pic(String group_Pic) {
        Group_Pic = group_Pic;
    }

    public void setGroup_desc(String group_desc) {
        Group_desc = group_desc;
    }

    public void setSocialID(String socialID) {
        SocialID = socialID;
    }
}
