/*
 * Declares the Retrofit service contract the app uses to reach its backend. Each method maps to
 * one HTTP request whose verb, relative path, headers, query string, path segments or body are
 * fixed by annotations, and a Retrofit instance built elsewhere turns the interface into an
 * implementation. Nothing is sent until a caller runs execute or enqueue on the returned Call, and
 * each Call runs only once unless cloned. Most methods carry an EncryptedID header, while the
 * methods taking a Cookie header also need a loginKey query that the caller must pass on every
 * call, since the interface keeps no state. Typed results are parsed by the converter registered
 * on the Retrofit instance; ResponseBody results return the raw body, which the caller reads and
 * closes.
 */
package com.dortavik.main.api;

import com.dortavik.main.Models.Add_User;
import com.dortavik.main.Models.AlertsModel;
import com.dortavik.main.Models.CheckCurrentVersionModel;
import com.dortavik.main.Models.CheckInDataModel;
import com.dortavik.main.Models.CommonResponse;
import com.dortavik.main.Models.CommonResponseDelete;
import com.dortavik.main.Models.CommonResponseModel;
import com.dortavik.main.Models.Common_SocialProfile;
import com.dortavik.main.Models.DueInvoiceResponseModel;
import com.dortavik.main.Models.ECS.AccountSetting.GetContactList;
import com.dortavik.main.Models.ECS.AccountSetting.GetContactListFromNumber;
import com.dortavik.main.Models.ECS.AccountSetting.USU_Contact_Detail;
import com.dortavik.main.Models.ECS.Complaints.Get_Complain_Category;
import com.dortavik.main.Models.ECS.Complaints.SaveSubmitComplaintDataAndImage;
import com.dortavik.main.Models.ECS.Complaints.SubmitComplaint;
import com.dortavik.main.Models.ECS.GetAmountPayable;
import com.dortavik.main.Models.ECS.GetUserProfile_From_Vehicles_ID;
import com.dortavik.main.Models.ECS.Get_Vehicles_ECS;
import com.dortavik.main.Models.ECS.Installation.GetFeatureList;
import com.dortavik.main.Models.ECS.Installation.GetMakeList;
import com.dortavik.main.Models.ECS.Installation.GetModelList;
import com.dortavik.main.Models.ECS.Installation.GetPackageList;
import com.dortavik.main.Models.ECS.Installation.Installation_Submission;
import com.dortavik.main.Models.ECS.Removal.Removal_Activity;
import com.dortavik.main.Models.ECS.SubmitChangePassword;
import com.dortavik.main.Models.ECS.Vehicle_With_Amount;
import com.dortavik.main.Models.GeofenceCircleModel;
import com.dortavik.main.Models.GetCheckInHistoryModel;
import com.dortavik.main.Models.Group_Notification.Notification_List;
import com.dortavik.main.Models.Groups.Create_Group_Model;
import com.dortavik.main.Models.Groups.GroupList_Notification;
import com.dortavik.main.Models.HelpAlertModel;
import com.dortavik.main.Models.HelpAlertUpdateModel;
import com.dortavik.main.Models.InsertCheckPrivacyModel;
import com.dortavik.main.Models.LoginInputModel;
import com.dortavik.main.Models.LoginTrackMeModel;
import com.dortavik.main.Models.MemberWiseUpdateModel;
import com.dortavik.main.Models.MyTackMePackageModel;
import com.dortavik.main.Models.NOGoAreas;
import com.dortavik.main.Models.Notification_Model_Vt;
import com.dortavik.main.Models.NotifyHelpAlertModel;
import com.dortavik.main.Models.NudgeMemberBody;
import com.dortavik.main.Models.PT.DeviceSettingsResponse;
import com.dortavik.main.Models.PT.GeoFence_PT1;
import com.dortavik.main.Models.PT.Get_Devices_pt;
import com.dortavik.main.Models.PT.PT2_Location;
import com.dortavik.main.Models.PT.PT2_Location_Model;
import com.dortavik.main.Models.PT.Pt_GetRealTimeData;
import com.dortavik.main.Models.PT.UpdateDeviceResponse;
import com.dortavik.main.Models.PT.WatchDetailSetup;
import com.dortavik.main.Models.PT.Watch_Model;
import com.dortavik.main.Models.PaymentCodModel;
import com.dortavik.main.Models.ProvinceTaxModel;
import com.dortavik.main.Models.TrackMePackagesDetailModel;
import com.dortavik.main.Models.TrackMe_MemberLocation.GetHistoryTrackMeModel;
import com.dortavik.main.Models.TrackMe_MemberLocation.MemberLocation;
import com.dortavik.main.Models.TrackMe_MemberLocation.TrackMe_Location;
import com.dortavik.main.Models.UpdateProfile;
import com.dortavik.main.Models.UserAgentModel;
import com.dortavik.main.Models.VT.DriverScoreboardDetailModel;
import com.dortavik.main.Models.VT.DriverScoreboardModel;
import com.dortavik.main.Models.VT.GetBatteryTemperTypes;
import com.dortavik.main.Models.VT.Get_Multi_Vehicle_Loc;
import com.dortavik.main.Models.VT.InsertDeviceToken;
import com.dortavik.main.Models.VT.MovementReport;
import com.dortavik.main.Models.VT.SimSimOTPRequestModel;
import com.dortavik.main.Models.VT.SimSimOTPResponseModel;
import com.dortavik.main.Models.VT.SimSimPaymentRequestModel;
import com.dortavik.main.Models.VT.SimSimPaymentResponseModel;
import com.dortavik.main.Models.VT.SpeedReportDataModel;
import com.dortavik.main.Models.VT.TripAnalyticsData;
import com.dortavik.main.Models.VT.TripSummaryDataModel;
import com.dortavik.main.Models.VT.VehicleList;
import com.dortavik.main.Models.FuelReportResponse;
import com.dortavik.main.Models.VehicleMaintenance.GetMaintenanceResponse;
import com.dortavik.main.Models.VT.VehiclesWithBase;
import com.dortavik.main.Models.Vehicle_Status.Vehicle_With_Status;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

import retrofit2.Call;

import java.util.List;

import okhttp3.ResponseBody;

/**
 * Holds no fields or default methods, only abstract request declarations. Retrofit parses each
 * method's annotations on its first invocation and throws IllegalArgumentException there if a
 * template or parameter combination is invalid.
 */
public interface TrackMeApi {
    /**
     * Posts the profile model as a body serialized by the configured converter. The reply comes
     * back unparsed as ResponseBody, so the caller must read and close it.
     */
    @POST("Qc3B6PaiWGzih0XvFM50Q3qa84snd3inqhwclUii835QIiDcanaAlF7TmOKJqmNO")
    Call<ResponseBody> saveSocialProfile(@Body Common_SocialProfile socialProfileModel);

    /**
     * Sends the same profile model type as saveSocialProfile, plus the image name as the
     * IProfileImageUpdate query. A null imageName drops that parameter from the URL rather than
     * sending an empty value.
     */
    @POST("uBid2OBRyuCO979fQt3wBIWb10RmGi5XQSKAAVIrpYDzkB+mVyx+keF/D6ByTpnK")
    Call<UpdateProfile> updateProfileImage(@Body Common_SocialProfile loginInputModel, @Query("IProfileImageUpdate") String imageName);

    /**
     * Sends only the login body, with no header. An HTTP error status still reaches the caller as
     * a Response whose parsed body is null.
     */
    @POST("fvk+J/GyVBTTARDrHBXDY13qkezOMdP4mlgmf8ou+6s7LYBDdRJZtM3OG0h86FBp")
    Call<LoginTrackMeModel> login(@Body LoginInputModel loginInputModel);


