/*
 * Supplies web-service base URLs and endpoint names as static String accessors. Every base-URL
 * getter delegates to KeysLibrary.baseUrl(). A few endpoint getters call
 * KeysLibrary.endpoint(name) with their own method name as the key, and the rest are native
 * methods with no Java body. Several base URLs are also read once into public static final fields
 * during class initialization, which runs the static blocks and field initializers strictly top to
 * bottom. Callers either read a cached field or call the getter, which looks the value up again
 * each time.
 */
package com.dortavik.main.Retrofit;

import android.annotation.SuppressLint;

import com.dortavik.standin.KeysLibrary;

/**
 * Holds no instance state and every member is static, so the first access to any field or method
 * runs the initialization sequence below exactly once per class loader.
 */
public class WebServiceConstants {
    // Base URLs and endpoint names are provided by the native "keys" library
    static {
        // Static initializers run in source order, so this block must stay above every field that
        // calls a native method. A field moved above it would fail with UnsatisfiedLinkError. If
        // loading fails here, class initialization fails, and later uses of the class throw
        // NoClassDefFoundError.
        // The library "keys" is absent: KeysLibrary stands in for the natives that run (README).
        getBaseUrlECSStage();
        // Both results are discarded, so these calls run only for whatever effect
        // KeysLibrary.baseUrl() has; no field keeps the staging URLs, and later callers get them
        // by calling the getters.
        getBaseUrlStage();
    }

    public static final String getBaseUrlECSStage() { return KeysLibrary.baseUrl(); }

    public static final String getBaseUrlStage() { return KeysLibrary.baseUrl(); }

    /**
     * Every base-URL getter makes the same no-argument call, so the differently named getters
     * yield different URLs only if baseUrl() itself returns different values between calls.
     */
    public static final String getBaseUrlECS() { return KeysLibrary.baseUrl(); }
    /**
     * Cached at class initialization: if KeysLibrary.baseUrl() later returned something else,
     * ecsBaseUrl would keep the first value while getBaseUrlECS() returns the new one, so pick the
     * field or the getter deliberately.
     */
    public static final String ecsBaseUrl = getBaseUrlECS();

    public static final String getBaseUrlGoogle() { return KeysLibrary.baseUrl(); }
    /**
     * SuppressLint only affects Android lint warnings; the field is still initialized at runtime
     * like the others.
     */
    @SuppressLint("unused")
    public static final String googleBaseUrl = getBaseUrlGoogle();

    public static final String getBaseUrlLive() { return KeysLibrary.baseUrl(); }
    public static final String liveBaseUrl = getBaseUrlLive();

    public static final String getBaseUrlPT2Client() { return KeysLibrary.baseUrl(); }
    public static final String pt2ClientBaseUrl = getBaseUrlPT2Client();

    public static final String getBaseUrlPTGetLoginKey() { return KeysLibrary.baseUrl(); }
    public static final String ptLoginKeyBaseUrl = getBaseUrlPTGetLoginKey();

    /**
     * This is legal even though getBaseUrlPT is declared on the next line, because method
     * declaration order has no effect; only the textual order of field initializers and static
     * blocks matters.
     */
    public static final String ptBaseUrl = getBaseUrlPT();
    public static final String getBaseUrlPT() { return KeysLibrary.baseUrl(); }

    @SuppressLint("unused")
    public static final String testBaseUrl = getBaseUrlTest();
    public static final String getBaseUrlTest() { return KeysLibrary.baseUrl(); }

    @SuppressLint("unused")
    public static final String copyBaseUrl = getBaseUrlCopy();
    public static final String getBaseUrlCopy() { return KeysLibrary.baseUrl(); }

    public static final String trackMeTestBaseUrl = getBaseUrlTrackMeTest();
    public static final String getBaseUrlTrackMeTest() { return KeysLibrary.baseUrl(); }

    public static final String tplMapsBaseUrl = getBaseUrlTplMaps();
    public static final String getBaseUrlTplMaps() { return KeysLibrary.baseUrl(); }

    public static final String getBaseUrlFuelReport() { return KeysLibrary.baseUrl(); }

    public static final String getBaseUrlWithoutSsl() { return KeysLibrary.baseUrl(); }

    static {
        // Runs after every field initializer above it, since static initialization follows source
        // order; its two results are discarded as well.
        getBaseUrlFuelReport();
        getBaseUrlWithoutSsl();
    }

    /**
     * The JVM binds a native method on its first call, not when the class loads, so a missing
     * implementation shows up only when that specific method is invoked.
     */
    public static native String getDueInvoiceDetails();
    public static native String googlePlacesApiKey();

    public static native String serverPin1();

    public static native String serverPin2();

    public static native String serverPin3();
    ///////////////////DashBoard///////////////////////
    public static native String getLastLocation();
    public static native String getLastLocMultiVRNS();

    public static native String getVehicleList();
    public static native String getMakerList();
    public static native String getModleList();

