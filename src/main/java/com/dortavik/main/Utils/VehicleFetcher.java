package com.dortavik.main.Utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;

import com.dortavik.main.Models.VT.VehiclesWithBase;
import com.dortavik.main.R;
import com.dortavik.main.api.TrackMeApi;
import com.dortavik.main.json.LoginInfoCache;
import com.dortavik.main.network.ApiClient;

import d.b_2;
import d.d_2;
import d.l;

public class VehicleFetcher {

    /**
     * Held statically so the response callbacks can hide the dialog shown by fetchVehicles.
     */
    static ProgressDialog progressDialog;

    public interface VehiclesCallback {
        void onSuccess(VehiclesWithBase vehicles);
        void onError(String error);
    }

    public static void fetchVehicles(Context context, VehiclesCallback callback) {

        try {
            // A failure to show the dialog is only logged, and the fetch still goes ahead.
            progressDialog = AppUtils.showProgressDialog(context, progressDialog);
        } catch (Exception ex) {
            Log.d("tag", ex.getMessage());
        }

        TrackMeApi apiService = ApiClient.getVtClient().a(TrackMeApi.class);
        b_2<VehiclesWithBase> repos = apiService.getVehiclesWithBase(AppUtils.getApiToken(), "<API_USER>", "<API_PASSWORD>",
                LoginInfoCache.getLoginInfo(context).getCell_Number(),
                LoginInfoCache.getLoginInfo(context).getPin_Code());
        repos.a(new d_2<VehiclesWithBase>() {
            @Override
            public void a(b_2<VehiclesWithBase> call, l<VehiclesWithBase> response) {
                // The dialog is hidden first, in its own try, so the callback still runs if hiding
                // throws.
                try {
                    AppUtils.hideProgressDialog(progressDialog);
                } catch (Exception ex) {
                }

                try {
                    // A non-200 result and any exception, including one thrown inside onSuccess,
                    // both give "Fail to call API".
                    if (response.a() == 200) {
                        VehiclesWithBase vehicles = response.c();
                        callback.onSuccess(vehicles);
                    } else {
                        callback.onError("Fail to call API");
                    }
                } catch (Exception ex) {
                    callback.onError("Fail to call API");
                }
            }

            @Override
            public void a(b_2<VehiclesWithBase> call, Throwable th) {
                try {
                    AppUtils.hideProgressDialog(progressDialog);
                } catch (Exception ex) {
                }
                // Transport failures report the error_internet string rather than the throwable's
                // message.
                callback.onError(context.getResources().getString(R.string.error_internet));
            }
        });

    }

}
