/*
 * Names shared-preference entries. Most constants take no argument and serve as keys by their
 * name, as the adapter does with LoginInfo.toString(). The later constants also carry a fixed ID
 * string, read through getValue.
 */
package com.dortavik.main.enums;

public enum PreferenceKey {

    

    NotificationCount,
    StoredDatesOffAlert,
    isPrivacyAccepted,
    MyTotalUserLimit,
    TrackMePackageDetails,
    MyCurrentTrackMePackage,
    AppVersionCode,
    count,
    LoginInfo, 
    IsAuthenticated, 
    SocialProfile,
    isAppUpdated,
    IsPhoneSpecsSendt, 
    VehicleList, 
    Location,
    TrackingSwitch,TrakkerCustomer,
    FirstTimeLaunch,
    TapTarget_TrackmeHome,
    ShowProtectedAppCheck,
    TapTarget_VehicleAnalytics,
    TapTarget_TrackmeGroupAdd,
    GoogleDeviceToken,
    counter, runningtime, currenttime,
    auth1,auth2,
    num_pin,
    temp_mob_num,
    feedback_count,
    DataSettings,
    TrackMeDataSettings,
    IsDataSettingsChanged,
    /**
     * getValue returns the ID given here, while toString still returns the constant name:
     * TrackMeFreePackageID.toString() gives its name, not its ID.
     */
    TrackMeFreePackageID("116"),
    TrackMeStandardPackageID("114"),TrackMeCustomizedPackageID("115"),
    /**
     * The same ID string appears in more than one group, so an ID alone does not identify which
     * constant it came from.
     */
    OneToFifteenUserPriceID("1"), SixteenToFiftyUserPriceID("2"), AboveFiftyUserPriceID("3"),
    SpeedAlertTrackMeID("1"), LowBatteryAlertTrackMeID("2"),LocOffAlertTrackMeID("3");

    //region Private Fields
    private String value;
    //endregion

    //region Constructors
    PreferenceKey(String value) {
        this.value = value;
    }
    /**
     * Used by every constant declared without an argument; value stays null, so getValue returns
     * null for those keys.
     */
    PreferenceKey() {
    }

    public String getValue(){
        return value;
    }

    //endregion

}
