/*
 * Pairs a person's social ID, name and picture with a flag for whether they are included in the
 * help alert. All four values are set together through the constructor.
 */
package com.dortavik.main.Models;

public class HelpAlertSelectionModel {



    public String SocialId;
    public String Name;
    public String PicUrl;
    /**
     * A boxed Boolean, so it can be null; unboxing a null into a boolean, as in if
     * (getIsAddInHelpAlert()), throws NullPointerException.
     */
    public Boolean IsAddInHelpAlert;

    public HelpAlertSelectionModel(String socialId, String name, String picUrl, Boolean isAddInHelpAlert) {
        SocialId = socialId;
        Name = name;
        PicUrl = picUrl;
        IsAddInHelpAlert = isAddInHelpAlert;
    }

    public String getSocialId() {
        return SocialId;
    }

    public void setSocialId(String socialId) {
        SocialId = socialId;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getPicUrl() {
        return PicUrl;
    }

    public void setPicUrl(String picUrl) {
        PicUrl = picUrl;
    }

    public Boolean getIsAddInHelpAlert() {
        return IsAddInHelpAlert;
    }

    public void setIsAddInHelpAlert(Boolean isAddInHelpAlert) {
        IsAddInHelpAlert = isAddInHelpAlert;
    }
}
