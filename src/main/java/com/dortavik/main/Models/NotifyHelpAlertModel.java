/*
 * Groups four package-private string fields in one declaration, with accessors that keep each
 * field's exact spelling after get and set.
 */
package com.dortavik.main.Models;

public class NotifyHelpAlertModel {
    /**
     * Latitude and longitude are held as text, so a caller must parse them before any numeric use;
     * nothing here checks their range.
     */
    String SocialId,grp_id,latitude,longitude;

    public String getSocialId() {
        return SocialId;
    }

    public String getgrp_id() {
        return grp_id;
    }

    public String getlatitude() {
        return latitude;
    }

    public String getlongitude() {
        return longitude;
    }

    public void setSocialId(String socialId) {
        SocialId = socialId;
    }

    public void setgrp_id(String grp_id) {
        this.grp_id = grp_id;
    }

    public void setlatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setlongitude(String longitude) {
        this.longitude = longitude;
    }
}