    /**
     * Posts the user agent model. CommonResponseModel is the reply type shared by several
     * endpoints below.
     */
    @POST("DF5mEcJL9Kt5i2GFdmSf4NVGOYZFzrlTP9kjCPgBNrCfuyJNKuSeKgNcKIj4Sq4G")
    Call<CommonResponseModel> registerUserAgent(@Body UserAgentModel userAgentModel);


    /**
     * Posts an OTP request and parses the reply into its matching response model. Nothing in the
     * interface ties this call to submitSimSimPayment, so any order between them is the caller's
     * job.
     */
    @POST("036kuOptq6ZV1gN0jzE0/JJ5KEK46SkNH50yOxm0IihRUQ3ka66BdB2eDYcyGOug")
    Call<SimSimOTPResponseModel> requestSimSimOtp(@Body SimSimOTPRequestModel request);

    /**
     * No value from the OTP reply is passed here automatically; whatever links the two calls has
     * to be copied by the caller into SimSimPaymentRequestModel.
     */
    @POST("oF3ZpsdykVH/JIqjb+4dUUetciPiIbkQWSmMqeOyufZOsOgo4zB3e9K2uRS3Rcq4")
    Call<SimSimPaymentResponseModel> submitSimSimPayment(@Body SimSimPaymentRequestModel request);

    /**
     * The session travels as a raw Cookie header and a loginKey query, both supplied by the
     * caller. timeFrom and timeTo are plain strings, so their format is not checked on the client.
     */
    @POST("MkogzEu5yUdct0ApHB2ET7D7xniRolf07dRtiXhgwVG/BNFhoRuAp0RkDzDtVVH0")
    Call<ResponseBody> getTrackerHistory(
            @Header("Cookie") String cookie,
            @Query("loginKey") String loginKey,
            @Query("trackerId") String trackerId,
            @Query("timeFrom") String timeFrom,
            @Query("timeTo") String timeTo);
    /**
     * A GET whose only input is the EncryptedID header. If params is null, Retrofit omits the
     * header rather than sending an empty one.
     */
    @GET("wDXVi6hlBN+PH08nLECWqOtOJFOvWCZenfNf3tMDPW+cPUVzFPuRFdKy1K/z+UJT")
    Call<Get_Complain_Category> getComplaintCategory(@Header("EncryptedID") String params);

    /**
     * groupId is a primitive int, so it is always sent; either String id is dropped from the query
     * when null. removeGroupMember returns the same reply type but takes grp_id as a String.
     */
    @GET("i6Tsfxnjwt4625M4XpEZVImFKb1F3FNNwSfeKaqwZ6Vjn6tAFXln+E7r1iJZAjK0")
    Call<CommonResponseDelete> removeSocialFromGroup(@Header("EncryptedID") String s,
                                                     @Query("grp_id") int groupId,
                                                     @Query("social_id") String socialId,
                                                     @Query("login_social_id") String loginSocialId);

    /**
     * Combines the EncryptedID header with a serialized CheckInDataModel body. A null body
     * argument makes Retrofit throw IllegalArgumentException when the request is built.
     */
    @POST("fCwdDW88th/KCIktG7TDjbb6sULJjh75cDNQov+7yaPR58WejHK55InqZDiXZbzD")
    Call<CommonResponseModel> submitCheckIn(@Header("EncryptedID") String params,
                                            @Body CheckInDataModel checkInDataModel);

    /**
     * No multipart parts are declared, so anything sent with the complaint must travel inside the
     * serialized SubmitComplaint body.
     */
    @POST("JUgHX//6wrYevNl/BTBItvXIzVrd272xIntxuMHXpjGRPt0jNSbUP5V/EwLOWcg9")
    Call<SaveSubmitComplaintDataAndImage> submitComplaint(@Header("EncryptedID") String params, @Body SubmitComplaint submitComplaint);

    /**
     * The only method here with no parameters, so every call builds an identical request.
     */
    @GET("R6rqg5BUl7Fknt8cg0yfE+cZEHpi1kSD2tyaSgLkpzTsT/MU2CSCsVABym4W4sXa")
    Call<CheckCurrentVersionModel> checkCurrentVersion();

    /**
     * The reply is parsed as a list of Vehicle_With_Amount. An empty array in the reply yields an
     * empty list, not null.
     */
    @POST("VwE5Bm/HhJjtfJwLKiVqrD6KwttwfFQkOXs+f0lyxwRw+q58ZKzPbH39EXSJZdTD")
    Call<List<Vehicle_With_Amount>> getPayableVehicles(@Header("EncryptedID") String params, @Body GetAmountPayable getAmountPayable);

    /**
     * Returns ResponseBody, so any success or failure detail in the reply must be parsed by the
     * caller.
     */
    @POST("xPCyoWAdU5SKj2lkglgREalxaMxPuY/+GP4cbLkb8sBHgTTcXOPyT38vNRNQAxsabFmh8/MPkwANmdseRIzSTQ==")
    Call<ResponseBody> submitInstallation(@Header("EncryptedID") String params, @Body Installation_Submission installation_submission);


    /**
     * Same header-plus-body shape as submitInstallation, with a Removal_Activity body and a raw
     * reply.
     */
    @POST("ULrWYv1epyyuVCxWGlitylMf8PiIOU2MDtwzlSzbM4p5KdkG2X9EuCWYhafacUmxkw6HQ9Ovh25qwcmNUkzfug==")
    Call<ResponseBody> submitRemovalActivity(@Header("EncryptedID") String params, @Body Removal_Activity removal_activity);

    /**
     * The password data travels only in the body. The reply is raw, so the caller decides what
     * counts as success.
     */
    @POST("9EUKzxVcoQngcO/lv2yFhqzHT+vLaJcQqkWMycB/c/aww/rh6fDEzwVjogixT17t")
    Call<ResponseBody> changePassword(@Header("EncryptedID") String params, @Body SubmitChangePassword submitChangePassword);

    /**
     * Mixes body and query: the group model is serialized while PackageID is appended to the URL.
     * A null packageId drops the parameter.
     */
    @POST("Y8N7vTQjbc4WNoBJF2ZAz2c5QiORNr1EMgtNLW3k6RVchj6gO7LXS7pIwf1/DDsm")
    Call<CommonResponse> createGroup(@Header("EncryptedID") String params, @Body Create_Group_Model groupModel ,@Query("PackageID") String packageId);

    /**
     * Unlike most calls here, sends no EncryptedID header. The social id goes out as the SocialID
     * query.
     */
    @GET("Msl6as805KMG4Fg06WIZPaL6ukPgs+r0CdwYB6Krmo5GqqQ/Y05KLqw87aM7go+w4UPCAnkqiekdK0Bvw9YWqA==")
    Call<Notification_List> getNotifications(@Query("SocialID") String s);

    @GET("FygH2qMDD4pZ1jzbFRqhy2sasYMM50OIi8nbXruIp/uSwN/QU0mWDfAGtT68/Mi7XC4zAU7xkimcXSx8ERXADmFhEijIgNsVeQFcrxy2B6W4g7zxKz+rj/83PU3qSN6GkQRe1jRiPo3gpX8koQE8vA==TPL_pak/{userid}/{userpassword}/{PhoneNo}/{IsActive}/{Action}")
    Call<InsertCheckPrivacyModel> updatePrivacyCheck(@Header("EncryptedID") String params,
                                                     @Path("userid") String userId,
                                                     @Path("userpassword") String userpassword,
                                                     @Path("PhoneNo") String phoneNO,
                                                     @Path("IsActive") String isActive,
                                                     @Path("Action") String action);

    /**
     * Posts the help alert model and shares its reply type with nudgeMember and submitCodPayment.
     */
    @POST("+sXFEJ7qwuYfMqsnSuxoFjbQLnPfISRoNkaptwUxrSRHAYu8oxYBANj8l8tMYfE8")
    Call<CommonResponseModel> notifyHelpAlert(@Header("EncryptedID") String params, @Body NotifyHelpAlertModel notifyHelpAlertModel);

