package com.dortavik.main.Utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;

public class NotificationHelper {



    private String channelId  = "1";                     // The id of the channel.
    private  String channelName  = "Trakker APP Notifications"; // The user-visible name of the channel.
    private String channelDescription = "Trakker App Notifications..";


    public String getChannelId() {
        return channelId;
    }

    /**
     * NotificationChannel exists only on API 26 and later, so callers must guard this call.
     * Calling it again with the same id updates the existing channel rather than adding one.
     */
    public void createChannel(Context context) {
        String id = this.channelId;
        String name = this.channelName;
        String description = this.channelDescription;


        // Once the channel exists, recreating it does not change its importance; the user's
        // settings for it take precedence.
        int importance = NotificationManager.IMPORTANCE_LOW;

        NotificationChannel mChannel = new NotificationChannel(id, name, importance);

        // Configure the notification channel.
        mChannel.setDescription(description);

        mChannel.enableLights(true);
        // Sets the notification light color for notifications posted to this
        // channel, if the device supports this feature.
        mChannel.setLightColor(Color.RED);

        mChannel.enableVibration(true);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.createNotificationChannel(mChannel);
    }

}