    public static native String getVRNListFromContact();
    public static native String getAmountPayable();
    /**
     * Java names are case-sensitive, so GetAmountPayAble and getAmountPayable are separate
     * natives, each bound to its own JNI symbol.
     */
    public static native String GetAmountPayAble();
    public static native String InsertPaymentCOD();
    public static native String CreateFinjaPaymentRequest();
    public static native String CreateFinjaOTPRequest();
    public static native String getTotalNotifications();
    public static native String GetAllNotificationList();
    public static native String getNotificationFromSocialID();
    public static native String GetContactList();
    public static native String GetContactDetails();
    public static native String VerifyUserLocationTurnedOff();

    ///////////////////////////livetracking/////////////////
    public static native String getGeoFences();
    public static native String addGeofence();
    public static native String deleteGeofence();
    /**
     * Unlike its neighbours, this endpoint is resolved in Java: it passes a string literal equal
     * to its own method name as the lookup key, so renaming the method leaves the key unchanged.
     */
    public static String getVRNList() { return KeysLibrary.endpoint("getVRNList"); }
    public static native String getRealTimeData();
    public static native String getAlerts();
    public static native String addAndNotifyMemberToGroup();
    public static native String searchNearByPlaces();

    //////////////////////////Trip History///////////////////
    public static native String getReplayHistory();
    public static native String getMaxSpeedHistory();
    public static native String getHistory();

    /////////////////////fuel Report////////////////
    public static String getFuelReport() { return KeysLibrary.endpoint("getFuelReport"); }

    ////////////////////Diagnose//////////////////
    public static native String getTripDetail();
    public static native String getTripSummary();

    public static native String getNogoArea();

    ////////////////////////Group//////////////////////////
    public static native String getGroupList();
    public static native String NudgeMembers();
    public static native String addUnregisteredMember();
    public static native String getGroupListlocation();
    public static native  String getNearByPlaces();
    public static native  String getKeyUserLogin();

    public static native String DeletePt1Device();
    public static native String getPackageList();
    public static native String getPackageDetails();
    public static native String editTracker();
    public static native String InsertSecondaryContact();
    public static native String IActiveSeconContact();
    public static native String UnMapSeconContact();
    public static native String InsertTempSecUserMappingWithVehicle();
    public static native String EditSecondaryUser();

    public static native String getUserProfile();

    /**
     * These three follow the getVRNList pattern, where the literal key matches the method name
     * exactly, including case; changing one without the other changes which entry
     * KeysLibrary.endpoint looks up.
     */
    public static String getPeriodicMaintenanceData() { return KeysLibrary.endpoint("getPeriodicMaintenanceData"); }
    public static String RemovePeriodicMaintenanceData() { return KeysLibrary.endpoint("RemovePeriodicMaintenanceData"); }
    public static String InsertPeriodicMaintenanceData() { return KeysLibrary.endpoint("InsertPeriodicMaintenanceData"); }

    public static native String getHelpAlertSettingsForUser();
    public static native String UpdateNotificationUpdate();
    public static native String InsertHelpAlert();


    /////special handling for PT2
    public static native String AddDeviceForPT2();
    public static native String GetAllPtDevices();
    public static native String NotifyHelpAlert();
    public static native String InDeviceToken();
    public static native String InsertLocation();

    public static native String deviceSetting();

    public static native String InsertProductInfo();

    //////////////////For Speed Alert//////////////////
    public static native String UpdateAlertsMemberwise();

    /**
     * getHistorys is separate from getHistory above, and each has its own native binding.
     */
    public static native String getHistorys();

    //for password Changed
    public static native String SubmitChangePassword();
    public static native String SendPassword();
    public static native String checkCellNumber();

    /////for eCS Activation Process
    public static native String NewInstallationForMobileApp();
    public static native String InsertPol();
    public static native String InsertCheckInData();
    public static native String SubmitActivityRequestForMobile();
    public static native String CreateGroup();
    public static native String GetContactListFromVehicleID();

    /////////Preinform
    public static native String Preinform();
    public static native String getCurrentVersion();

    public static native String deviceOnlineStatus();

    public static native String UpdateUserProfile();

    public static native String IOSAppInterFace();

    public static native String InsertDeviceForPushNotification();

    public static native String CheckinHistory();
    public static native String AddDevice();
    public static native String GetBatteryTemperTypes();

    public static native String InsertSocialNetworkData();
    public static native String getDetailsFromSocialID();

    public static native String UpdateNumber();



    ///////////ECS
    public static native String GetComplaintSubCategories();
    public static native String SaveComplaint();

    public static native String SendFriendRequestTrackMe();
    public static native String VerifyCredentialsTrackMe();
    public static native String TrackMeProfileUpdate();
    public static native String TrackMeGetProvinceWiseTax();
    public static native String GETUserfromTrackID();
    public static native String GetFeatureList();
    public static native String InsertAndSelectPrivacyCheck();

    public static native String DeleteMember();
    public static native String ExitGroups();
    public static native String GETMemberLocation();

    public static native String AddUserAgent();
    public static native String GetDriverScoreCardDetail();
    /**
     * Each native returns an endpoint String, and nothing in this class caches these values, so
     * every call goes back through JNI.
     */
    public static native String GetDriverScoreCardSummary();
}
