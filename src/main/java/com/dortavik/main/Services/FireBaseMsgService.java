/*
 * Turns each incoming Firebase message into a system notification whose tap opens a screen chosen
 * from the message data and the stored sign-in state. onMessageReceived picks the text and routing
 * fields from the payload and decides whether to show anything. showNotification then reads the
 * stored social profile and login info, chooses the target intent, and builds and posts the
 * notification. The Android version decides which builder path is used. A random id ties the
 * notification to its PendingIntent.
 */
package com.dortavik.main.Services;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.dortavik.main.Activities.ContactUs;
import com.dortavik.main.Activities.MainMenu;
import com.dortavik.main.Activities.MainMenuActivities.MyTrakker.Notification_Vt;
import com.dortavik.main.Activities.MainMenuActivities.MyTrakker.VT.Battery_Temper;
import com.dortavik.main.Activities.MainMenuActivities.MyTrakker.VT.ECS_Services.Complaint;
import com.dortavik.main.Activities.MainMenuActivities.MyTrakker.VT.No_Go_Area;
import com.dortavik.main.Activities.MainMenuActivities.MyTrakker.VT.TrakkerPaymentActivity;
import com.dortavik.main.Activities.MainMenuActivities.MyTrakker.VT.VehicleAnalytics;
import com.dortavik.main.Activities.MainMenuActivities.MyTrakker.VT.Vehicle_History_Form;
import com.dortavik.main.Activities.MainMenuActivities.TrackMe.Notification;
import com.dortavik.main.Activities.MainMenuActivities.TrackMe.TrackMe_Home;
import com.dortavik.main.Activities.WelcomeActivity;
import com.dortavik.main.R;
import com.dortavik.main.Utils.AppUtils;
import com.dortavik.main.Utils.NotificationHelper;
import com.dortavik.main.enums.FeatureTag;
import com.dortavik.main.enums.PreferenceKey;
import com.dortavik.main.storage.SharedPrefsHelper;

import java.util.Random;