    /**
     * Same shape as notifyHelpAlert: EncryptedID header, serialized body and a CommonResponseModel
     * reply.
     */
    @POST("8+R8FXCKd9PurkFinRZX8wehueJzKKseELiCe7uy8qmLZlw4icobdSDKlRniz/0Q")
    Call<CommonResponseModel> nudgeMember(@Header("EncryptedID") String params, @Body NudgeMemberBody nudgeMemberBody);

    /**
     * Sends the PaymentCodModel as the body. No check on its contents happens in this interface.
     */
    @POST("1UjKxYbsgHPHYZHozOPhUhOknJAwAq7VUaei5qOrThpZ6zz6u6HiuM/7tFb9c2Ht")
    Call<CommonResponseModel> submitCodPayment(@Header("EncryptedID") String params, @Body PaymentCodModel codModel);

    /**
     * Shares its relative path with setWatchFunction, setWatchGeoFence, setupWatchDetails,
     * getDeviceStatus, getPt2Location and getPt2LocationByNumber. Only the verb, the OperateType
     * value and the other queries tell these requests apart. This one is a POST with no body, so
     * Retrofit sends an empty body.
     */
    @POST("aYLHo1GcRiTlSd+bsyaf+thKb+zm/knyvGBPg44eW2eZUitN1DNrFGYaPXWnaXSW")
    Call<Watch_Model> getWatchByImei(@Query("OperateType") String operateType, @Query("IMEI") String imei);

    /**
     * The three path placeholders are filled as CellNo, RegNo, ContactID. deleteContact and
     * removeContactEntry take the same three values against different paths, so the endpoint is
     * picked by method name, not by arguments.
     */
    @GET("RKnP00ee31AQDaVgFHyQOWn8Koyoi0+7t6vn69rcnR4F1jOjD+a1kYVAozBCpX6rGylR+wkX+bn2JTwLsHzB+kQ9R6LOeY8GvPTo7KanAao=TPL_pak/{CellNo}/{RegNo}/{ContactID}")
    Call<ResponseBody> removeContact(@Header("EncryptedID") String params, @Path("CellNo") String cellNO, @Path("RegNo") String regNo, @Path("ContactID") String contactId);

    /**
     * The group id is an int query named grpid, while other methods here use grp_id or GroupID.
     * Each name must match exactly what its endpoint reads.
     */
    @GET("fyz/a4qv+SRt0/2sx/uQQVvhugYTERyOm5SH8loFglmbbvSXp9aJiG6zAoywNWfM")
    Call<MemberLocation> getMemberLocation(@Header("EncryptedID") String key,
                                           @Query("SocialId") String socialId,
                                           @Query("grpid") int grp_id1);
    /**
     * requester_SocialID goes in the query and the update model in the body, both within one
     * request.
     */
    @POST("+CGI6NlpVPKQvqre5LoF02k7ItYIF3M+ovX8ceV9wnNmIhh4wGML8kx3sty8R2Yq")
    Call<CommonResponseModel> updateMemberWise(@Header("EncryptedID") String params,
                                               @Query("requester_SocialID") String socialID,
                                               @Body MemberWiseUpdateModel memberWiseUpdateModel);

    /**
     * GroupID is a primitive int and so always appears. MemberSocialId and AddBy disappear from
     * the query when null.
     */
    @GET("vivd4wuRju8VCoBTVdobvMxIgvyPy48YZN9q5ZDkvJMMAvKVFHJYtJPLO70C0HUVY5ccv+MrjrHjTpybygOMRg==")
    Call<CommonResponse> addGroupMember(@Header("EncryptedID") String s,
                                        @Query("MemberSocialId") String memberSocialId,
                                        @Query("GroupID") int groupId,
                                        @Query("AddBy") String addBy);

    /**
     * The accessToken argument is sent under the query name origin, not as a header. groupid is an
     * int, so it is always included.
     */
    @GET("eRINj0g9CfVgRdW6dUtQrpKll8K94p1w2ZY9LUpYz8Q=")
    Call<AlertsModel> getAlerts(
            @Header("EncryptedID") String params,
            @Query("requester_SocialID") String socialID,@Query("groupid") int grpID1,@Query("origin") String accessToken);

    /**
     * Same header, query and body pattern as updateMemberWise, with a HelpAlertUpdateModel body.
     */
    @POST("5X4kR51rhYE4ENd4bXUJqAmMpsD1XWK6zfIV9/iJQoDlssc5VxaZdwXhFm7IpBrM")
    Call<CommonResponseModel> updateHelpAlert(@Header("EncryptedID") String params,
                                              @Query("requester_SocialID") String socialID,
                                              @Body HelpAlertUpdateModel updateHelpAlert);

    /**
     * A POST with no body: everything rides in the query and the Cookie header, and the raw reply
     * is returned for the caller to parse.
     */
    @POST("FXcOIk2F9oFuvs1VZSthMoDlccvG0Lsq6/Qs7Vbbo+tm7D2HxmgIO4zuvA2yp80B")
    Call<ResponseBody> fetchTrackerStatus(
            @Header("Cookie") String cookie,
            @Query("loginKey") String loginKey,
            @Query("trackerId") String trackerId);

    /**
     * Uses the shared path described at getWatchByImei, sending OperateType, SystemNo, Name and
     * Function. No header is added by this declaration.
     */
    @GET("aYLHo1GcRiTlSd+bsyaf+thKb+zm/knyvGBPg44eW2eZUitN1DNrFGYaPXWnaXSW")
    Call<ResponseBody> setWatchFunction(
            @Query("OperateType") String operateType,
            @Query("SystemNo") String systemNo,
            @Query("Name") String name,
            @Query("Function") String function
    );

    /**
     * All request fields travel in the query string of a GET and are percent-encoded; a Comments
     * value of "a&b" becomes a%26b. A null field is left out entirely, not sent empty.
     */
    @GET("R5hyvS8QeLa5zRMiTVqy+ZFGNIje6jTo5HeyteFllfRiKZkb/rZ+fXvnU6DuM6Un")
    Call<ResponseBody> createPackageRequest(
            @Header("EncryptedID") String encryptedID,
            @Query("userid") String userId,
            @Query("userpassword") String userPassword,
            @Query("PackageName") String packageName,
            @Query("PhoneNo") String phoneNo,
            @Query("Email") String email,
            @Query("RegNo") String regNo,
            @Query("Comments") String comments);

    /**
     * type, operations and value are free strings. The client does not constrain them, so the
     * caller must pass a combination the server accepts.
     */
    @POST("GNnw9TASaCSpA3jI1E7XXPNrozDsyPjCYK6q6dYdUmxlBNkhwZBmG56PqkFBYUsg")
    Call<DeviceSettingsResponse> updateDeviceSettings(
            @Header("Cookie") String cookie,
            @Query("loginKey") String loginKey,
            @Query("trackerId") String trackerId,
            @Query("type") String type,
            @Query("operations") String operations,
            @Query("value") String value
    );

    /**
     * Geofence values on the shared path. Center, Radius and CenterPoint are all strings, so the
     * caller formats coordinates and radius itself.
     */
    @GET("aYLHo1GcRiTlSd+bsyaf+thKb+zm/knyvGBPg44eW2eZUitN1DNrFGYaPXWnaXSW")
    Call<ResponseBody> setWatchGeoFence(
            @Query("OperateType") String operateType,
            @Query("SystemNo") String systemNo,
            @Query("Center") String center,
            @Query("Radius") String radius,
            @Query("Name") String name,
            @Query("CenterPoint") String centerPoint,
            @Query("Status") String status
    );

