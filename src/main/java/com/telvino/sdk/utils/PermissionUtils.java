package com.telvino.sdk.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import android.support.v4.content.ContextCompat;

public class PermissionUtils
{
	private static final String TAG = PermissionUtils.class.getSimpleName();

	public static final String PERMISSION_FINE_LOCATION  = Manifest.permission.ACCESS_FINE_LOCATION;
	public static final String PERMISSION_COARSE_LOCATION = Manifest.permission.ACCESS_COARSE_LOCATION;

	/**
	 * Opens the system details screen for this app's own package. The activity gets the outcome in
	 * onActivityResult under requestCode.
	 */
	public static void intentAppSettings(Activity activity, int requestCode)
	{
		Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
		Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
		intent.setData(uri);
		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * Check if the app has been granted the requested permission
	 *
	 * @return True if the app has the requested permission
	 */
	public static boolean isPermissionGranted(Context context, String permission)
	{
		// If lower than Android M, return true regardless
		boolean granted = true;
		// If Android M or above, check for the permission
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
		{
			granted = ContextCompat.checkSelfPermission(context, permission) ==
					PackageManager.PERMISSION_GRANTED;

			//If not granted, write error to console
			if (!granted)
			{
				Log.e("MapsSdk", "isPermissionGranted(): Error: " + permission + " permission denied");
			}
		}

		return granted;
	}

	/**
	 * Below Android 6.0 this does nothing and no permission result callback arrives, since
	 * permissions are granted at install time there.
	 */
	public static void requestPermission(Activity activity, String[] permissions, int
		requestCode){

		// Only ask for these permissions on runtime when running Android 6.0 or higher
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

			activity.requestPermissions(permissions, requestCode);
		}
	}
}
