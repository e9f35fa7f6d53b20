package com.dortavik.main.enums;

/**
 * Feature tags. toString returns the tag string, while valueOf still matches on the constant name.
 */
public enum FeatureTag {

    //region Public Static Fields
    home("home"),
    custom("custom"),
    navigation("navigation"),
    payment("payment"),
    replay("replay"),
    nogo("nogo"),
    battery("battery"),
    complain_request("complain_request"),
    calling_dialog("calling_dialog"),
    vehicle_analytics("vehicle_analytics"),
    rating_dialog("rating_dialog"),
    birthday_dialog("birthday_dialog"),
    eid_dialog("eid_dialog"),
    /**
     * This constant's tag is "MainMenu", not its name, so a lookup by tag and a lookup by name
     * give different results here.
     */
    big_friday_dialog("MainMenu");
    //endregion

    //region Private Fields
    private String tag;
    //endregion

    //region Constructors
    FeatureTag(String tag) {
        this.tag = tag;
    }
    //endregion

    //region Overridden Methods
    @Override
    public String toString() {
        return tag;
    }
    //endregion
}