    /**
     * A bodiless POST on the shared path with eight query parameters. The reply is parsed into
     * WatchDetailSetup, while most sibling calls on that path return raw bodies.
     */
    @POST("aYLHo1GcRiTlSd+bsyaf+thKb+zm/knyvGBPg44eW2eZUitN1DNrFGYaPXWnaXSW")
    Call<WatchDetailSetup> setupWatchDetails(
            @Query("OperateType") String operateType,
            @Query("FamilyName") String familyName,
            @Query("SystemNo") String systemNo,
            @Query("Name") String name,
            @Query("SimID") String simID,
            @Query("MessageNum") String messageNum,
            @Query("Interval") String interval,
            @Query("TimeZone") String timeZone
    );

    /**
     * The smallest request on the shared path, carrying only OperateType and SystemNo.
     */
    @GET("aYLHo1GcRiTlSd+bsyaf+thKb+zm/knyvGBPg44eW2eZUitN1DNrFGYaPXWnaXSW")
    Call<ResponseBody> getDeviceStatus(
            @Query("OperateType") String operateType,
            @Query("SystemNo") String systemNo
    );

    /**
     * All nine values go in the query of a bodiless POST. mailEnabled is a String, so the caller
     * chooses its textual form.
     */
    @POST("lXULkHYglZTYcbuvNkmYE0MD/HnSZ56tuuRgBNlEkflWQ0x4C9qbm5YodEavw0nV")
    Call<UpdateDeviceResponse> updateDevice(
            @Header("Cookie") String cookie,
            @Query("loginKey") String loginKey,
            @Query("trackerId") String trackerId,
            @Query("userId") String userId,
            @Query("trackerName") String trackerName,
            @Query("trackerIMEI") String trackerIMEI,
            @Query("simNumber") String simNumber,
            @Query("carmodelId") String carmodelId,
            @Query("mailEnabled") String mailEnabled
    );

    /**
     * Eleven query parameters on one GET. Any argument passed as null is dropped, so optional
     * values such as NogoLocationId can be omitted that way.
     */
    @GET("qL+2gRYevhPWDkFycICxhtEbFd/g4rpXlLMGsyXmyws=")
    Call<ResponseBody> submitVehicleRequest(
            @Header("EncryptedID") String params,
            @Query("userid") String userId,
            @Query("userpassword") String userPassword,
            @Query("CellNo") String cellNo,
            @Query("Pincode") String pinCode,
            @Query("RegNo") String regNo,
            @Query("CallTypeClassification") String callTypeClassification,
            @Query("ExpectedOn") String expectedOn,
            @Query("ExpectedReturnOn") String expectedReturnOn,
            @Query("Comments") String comments,
            @Query("BatteryTemperType") String batteryTemperType,
            @Query("NogoLocationId") String nogoLocationId
    );
    /**
     * Sends every location point in one request; Retrofit serializes the whole list as a single
     * body. An empty list still makes a request.
     */
    @POST("SWyy1gsqlJyu4WHVRq65r7tcwNNJvQvqsKi4J3dkdUmwuRP+M5HttFgGL7AeORfO")
    Call<CommonResponse> uploadTrackMeLocations(@Header("EncryptedID") String encryptedID,
            @Body List<TrackMe_Location> trackMe_locations);


    /**
     * Takes the same three path values as removeContact but parses the reply into CommonResponse
     * instead of returning a raw body.
     */
    @GET("1CjRquuW5Vl0EGUGsb2UbqaiXlTjhO9iYBTvWT2DQQw4lJR5PrYMS5h7UVEfyprpStRVhcwrO31fzrE2QFxT4jSYwrzBQ/h3xGZ070a6/V4=TPL_pak/{CellNo}/{RegNo}/{ContactID}")
    Call<CommonResponse> deleteContact(@Header("EncryptedID") String key, @Path("CellNo") String cellNo, @Path("RegNo") String RegNo, @Path("ContactID") String ContactID);

    /**
     * A header-only GET, like getFeatureList and getMakeList.
     */
    @GET("7hAibwZQ4Glv+8YvLU2yvcHFUEu4ctLAu/gBVs4PqueBEyel35YYAKS+g/niEoVI")
    Call<GetPackageList> getPackageList(@Header("EncryptedID") String key);

    /**
     * The EncryptedID header and the key query are separate arguments and are sent independently.
     * location, radius and type are strings formatted by the caller.
     */
    @GET("fx8kTCcfpbhayqs304oqlLMBK/4KLOlz3pkBYR1z339yvceEpEytrxw/tT2Pxee5")
    Call<ResponseBody> getNearbyPlaces(@Header("EncryptedID") String key, @Query("location") String location, @Query("radius") String radius, @Query("type") String type, @Query("key") String key1);


    /**
     * The third endpoint taking CellNo, RegNo and ContactID. Like removeContact, it returns a raw
     * body.
     */
    @GET("6h5zBTYOi/FdjIESCzw8d6dMzyB5TSR1oXRu/0r1LUDfFKSl7MyneyvTe2nOriC9xD7R61qtXSkCUpY7eGMRqLVIZbOakd7mKKKiTMQ/u7c=TPL_pak/{CellNo}/{RegNo}/{ContactID}")
    Call<ResponseBody> removeContactEntry(@Header("EncryptedID") String key, @Path("CellNo") String cellNo, @Path("RegNo") String RegNo, @Path("ContactID") String ContactID);


    /**
     * A GET on the shared path carrying UserName, Password, SystemNo and a FromTime to ToTime
     * window. The reply is parsed into PT2_Location_Model.
     */
    @GET("aYLHo1GcRiTlSd+bsyaf+thKb+zm/knyvGBPg44eW2eZUitN1DNrFGYaPXWnaXSW")
    Call<PT2_Location_Model> getPt2Location(@Query("OperateType") String operateType, @Query("UserName") String userName, @Query("Password") String password, @Query("SystemNo") String systemNo, @Query("FromTime") String fromTime, @Query("ToTime") String toTime);



    /**
     * userpassword and Password are two distinct query parameters, and both are sent whenever
     * non-null, alongside DeviceToken.
     */
    @GET("fXGLM00rCMQWee0hdIy4vibUwy++mljP8175IXQrGoXOCvJc/CW5+YZCkgHenoW8")
    Call<InsertDeviceToken> saveDeviceToken(@Header("EncryptedID") String key, @Query("userid") String userid, @Query("userpassword") String userpassword, @Query("PinCode") String pinCode, @Query("DeviceToken") String token, @Query("CellNo") String cellNo, @Query("Password") String Password);


    /**
     * A bodiless POST with the caller's Cookie and seven query values. checkSMS and state are
     * passed as text.
     */
    @POST("vuG/0KtWe5Uc3AWW8HG7Iq+8I30X4kN1aygRg8e3mcAFWc8iaAkIH2MMyX/fQN0+")
    Call<ResponseBody> updateTrackerData(@Header("Cookie") String cookie, @Query("loginKey") String loginKey, @Query("trackerId") String trackerId, @Query("name") String name, @Query("data") String data, @Query("condition") String condition, @Query("state") String state, @Query("checkSMS") String checkSMS);


    /**
     * A header-only GET for the feature list.
     */
    @GET("y6U1THwQ93y+W0KwheQ46ROPPOHbGD3nMaQj5znRIXTGZL8qkCRcwCOO1jWbqhJz")
    Call<GetFeatureList> getFeatureList(@Header("EncryptedID") String key);

    /**
     * Takes neither header nor query: cell number and pin become percent-encoded path segments,
     * and a null for either throws before anything is sent.
     */
    @GET("SHCg53CM2XFkh+iFHC6LwjR4fsfrBmvA6oRc3b+WhHxHSWXEFZZrURcjk1yehX0x5Dc0wF3xBIBu6pXABYqBhQ==TPL_pak/{usercellnumber}/{userpin}")
    Call<Get_Devices_pt> getDevices(@Path("usercellnumber") String userCellNumber, @Path("userpin") String userPin);

