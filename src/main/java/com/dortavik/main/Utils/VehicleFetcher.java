/*
 * Loads the signed-in customer's vehicles with base details from the primary API, showing a
 * progress dialog while the call runs. The result is reported through VehiclesCallback: onSuccess
 * with the response body, or onError with a message. The dialog is dismissed before either
 * callback, and a failure to show or dismiss it is ignored.
 */
package com.dortavik.main.Utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;

import com.dortavik.main.Models.VT.VehiclesWithBase;
import com.dortavik.main.R;
import com.dortavik.main.api.TrackMeApi;
import com.dortavik.main.json.LoginInfoCache;
import com.dortavik.main.network.ApiClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VehicleFetcher {

    /**
     * Exactly one of the two methods is called for each fetchVehicles call, unless a callback
     * method itself throws inside onFailure.
     */
    public interface VehiclesCallback {
        void onSuccess(VehiclesWithBase vehicles);
        void onError(String error);
    }

    public static void fetchVehicles(Context context, VehiclesCallback callback) {

        ProgressDialog shownDialog = null;
        try {
            // If showing the dialog throws, the error is logged and dialog stays null; the request
            // still goes out.
            shownDialog = AppUtils.showProgressDialog(context, null);
        } catch (Exception ex) {
            Log.d("tag", String.valueOf(ex.getMessage()));
        }
        final ProgressDialog dialog = shownDialog;

        TrackMeApi apiService = ApiClient.createPrimaryService().create(TrackMeApi.class);
        // The cell number and pin code come from the cached login info, which is read once for
        // each value.
        Call<VehiclesWithBase> repos = apiService.getVehiclesWithBase(AppUtils.getAuthToken(), "<API_USER>", "<API_PASSWORD>",
                LoginInfoCache.getLoginInfo(context).getCell_Number(),
                LoginInfoCache.getLoginInfo(context).getPin_Code());
        repos.enqueue(new Callback<VehiclesWithBase>() {
            @Override
            public void onResponse(Call<VehiclesWithBase> call, Response<VehiclesWithBase> response) {
                try {
                    AppUtils.dismissProgressDialog(dialog);
                } catch (Exception ex) {
                }

                try {
                    // Only HTTP 200 counts as success. onSuccess can still receive a null body,
                    // and any other code, or an exception thrown by onSuccess, becomes onError.
                    if (response.code() == 200) {
                        VehiclesWithBase vehicles = response.body();
                        callback.onSuccess(vehicles);
                    } else {
                        callback.onError("Fail to call API");
                    }
                } catch (Exception ex) {
                    callback.onError("Fail to call API");
                }
            }

            @Override
            public void onFailure(Call<VehiclesWithBase> call, Throwable th) {
                try {
                    AppUtils.dismissProgressDialog(dialog);
                } catch (Exception ex) {
                }
                // A transport failure always reports the app's no-internet message, whatever the
                // actual cause.
                callback.onError(context.getResources().getString(R.string.error_internet));
            }
        });

    }

}
