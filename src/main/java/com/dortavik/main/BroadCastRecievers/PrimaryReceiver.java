package com.dortavik.main.BroadCastRecievers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Set_Pin holds a receiver of this type and unregisters it when it stops. Nothing registers it,
 * so it receives nothing and does nothing.
 */
public class PrimaryReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