    @FormUrlEncoded
    @POST("Qjm76eaUL7XEjZPpDR9TetnOv4yiH8HPm1OOuV429Lmax66YDLj3CqC+L5ugKQzC")
    Call<GeoFence_PT1> getGeoFences(@Header("Cookie") String cookie, @Field("loginKey") String loginKey, @Field("trackerId") String trackerId);

    /**
     * Returns a list. The partner id goes under SocialID while the requester's id goes under
     * requester_SocialID, and grp_id is a String here.
     */
    @GET("naIzxA2wjj1ZzdyAbSEU3z25eiqino0Bc//4O7wyfsK78ulzZN2M/3hJs6dGeZiH")
    Call<List<GetCheckInHistoryModel>> getCheckInHistory(@Header("EncryptedID") String key,
                                                         @Query("requester_SocialID") String requester_socialID,
                                                         @Query("SocialID") String partnerId,
                                                         @Query("start_date") String startDate,
                                                         @Query("end_date") String endDate,
                                                         @Query("grp_id") String grp_id);


    /**
     * RegNos receives a single String, so whatever list format the server expects must be built by
     * the caller. The reply is parsed as a list.
     */
    @GET("1TDQfVoR9w3TWLn4bp3abkkvwRSCT+sinOrSPElCsEiqtVsNifS3bTVne1u83sIe")
    Call<List<DriverScoreboardModel>> getDriverScoreboard(@Header("EncryptedID") String it,
                                                          @Query("userid") String userId,
                                                          @Query("userpassword") String userPassword,
                                                          @Query("Startdate") String startDate,
                                                          @Query("Enddate") String endDate,
                                                          @Query("RegNos") String regNo
    );

    /**
     * Here RegNos is a path segment, so a slash in the value is encoded as %2F rather than adding
     * a segment.
     */
    @GET("3ir0vITHkr4pgo5Vo8Quy/ba24tJKerfq95INbnFtXMsTU+3N7swh8AlUKz0y2yJa9/QGTJgOosJqNUQ8BK2PGXtSOv5yG2WBhOEDEmNaIg=TPL_pak/{userid}/{userpassword}/{RegNos}")
    Call<Get_Multi_Vehicle_Loc> getMultiVehicleLocation(@Header("EncryptedID") String s, @Path("userid") String userid, @Path("userpassword") String userpassword, @Path("RegNos") String regNumber);

    /**
     * Fills four path placeholders from separate arguments and parses the reply into
     * Vehicle_With_Status.
     */
    @GET("cV0I3wO2rnySfFCDgwbsW+5RLDxyl2eRFXA4LFN61/i26CGhGw+99YR96OyfQHJg4OM9fpsIlEG+EZTf6RiAkVsBHHJW41jEnINTrsKftgA=TPL_pak/{userid}/{userpassword}/{CellNo}/{Pin}")
    Call<Vehicle_With_Status> getVehicleStatus(@Header("EncryptedID") String key, @Path("userid") String userid, @Path("userpassword") String userpassword, @Path("CellNo") String cellNumber, @Path("Pin") String pin);


    /**
     * Parsed as a list of ProvinceTaxModel; an empty array gives an empty list.
     */
    @GET("NSWVEHxiL1D6tbkL53qIOivxnxCX0PcZzdXn2TczXD79SPyEuIIrPHFNAfjGfCVV")
    Call<List<ProvinceTaxModel>> getAdditionalTaxes(@Header("EncryptedID") String it, @Query("userid") String userId, @Query("userpassword") String userPassword);


    /**
     * Six path placeholders carry personal fields. A name containing a space is percent-encoded
     * within its segment, and an empty value such as FirstName "" produces an empty segment in the
     * URL.
     */
    @GET("T4Nf8UdmDELXqd6adEzhrnCoBcMnCBirm+HFE7I1wYDwxpvRpMngtANvEGe1zdFr0NtYOvefOef+ibIu1CproqNgDSCOqzYYI2n4UEUIXzU6ZQ6GyhwDgTBaiVxeWxFF8QXJ2PWQ54/7AjK2MFZ3DbNzueUF/ku6D2oEDjA1mXs=TPL_pak/{PrimaryCellNo}/{FirstName}/{LastName}/{Contact}/{NicNo}/{RegNo}")
    Call<ResponseBody> updateCustomerDetails(@Header("EncryptedID") String key,
                                             @Path("PrimaryCellNo") String PrimaryCellNo,
                                             @Path("FirstName") String FirstName,
                                             @Path("LastName") String LastName, @Path("Contact") String Contact,
                                             @Path("NicNo") String NicNo, @Path("RegNo") String regNo);

    /**
     * Java names differ from query names: user_Cell goes out as userid and user_Pin as
     * userpassword. Dates are plain strings.
     */
    @GET("BHLMauvUH28JvN9CK01OmbhHBIQXx8U1g+NZhSM7964r5a1FGGEkNal4Tx9KWCxy")
    Call<MovementReport> getMovementReport(@Header("EncryptedID") String key,
                                           @Query("userid") String user_Cell,
                                           @Query("userpassword") String user_Pin,
                                           @Query("reg_no") String regNo,
                                           @Query("startdate") String startDate,
                                           @Query("enddate") String endDate);

    /**
     * Uses the same userid and userpassword mapping as getMovementReport.
     */
    @GET("RuHKepC4y62KTv5tfzRZLCm13xJwS3DAxKnyJi9vCOH6iAAWDMSuP9LVF+HwCRd1")
    Call<GetBatteryTemperTypes> getBatteryTemperTypes(@Header("EncryptedID") String key, @Query("userid") String user_Cell,
                                                      @Query("userpassword") String user_pin);

    /**
     * A path-based version of the same credential pair plus Phoneno, parsed into
     * Notification_Model_Vt.
     */
    @GET("EU6iohQs7z6lDMt1BJKJpHRQjRnnEutjbCn9RQasGdQzg4DM4cD+xGILYL3OBjpwVkIHiyXFlmHBBaWdtsmvGuBa0eGUY1IvlPJQjWsJSJY=TPL_pak/{userid}/{userpassword}/{Phoneno}")
    Call<Notification_Model_Vt> getVtNotifications(@Header("EncryptedID") String key, @Path("userid") String user_Cell,
                                                   @Path("userpassword") String user_Pin,
                                                   @Path("Phoneno") String Phoneno);

    /**
     * Shares its relative path with getRealTimeData, but this is a GET with an Email query and no
     * header; the verb keeps the two requests apart.
     */
    @GET("kXdJLra6S8e17NImgBM1ix06KgaC3bg44Oiy2lSenbZMR14T7GLY+ajLbCsPFCl7")
    Call<CommonResponseModel> sendEmailVerification(@Query("Email") String email);

    /**
     * caller_Cell_No and caller_Pincode map to userid and userpassword. The reply is a list.
     */
    @GET("7mr2OOrphIK+n7dK3HWXH8Fv+6VAwnCION11iiL5pqebAg6zj1A9wN52E0JP+yGM")
    Call<List<DueInvoiceResponseModel>> getDueInvoices(
            @Header("EncryptedID") String key,
            @Query("userid") String caller_Cell_No,
            @Query("userpassword") String caller_Pincode,
            @Query("RegNo") String regno);

    /**
     * One path value follows the fixed text; a null CellNo throws before sending.
     */
    @GET("1cmGibRA99q49RBJMWer2Sd7veUOqJ+95QDTzdsdvPFjZKA8dPaX3jL4Tx2Vx+r9TPL_pak/{CellNo}")
    Call<GetContactListFromNumber> getContactByNumber(@Header("EncryptedID") String key, @Path("CellNo") String CellNo);

