/*
 * Holds one notification entry: image URL, notification text and the date it was added, each a
 * string set and read unchanged through its accessors.
 */
package com.dortavik.main.Models;

public class GetAllNotificationListResult {

    private String ImageUrl;
    private String NotifyText;
    /**
     * A date kept as text, so sorting notifications by it needs parsing first.
     */
    private String NotifyAddOnDate;

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String ImageUrl) {
        this.ImageUrl = ImageUrl;
    }

    public String getNotifyText() {
        return NotifyText;
    }

    public void setNotifyText(String NotifyText) {
        this.NotifyText = NotifyText;
    }

    public String getNotifyAddOnDate() {
        return NotifyAddOnDate;
    }

    public void setNotifyAddOnDate(String NotifyAddOnDate) {
        this.NotifyAddOnDate = NotifyAddOnDate;
    }

    @Override
    public String toString() {
        return "ClassPojo [ImageUrl = " + ImageUrl + ", NotifyText = " + NotifyText + ", NotifyAddOnDate = " + NotifyAddOnDate + "]";
    }
}
