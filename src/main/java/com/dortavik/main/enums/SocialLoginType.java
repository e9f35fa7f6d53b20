package com.dortavik.main.enums;

/**
 * The constants carry no data, so name() is their only string form.
 */
public enum SocialLoginType {

    //region Public Static Fields
    FB,
    GOOGLE;
    //endregion

}