    /**
     * Mixes the EncryptedID header with seven query values and returns a list of detail rows.
     */
    @GET("1TDQfVoR9w3TWLn4bp3ablYml6LSh++EZ3X1HKr47t4Has4eAOlrXkqn19MI/Koi")
    Call<List<DriverScoreboardDetailModel>> getDriverScoreboardDetail(@Header("EncryptedID") String id,
                                                                      @Query("userid") String userId,
                                                                      @Query("userpassword") String userPassword,
                                                                      @Query("CellNo") String cellNo,
                                                                      @Query("Pincode") String pinCode,
                                                                      @Query("Startdate") String startDate,
                                                                      @Query("Enddate") String endDate,
                                                                      @Query("RegNo") String regNo);

    /**
     * The path carries a userid and userpassword pair and a CellNo and Pincode pair, each filled
     * from its own argument.
     */
    @GET("eGQu7b9sAH8yL6UfjigfM4LhINh+uwDz48N8Lf/+mOJnsJNkkeDgNj36q0e7/ro+V/Z8C/DddZ8fLMRJz0AK52Pc/5mYxBlLaa8n8DW/C2mc8vKt/KjKPNaLAabJgVNZTPL_pak/{userid}/{userpassword}/{CellNo}/{Pincode}")
    Call<VehiclesWithBase> getVehiclesWithBase(@Header("EncryptedID") String key, @Path("userid") String user_Cell,
                                               @Path("userpassword") String user_pin,
                                               @Path("CellNo") String callerNumber,
                                               @Path("Pincode") String pin);

    /**
     * Returns a list of summaries for the given Startdate to Enddate window and RegNo.
     */
    @GET("72qpS/LopoRvr8eCZ3iXZdtuXc9/xUoaWZOOkKb6wL2mBv+EL3FozcjWzxRxOw9X")
    Call<List<TripSummaryDataModel>> getTripSummaries(@Header("EncryptedID") String key,
                                                      @Query("userid") String user_Cell,
                                                      @Query("userpassword") String user_Pincode,
                                                      @Query("Startdate") String startDate,
                                                      @Query("Enddate") String endDate,
                                                      @Query("RegNo") String regNo);

/**
 * The argument named cellNumber fills the {ID} placeholder.
 */
@GET("TBP8V5gz175nfp/XgJ3b9PZqx4aB03gzbJ5tuKH5HVMMOCe9MOCnbCEu/QDGw7tI+RwIN2wenVd7me4wbzClVw==TPL_pak/{ID}")
Call<GetContactList> getContactList(@Header("EncryptedID") String key, @Path("ID") String cellNumber);

    /**
     * Returns a list. grp_id is a String here, whereas getAlerts sends groupid as an int.
     */
    @GET("yv8lY3uUH2awdZf9/mlUqKXnfzFGFW9+UpFKorp9o2AM4+zIM+KpLDX2X4JO62HKNUhO9WFEtQghD8oxGF1u8Q==")
Call<List<HelpAlertModel>> getHelpAlerts(@Header("EncryptedID") String id, @Query("SocialID") String socialID, @Query("grp_id") String grp_id);

    /**
     * Eight path placeholders and no header. registerWatch has the identical parameter list, so
     * swapping the two calls would compile and reach the other endpoint.
     */
    @GET("+Bz82Kai9I/K8W1MH9fDIzlORBw23gSGeqhsGKRnkq3JfrDwO7MxzGpMJn6Rmd9w1u8lrB5fTSmDlPeyxqTogLFJXMTetUKOcPckeJimtfxluTo9z59P4yU+gKyVnzYOhHHXhGjxT8eiu/iwfZlzmw==TPL_pak/{usercellnumber}/{userpin}/{name}/{imei}/{sim}/{em01}/{em02}/{em03}")
    Call<ResponseBody> registerDevice(
            @Path("usercellnumber") String userCellNumber,
            @Path("userpin") String userPin,
            @Path("name") String name,
            @Path("imei") String imei,
            @Path("sim") String sim,
            @Path("em01") String em01,
            @Path("em02") String em02,
            @Path("em03") String em03
    );

    /**
     * Same parameters and percent-encoding rules as registerDevice, but a different path.
     */
    @GET("sd/qhHArSZsWeM/fxlPrWGVQ3Mx4gq/LP3LWRLtbW/7aAX/sA6RbPN3csXFghXRn0QKJyQYVHBg+PqHVIGwHSNhZkmnpMju7EiCfAaq/qCe0ewpC/mTnPbOkGpBVk08JSE1RfIxGGzZFaCB23dp2DA==TPL_pak/{usercellnumber}/{userpin}/{name}/{imei}/{sim}/{em01}/{em02}/{em03}")
    Call<ResponseBody> registerWatch(
            @Path("usercellnumber") String userCellNumber,
            @Path("userpin") String userPin,
            @Path("name") String name,
            @Path("imei") String imei,
            @Path("sim") String sim,
            @Path("em01") String em01,
            @Path("em02") String em02,
            @Path("em03") String em03
    );

    /**
     * getGroupList and getGroupNotifications have the same signature and reply type but hit
     * different paths.
     */
    @GET("3LV+2eFyY5qayxufJ+Oa/6+dXLTdc1byDKTh64f4kMJCTBAupqg2s7WITMpOGejV")
Call<GroupList_Notification> getGroupList(@Header("EncryptedID") String id, @Query("SocialID") String  social_id);

    /**
     * datetime is passed as text in whatever format the caller builds. The reply is raw.
     */
    @GET("Poeg4NK4053Ld8Vge4L/oSAdqFARk/mxo0h4/HpMJ4oMzn8tI6T61yfhiRZV7VN86hfSlHuVVXxRVgfmv8I9Bg==")
    Call<ResponseBody> getTimedData(@Header("EncryptedID") String id, @Query("SocialID") String  SocialID, @Query("datetime") String datetime);
    /**
     * See getGroupList for how this call differs from it.
     */
    @GET("HABot+ic9cnT9BiwxATw54ruYl81QGkZQshpFifnTzoBBFArr8PFJOGWPMncGhp5")
    Call<GroupList_Notification> getGroupNotifications(@Header("EncryptedID") String id, @Query("SocialID") String  social_id);

    /**
     * Query names Cellnumber and socialID keep their own casing; Retrofit sends names exactly as
     * written.
     */
    @GET("P7pt6vBnH/srEhwMdCVRniZhodRjed9hw/xm7OP2sM14wiuLCSb/gjYenbYBUgFl")
    Call<Notification_List> getCellNotifications(@Header("EncryptedID") String id, @Query("Cellnumber") String cellNumber, @Query("socialID") String  social_id);

    /**
     * s is the EncryptedID header value and s2 the SocialID query; they are separate arguments.
     */
    @GET("pCnd8c31NOUAAP7xFdeaZOAMK0m0faKgdHR2KAEuUZ7ZP2GOCSmZJTxg6HCofFp1")
    Call<MyTackMePackageModel> getTrackMePackage(@Header("EncryptedID") String s, @Query("userid") String userid, @Query("userpassword") String userpassword, @Query("SocialID") String s2);

    /**
     * Sends no header; only trackid and AdminSocialId go in the query.
     */
    @GET("F9gUJ0ZZK00MjewW4orW80FfzhmLiWqyWfMcFcRywA4zZ3lcuHrVS5v94VtPl/cZ")
    Call<Add_User> addUser(@Query("trackid") String trackid, @Query("AdminSocialId") String adminSocialID);

    /**
     * A single Number query parsed into CommonResponse.
     */
    @GET("kqk/062tkOPA1pk8QRmquY9DrkibEAq3r2iVvG64johuaie697G1V7QBhe/6PrdE")
    Call<CommonResponse> checkNumber(@Query("Number") String number);

