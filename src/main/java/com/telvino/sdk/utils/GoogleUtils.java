package com.telvino.sdk.utils;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.common.GoogleApiAvailability;

public class GoogleUtils
{

	private static final String TAG = GoogleUtils.class.getSimpleName();

	/**
	 * Only a status of 0 returns true. Any other status returns false; a dialog is shown only when
	 * the status is resolvable and the context is an Activity.
	 */
	public static boolean checkGooglePlayServices(Context context, int requestCode)
	{
		int status = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
		//Check if available
		if (status != 0)
		{//Check if it is an error that can be resolved
			if (GoogleApiAvailability.getInstance().isUserResolvableError(status))
			{

				//If instance of activity show popup
				if (context instanceof Activity)
				{
					GoogleApiAvailability.getInstance().getErrorDialog((Activity) context, status, requestCode).show();
				}

				Log.e("MapsSdk", "Google play services is not available");
			}

			return false;
		}

		return true;
	}
}