public class FireBaseMsgService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Fallback text, used only when there is no data payload, getNotification() returns null
        // and the NullPointerException is swallowed below.
        String message = "New notification from Trakker App";
        try{
            message = remoteMessage.getNotification().getBody();
        }catch(Exception ex){

        }
        try {
            if (remoteMessage.getData().size() > 0) {
                // When a data payload exists, its "Messagebody" replaces the notification body,
                // even if that key is absent and the result is null.
                message = remoteMessage.getData().get("Messagebody");
                String notificationType = remoteMessage.getData().get("NotificationType");
                String controllerType = remoteMessage.getData().get("ControllerType");
                // The "Birthday" key carries the image URL for the birthday dialog, and "Comments"
                // carries the registration number for the payment screen.
                String image_url = remoteMessage.getData().get("Birthday");
                String reg_no = remoteMessage.getData().get("Comments");
                String isNudge = remoteMessage.getData().get("is_nudge");
                // Full routing needs all three of type, controller and message. A payload with a
                // type but no controller, or with no message, shows nothing.
                if (notificationType != null && controllerType != null && message != null) {
                    showNotification(message,notificationType,controllerType,image_url,reg_no);
                }else if(isNudge != null && message != null && notificationType == null && controllerType == null){
                    if(isNudge.equalsIgnoreCase("true")){
                        AppUtils.handleNudge(getApplicationContext());
                    }
                    showNotification(message,null,null,null,null);
                }
            } else {
                // With no data payload, a null body ends the call. A missing notification block
                // throws here and is swallowed by the outer catch, so nothing is shown.
                if (remoteMessage.getNotification().getBody() == null) {
                    return;
                }else{
                    showNotification(message,null,null,null,null);
                }
            }
        }catch(Exception ex){

        }
    }

    private void showNotification( String message, String notificationType, String controllerType, String image_url, String reg_no){
        // Both stored values are compared with "a", the value that counts as nothing stored. The
        // branches below cover three cases: neither stored, only the social profile stored, and
        // login info stored.
        String socialProfile = SharedPrefsHelper.getStringOrDefault(FireBaseMsgService.this,
                PreferenceKey.SocialProfile.toString());
        String loginInfo = SharedPrefsHelper.getStringOrDefault(FireBaseMsgService.this,
                PreferenceKey.LoginInfo.toString());
        Intent notificationIntent;
        // Nothing stored for either sign-in, so every message opens the welcome screen, whatever
        // its type.
        if(socialProfile.equals("a") && loginInfo.equals("a")){
            notificationIntent = new Intent(getApplicationContext(), WelcomeActivity.class);
        }else if(!socialProfile.equals("a") && loginInfo.equals("a")){
            if(notificationType == null) {
                notificationIntent = new Intent(getApplicationContext(), TrackMe_Home.class);
            }else{
                if(notificationType.equalsIgnoreCase(FeatureTag.home.toString())){
                    notificationIntent = new Intent(getApplicationContext(), MainMenu.class);
                }else if (notificationType.equalsIgnoreCase(FeatureTag.custom.toString())) {
                    // controllerType is non-null here, because a non-null notificationType reaches
                    // this method only together with a non-null controllerType.
                    if (controllerType.equalsIgnoreCase(FeatureTag.rating_dialog.toString())) {
                        // Opens the app's store page by its package name. The flags start it as a
                        // separate task that is not kept in history.
                        Uri uri = Uri.parse("market://details?id=" + getApplicationContext().getPackageName());
                        notificationIntent = new Intent(Intent.ACTION_VIEW, uri);
                        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    }else if (controllerType.equalsIgnoreCase(FeatureTag.birthday_dialog.toString())) {
                        notificationIntent = new Intent(getApplicationContext(), MainMenu.class);
                        // The birthday dialog is opened by the main menu, which gets the dialog
                        // type and image URL as extras.
                        notificationIntent.putExtra("custom_type",controllerType);
                        notificationIntent.putExtra("image_url",image_url);
                    }else{
                        notificationIntent = new Intent(getApplicationContext(), Notification.class);
                    }
                } else {
                    notificationIntent = new Intent(getApplicationContext(), Notification.class);
                }
            }
        }else{
            // Login info is stored here. For a plain message, a user with no social profile goes
            // to the Notification screen, and a user with both sign-ins goes to TrackMe_Home.
            if(notificationType == null) {
                if(socialProfile.equals("a") && !loginInfo.equals("a")){
                    notificationIntent = new Intent(getApplicationContext(), Notification.class);
                }else{
                    notificationIntent = new Intent(getApplicationContext(), TrackMe_Home.class);
                }
            }else{
                if(notificationType.equalsIgnoreCase(FeatureTag.home.toString())){
                    notificationIntent = new Intent(getApplicationContext(), MainMenu.class);
                }else if(notificationType.equalsIgnoreCase(FeatureTag.navigation.toString())){
                    // Each navigation controller maps to its own vehicle screen. An unknown
                    // controller falls back to the vehicle notifications list.
                    if(controllerType.equalsIgnoreCase(FeatureTag.replay.toString())){
                        notificationIntent = new Intent(getApplicationContext(), Vehicle_History_Form.class);
                    }else if (controllerType.equalsIgnoreCase(FeatureTag.nogo.toString())) {
                        notificationIntent = new Intent(getApplicationContext(), No_Go_Area.class);
                    }else if(controllerType.equalsIgnoreCase(FeatureTag.battery.toString())){
                        notificationIntent = new Intent(getApplicationContext(), Battery_Temper.class);
                    }else if(controllerType.equalsIgnoreCase(FeatureTag.complain_request.toString())){
                        notificationIntent = new Intent(getApplicationContext(), Complaint.class);
                    }else if(controllerType.equalsIgnoreCase(FeatureTag.vehicle_analytics.toString())){
                        notificationIntent = new Intent(getApplicationContext(), VehicleAnalytics.class);
                    }else if(controllerType.equalsIgnoreCase(FeatureTag.payment.toString())){
                        notificationIntent = new Intent(getApplicationContext(), TrakkerPaymentActivity.class);
                        // The payment screen gets the registration number taken from the
                        // "Comments" key.
                        notificationIntent.putExtra("custom_type",controllerType);
                        notificationIntent.putExtra("reg_no",reg_no);
                    }else{
                        notificationIntent = new Intent(getApplicationContext(), Notification_Vt.class);
                    }
                }else if (notificationType.equalsIgnoreCase(FeatureTag.custom.toString())) {
                    if (controllerType.equalsIgnoreCase(FeatureTag.rating_dialog.toString())) {
                        Uri uri = Uri.parse("market://details?id=" + getApplicationContext().getPackageName());
                        notificationIntent = new Intent(Intent.ACTION_VIEW, uri);
                        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    }else if (controllerType.equalsIgnoreCase(FeatureTag.calling_dialog.toString())) {
                        notificationIntent = new Intent(getApplicationContext(), ContactUs.class);
                    }else if (controllerType.equalsIgnoreCase(FeatureTag.birthday_dialog.toString())) {
                        notificationIntent = new Intent(getApplicationContext(), MainMenu.class);
                        notificationIntent.putExtra("custom_type",controllerType);
                        notificationIntent.putExtra("image_url",image_url);
                    }else{
                        notificationIntent = new Intent(getApplicationContext(), Notification_Vt.class);
                    }
                } else {
                    notificationIntent = new Intent(getApplicationContext(), Notification_Vt.class);
                }
            }
        }
        NotificationHelper notificationHelper = new NotificationHelper();
        Random rand = new Random();
        // The id is one of 5000 values from 0 to 4999. It serves as both the notify id and the
        // request code, so a repeated id replaces the earlier notification and its intent.
        int id = rand.nextInt(5000);
        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // Applied to every target, including the store intent, so an existing instance of the
        // target screen is brought forward with the screens above it cleared.
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The notification id is used as the request code, so each notification keeps its own
        // PendingIntent and extras.
        PendingIntent intent = PendingIntent.getActivity(FireBaseMsgService.this, id,notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        android.app.Notification notification;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel must exist before a notification is posted to it on Android 8 and later,
            // so it is created before the builder that names its id.
            notificationHelper.createChannel(getApplicationContext());
            android.app.Notification.Builder builder =
                    new android.app.Notification.Builder(getApplicationContext(), notificationHelper.getChannelId());
            builder.setSmallIcon(R.drawable.new_tpl_trakker);
            builder.setContentTitle("Trakker APP");
            builder.setContentText(message);
            builder.setAutoCancel(true);
            builder.setContentIntent(intent);
            builder.setChannelId(notificationHelper.getChannelId());
            builder.setGroup("com.dortavik.main.ALERTS");
            builder.setStyle(new android.app.Notification.BigTextStyle()
                    .bigText(message));
            builder.setSound(alarmSound,AudioManager.STREAM_NOTIFICATION);
            notification = builder.build();
        } else {
            // The two pre-Oreo paths match, except that only Lollipop and later set the alerts
            // group key.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                notification = new android.app.Notification.Builder(getApplicationContext())
                        .setContentTitle("Trakker APP").setContentText(message)
                        .setSmallIcon(R.drawable.new_tpl_trakker)
                        .setAutoCancel(true).setSound(alarmSound)
                        .setStyle(new android.app.Notification.BigTextStyle()
                                .bigText(message))
                        .setContentIntent(intent)
                        .setPriority(android.app.Notification.PRIORITY_DEFAULT)
                        .setGroup("com.dortavik.main.ALERTS")
                        .build();
            }else {
                notification = new android.app.Notification.Builder(getApplicationContext())
                        .setContentTitle("Trakker APP").setContentText(message)
                        .setSmallIcon(R.drawable.new_tpl_trakker)
                        .setAutoCancel(true).setSound(alarmSound)
                        .setStyle(new android.app.Notification.BigTextStyle()
                                .bigText(message))
                        .setContentIntent(intent)
                        .setPriority(android.app.Notification.PRIORITY_DEFAULT)
                        .build();
            }
        }

        NotificationManager nm = (NotificationManager) getApplicationContext().getSystemService(
                Context.NOTIFICATION_SERVICE);
        // Reusing the random id means a later notification with the same id takes this one's
        // place.
        nm.notify(id, notification);
    }
}
