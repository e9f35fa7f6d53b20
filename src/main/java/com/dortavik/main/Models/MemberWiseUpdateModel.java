/*
 * Bundles an update payload with a group ID and a social ID: three strings set and read through
 * accessors.
 */
package com.dortavik.main.Models;

public class MemberWiseUpdateModel {


    /**
     * The payload is one string; any structure inside it is not parsed here.
     */
    private String data;
    private String groupid;
    private String SocialId;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getGroupid() {
        return groupid;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public String getSocialId() {
        return SocialId;
    }

    public void setSocialId(String SocialId) {
        this.SocialId = SocialId;
    }

    @Override
    public String toString() {
        return "ClassPojo [data = " + data + ", groupid = " + groupid + ", SocialId = " + SocialId + "]";
    }
}