    /**
     * GroupID is a String here, unlike addGroupMember, which sends it as an int.
     */
    @GET("dsIjL2TRodyCawvycCOjB2GqmqbQ6zEaRR22MzllcpDi8j7KtkB9kXUw9M1MaDgA")
    Call<CommonResponse> addToGroup(@Header("EncryptedID") String id, @Query("GroupID") String grp_id, @Query("AddBy") String AddBy, @Query("AddTo") String AddTo);

    /**
     * Four path placeholders with a raw reply, so the caller parses the vehicle details itself.
     */
    @GET("xIJv4eOQjiIamoFwmpVTbUsmRCnQo1svJle2C1BSQjOWFhWEFKIP4gQq2zh9cEmUAWGV2/8LV5ySrMVC+M/rUVMXAQACMscxuqcZ4zFZva5H8dMFAkCkc+oc66RsLCGzTPL_pak/{userid}/{userpassword}/{vehicleregnumber}/{CellNo}")
    Call<ResponseBody> getVehicleDetails(@Header("EncryptedID") String id,
                                         @Path("userid") String userid, @Path("userpassword") String userpassword,
                                         @Path("vehicleregnumber") String vehicleregnumber, @Path("CellNo") String cellno);

    /**
     * A String-id form of group removal; removeSocialFromGroup sends grp_id as an int and adds
     * login_social_id.
     */
    @GET("iAM5GY01tNYg/LEEs8a7E5dqx4422GvR50AkxLa5XOuJ/td3X9kx3G3+/9/n8y22")
    Call<CommonResponseDelete> removeGroupMember(@Header("EncryptedID") String id, @Query("grp_id") String grp_id, @Query("social_id") String social_id);

    /**
     * Parsed into a single GetHistoryTrackMeModel object, while getCheckInHistory returns a list.
     */
    @GET("MaE7O5D1ANVt2N5qcBRUtMDqT+MWRafwvWbgpssS5dU=")
    Call<GetHistoryTrackMeModel> getTrackMeHistory(@Header("EncryptedID") String id,
                                                   @Query("requester_SocialID") String requester_ID,
                                                   @Query("SocialID") String socialID,
                                                   @Query("start_date") String start_date,
                                                   @Query("end_date") String end_date);

    /**
     * A single path placeholder after the fixed text.
     */
    @GET("j/jhzAw5+QiTy3od84c3duvyjVKrIzMl5CuJm+ndU4BQNGGWiUynvFmeQfTmaUj7TPL_pak/{VehicleID}")
    Call<GetUserProfile_From_Vehicles_ID> getUserProfileByVehicleId(@Header("EncryptedID") String id, @Path("VehicleID") String VehicleID);

    /**
     * Same shape as getContactByNumber, with a Get_Vehicles_ECS reply.
     */
    @GET("jlEotx2fruuRUQApppIoUPYBz0zrCn36PzUJWVAcG2BgaqO5H6jMkBJ+xy6VLkYfTPL_pak/{CellNo}")
    Call<Get_Vehicles_ECS> getVehiclesByCell(@Header("EncryptedID") String id, @Path("CellNo") String CellNo);

    /**
     * Seven inputs. The reply is parsed as a list.
     */
    @GET("Rs6IfJlGO0PAfLdPUH+P9jr2e/wzoUCE8sPSWH0I2sXnHq+vKzj4FuE5Co220hJ0")
    Call<List<TripAnalyticsData>> getTripAnalytics(@Header("EncryptedID") String id,
                                                   @Query("userid") String userId,
                                                   @Query("userpassword") String userPassword,
                                                   @Query("CellNo") String cellNo,
                                                   @Query("Pincode") String pinCode,
                                                   @Query("Startdate") String startDate,
                                                   @Query("Enddate") String endDate
    );


    /**
     * Uses lower-case query names cellno, regno, startdate and enddate, unlike Startdate and
     * Enddate elsewhere; each must match its endpoint.
     */
    @GET("QZtP40wXo0YwwZT5L9CcyhPo2XhPAJBPRQ+gsvplGNLcW5a+vRits6LUu3FdHurz")
    Call<List<SpeedReportDataModel>> getSpeedReport(
            @Header("EncryptedID") String id,
            @Query("userid") String userId,
            @Query("userpassword") String userPassword,
            @Query("cellno") String cellNo,
            @Query("regno") String regNo,
            @Query("startdate") String startDate,
            @Query("enddate") String endDate
    );
    /**
     * Sends no header. Fromcellno and Tocellno are filled from caller_cell_response and
     * response_cell_number respectively.
     */
    @GET("i4P3XDrE/WY7oXY6QyqZFfBtVYibHi0sywVVRjbvu6loF/oVGYvm0KQmIN8wf/Hz")
    Call<CommonResponse> requestAccountLink(@Query("userid") String caller_Cell_id,
                                            @Query("userpassword") String caller_Pin,
                                            @Query("RequesterName") String name,
                                            @Query("Fromcellno") String caller_cell_response,
                                            @Query("Tocellno") String response_cell_number);


    /**
     * A single ContactId path placeholder.
     */
    @GET("IMm39Lhnr2vXfUwAkYqP6G3dn5qNgeoGU/wcmnIYSKt6GrUj4Ju1TPGs6I5ChgkLZD8HUnKbqK1fxyCGYN92gA==TPL_pak/{ContactId}")
    Call<USU_Contact_Detail> getContactDetail(@Header("EncryptedID") String id, @Path("ContactId") String contact_id);

    /**
     * On the shared path with only OperateType and SystemNo. The reply is parsed into PT2_Location
     * rather than PT2_Location_Model.
     */
    @GET("aYLHo1GcRiTlSd+bsyaf+thKb+zm/knyvGBPg44eW2eZUitN1DNrFGYaPXWnaXSW")
    Call<PT2_Location> getPt2LocationByNumber(@Query("OperateType") String operationType, @Query("SystemNo") String systemNumber);

    /**
     * accepted_status is a String sent as IsAccepted, so the caller picks its textual form.
     */
    @GET("IvPvWWTRgbbnUbEh3Zr85VJcgG0NaYupNwRwrDI6whxLi4+EtCU8FBI4Mbrwk1Eg")
    Call<CommonResponse> respondToNotification(@Header("EncryptedID") String key,
                                               @Query("IsAccepted") String accepted_status,
                                               @Query("notificationId") String notificationId,
                                               @Query("SocialID") String social_id);


    /**
     * A header-only GET returning GetMakeList.
     */
    @GET("cMvb4XNIAhnr8W97f2p5lU8/5dNzs5MQGjEI7AV6Jr9gyKJGwcVMqFcEZ8XtHu6k")
    Call<GetMakeList> getMakeList(@Header("EncryptedID") String key);

    /**
     * Passes userid and userpassword as queries alongside the EncryptedID header.
     */
    @GET("RzITVfS7NTEKqmvsgRbOHGK0tJDl+26RKJhj0i2gtlcC22HXeEj7G/LibAdlWWP0")
    Call<NOGoAreas> getNoGoAreas(@Header("EncryptedID") String key, @Query("userid") String id, @Query("userpassword") String password);

    /**
     * MakeID fills the path and comes straight from the caller.
     */
    @GET("AdZuNltUvIsnpA98f/KNboaiQtRj+xMUrm2iKQkCYqWvJe8BgIgnkpdnLbyHIERbTPL_pak/{MakeID}")
    Call<GetModelList> getModeList(@Header("EncryptedID") String key, @Path("MakeID") String MakeID);

    /**
     * A bodiless POST with the caller's Cookie, loginKey and alarmId.
     */
    @POST("H0xv51Wvpp961qQnex6KlKgY4o6g1MBzq6xWYt7lgdaSR5Si/Z6sOXce5sSrK+W2")
    Call<ResponseBody> updateAlarm(@Header("Cookie") String cookie, @Query("loginKey") String loginKey, @Query("alarmId") String alarmId);

    /**
     * Sends user name, password and time zone as queries, with no Cookie. Nothing in the interface
     * carries values from this raw reply into the Cookie or loginKey parameters of other methods;
     * the caller must pass them.
     */
    @POST("he+f3TqCljse+YQohTHt9IrqQw2uH6M909+FS0GxchezZQROyh+xDJg9tTCIS+bS")
    Call<ResponseBody> trackerLogin(@Query("userName") String userName, @Query("password") String password, @Query("timeZone") String timeZone);

    /**
     * Six path placeholders, in a different order from updateCustomerDetails, so arguments must
     * follow this method's order.
     */
    @GET("yLerqPyBfMW63GlIM5oCaO2bVYlxsIZa+z9oE+nxC82eL2mVaG57Gdy+Wmeitkl5ZQwyjTcV4vvW2MSB0FrbI6LoRjJ2Cdu15hg9xTxErS/MbhYuHP2ZPBuctn9RhnbkkR/RwRshtKzWF3H8ggMIBA==TPL_pak/{FirstName}/{LastName}/{Nic}/{Contactno}/{PrimaryCellNo}/{ContactID}")
    Call<ResponseBody> updateContact(@Header("EncryptedID") String key,
                                     @Path("FirstName") String firstName,
                                     @Path("LastName") String lastName,
                                     @Path("Nic") String nic,
                                     @Path("Contactno") String contactNo,
                                     @Path("PrimaryCellNo") String primaryCellNo,
                                     @Path("ContactID") String contactId);

    /**
     * A POST to the same relative path as sendEmailVerification, with Cookie and loginKey; the
     * reply is parsed into Pt_GetRealTimeData.
     */
    @POST("kXdJLra6S8e17NImgBM1ix06KgaC3bg44Oiy2lSenbZMR14T7GLY+ajLbCsPFCl7")
    Call<Pt_GetRealTimeData> getRealTimeData(@Header("Cookie") String cookie, @Query("loginKey") String loginKey, @Query("trackerId") String trackerId);

    /**
     * The reply is raw. Sends userid and userpassword plus CellNo and PinCode as queries.
     */
    @GET("0h5f3n71K8Wn21EXtUsccyn719z9DCt2i0/nyOcMlcu39Un7NeyoOctP7v4MnXZV")
    Call<ResponseBody> getAccountInfo(@Header("EncryptedID") String key,
                                      @Query("userid") String userId,
                                      @Query("userpassword") String userPassword,
                                      @Query("CellNo") String cellNo,
                                      @Query("PinCode") String pinCode);

    /**
     * Seven query fields; any passed as null is dropped rather than cleared.
     */
    @GET("iIgiO87DADF/4gCUfp5+85xrF397WCVEo3NddHdjRVt3ubam4VSr/NXHSt6jmbnN")
    Call<ResponseBody> updateAccountDetails(@Header("EncryptedID") String key,
                                            @Query("CellNo") String cellNo,
                                            @Query("EmailAddress") String emailAddress,
                                            @Query("ResidentialAddress") String residentialAddress,
                                            @Query("BillingAddress") String billingAddress,
                                            @Query("AccountNo") String accountNo,
                                            @Query("CustomerID") String customerId,
                                            @Query("RegNo") String regNo);

    /**
     * Same four path values as getVehicleStatus against a different path, parsed into VehicleList.
     */
    @GET("FIp+PoO09kZ458J1ah0HAMF+UAPBX/EPC+N6ar1xNRSgR5YSstMpdSgNUEuqYd58u74CRFJCfzk7qXjSWt7OmS15Mlk7MEStK4TcivDIANE=TPL_pak/{userid}/{userpassword}/{CellNo}/{Pin}")
    Call<VehicleList> getVehicleList(@Header("EncryptedID") String key, @Path("userid") String userid, @Path("userpassword") String userpassword, @Path("CellNo") String cellNumber, @Path("Pin") String pin);

    /**
     * Sends SocialID and Number as queries.
     */
    @GET("kC8NIgXftUuWbLxqU/SZlg2kXzzmzvjhK938DhBOs8Ji66jttE+xgTGHKL4dQfwt")
    Call<CommonResponse> updateNumber(@Header("EncryptedID") String key, @Query("SocialID") String socialId, @Query("Number") String number);

    /**
     * The EncryptedID header plus the userid and userpassword queries.
     */
    @GET("GqyTQliisnn9moFtw8VUoX2Jd3OTHzbx+DQEulYzvPIvT8WCRalDN5QuEHQ2LZD+")
    Call<TrackMePackagesDetailModel> getTrackMePackagesDetail(@Header("EncryptedID") String key, @Query("userid") String userid, @Query("userpassword") String userpassword);

    /**
     * The relative path SendPassword is resolved against the base URL. The reply is raw.
     */
    @GET("SendPassword")
    Call<ResponseBody> sendPassword(@Header("EncryptedID") String key, @Query("userid") String userid, @Query("userpassword") String userpassword, @Query("CellNo") String cellNo, @Query("PinCode") String pinCode);

    /**
     * Like sendPassword, this uses a plain relative path and a raw reply.
     */
    @GET("pollVehicleLocation")
    Call<ResponseBody> pollVehicleLocation(@Header("EncryptedID") String key, @Query("userid") String userid, @Query("userpassword") String userpassword, @Query("RegNos") String regNos, @Query("CellNo") String cellNo);

    @GET
    Call<FuelReportResponse> getFuelReport(@Url String url, @Header("EncryptedID") String key, @Query("userid") String userid, @Query("userpassword") String userpassword,
                                           @Query("Startdate") String startDate, @Query("Enddate") String endDate, @Query("RegNo") String regNo);

    @GET
    Call<GetMaintenanceResponse> getPeriodicMaintenanceData(@Url String url, @Header("EncryptedID") String key, @Query("userid") String userid, @Query("userpassword") String userpassword,
                                                            @Query("CellNo") String cellNo);

    /**
     * Eleven query values. All three maintenance methods share GetMaintenanceResponse as their
     * reply type.
     */
    @GET
    Call<GetMaintenanceResponse> insertPeriodicMaintenanceData(@Url String url, @Header("EncryptedID") String key, @Query("userid") String userid, @Query("userpassword") String userpassword,
                                                               @Query("MaintenanceType") String maintenanceType, @Query("RegNo") String regNo,
                                                               @Query("StartDate") String startDate, @Query("EndDate") String endDate,
                                                               @Query("CellNo") String cellNo, @Query("Comments") String comments,
                                                               @Query("EventID") String eventId, @Query("OtherMaintenancedesc") String otherMaintenanceName,
                                                               @Query("Reminderduration") String reminderDuration);

    /**
     * Targets one entry by its ID query.
     */
    @GET
    Call<GetMaintenanceResponse> removePeriodicMaintenanceData(@Url String url, @Header("EncryptedID") String key, @Query("userid") String userid, @Query("userpassword") String userpassword,
                                                               @Query("ID") String id);

    /**
     * Returns a list of GeofenceCircleModel.
     */
    @GET("getGeofences")
    Call<List<GeofenceCircleModel>> getGeofences(@Header("EncryptedID") String key,
                                                 @Query("SocialID") String socialID,
                                                 @Query("requester_SocialID") String requesterSocialID,
                                                 @Query("GroupID") String groupId);

    /**
     * The body's element type matches what getGeofences returns, so the same objects can be posted
     * back.
     */
    @POST("updateGeofences")
    Call<CommonResponseModel> updateGeofences(@Header("EncryptedID") String key, @Body List<GeofenceCircleModel> geofences);

    /**
     * Identifies one geofence by the ID query and the requester by requester_SocialID.
     */
    @GET("deleteGeofence")
    Call<CommonResponseModel> deleteGeofence(@Header("EncryptedID") String key,
                                             @Query("ID") String geofenceId,
                                             @Query("requester_SocialID") String requesterSocialID);
}
