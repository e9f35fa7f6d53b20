/*
 * Loads vehicle and device lists without blocking and hands them to callers through small callback
 * interfaces. loadVehicles fetches the ECS vehicles for the cached cell number from the primary
 * API. loadPtDevices fetches PT devices for a customer name and login type from the sync API. Each
 * call ends in exactly one call to its list callback or its error callback, unless the list
 * callback itself throws.
 */
package com.dortavik.main.Utils;

import android.app.Activity;

import com.dortavik.main.Models.ECS.Get_Vehicles_ECS;
import com.dortavik.main.Models.ECS.VehicleListResult;
import com.dortavik.main.Models.PT.Data;
import com.dortavik.main.Models.PT.GetAllPtDevicesResult;
import com.dortavik.main.Models.PT.Get_Devices_pt;
import com.dortavik.main.api.TrackMeApi;
import com.dortavik.main.json.LoginInfoCache;
import com.dortavik.main.network.ApiClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

public class VehicleRepository {

    /**
     * Set on each successful loadVehicles response, so a later call overwrites the earlier
     * response and list.
     */
    Get_Vehicles_ECS vehicleResponse;

    /**
     * Assigned in loadVehicles; loadPtDevices uses its own local service instead of this field.
     */
    TrackMeApi apiService;
    List<VehicleListResult> vehicleList;

    public void loadVehicles(Activity activity, VehicleListCallback listCallback, VehicleErrorCallback errorCallback) {
        apiService = ApiClient.createPrimaryService().create(TrackMeApi.class);
        // The activity is used only to read the cached login info for the cell number.
        Call<Get_Vehicles_ECS> call = apiService.getVehiclesByCell(AppUtils.getAuthToken(), LoginInfoCache.getLoginInfo(activity).getCell_Number());
        call.enqueue(new Callback<Get_Vehicles_ECS>() {

            @Override
            public void onResponse(Call<Get_Vehicles_ECS> call, Response<Get_Vehicles_ECS> response) {
                if (response.code() == 200) {
                    try {
                        vehicleList = new ArrayList<>();
                        vehicleResponse = response.body();
                        // The new ArrayList above is replaced right away by the response's list,
                        // which may be null and is passed on as is.
                        vehicleList = vehicleResponse.getVehicleListResult();

                        listCallback.onVehiclesLoaded(vehicleList);
                    } catch (Exception e) {
                        // A null body gives a NullPointerException here, reported with its own
                        // message, which can be null.
                        errorCallback.onError(e.getMessage());
                    }
                } else {
                    errorCallback.onError("Unable to get data");
                }
            }

            @Override
            public void onFailure(Call<Get_Vehicles_ECS> call, Throwable th) {
                errorCallback.onError("Unable to get data");
            }

        });
    }
    public void loadPtDevices(String customersName, String loginType, Activity activity, PtDevicesCallback listCallback, DeviceErrorCallback errorCallback) {
        TrackMeApi apiService = ApiClient.createSyncService().create(TrackMeApi.class);
        // Unlike loadVehicles, this call sends no auth token; it passes only the customer name and
        // login type.
        Call<Get_Devices_pt> call = apiService.getDevices(customersName, loginType);

        call.enqueue(new Callback<Get_Devices_pt>() {

            @Override
            public void onResponse(Call<Get_Devices_pt> call, Response<Get_Devices_pt> response) {
              if(response.code() == 200){
                  try {
                      Get_Devices_pt get_devices_pt = response.body();
                      // Only the first result entry is used. An empty result list throws
                      // IndexOutOfBoundsException, which the catch reports through errorCallback.
                      GetAllPtDevicesResult getAllPtDevicesResult = get_devices_pt.getGetAllPtDevicesResult().get(0);
                      ArrayList<Data> data = getAllPtDevicesResult.getData();

                      listCallback.onDevicesLoaded(data);
                  } catch (Exception e) {
                      errorCallback.onError(e.getMessage());
                  }

              }else{
                  errorCallback.onError("Unable to get data..");
              }
            }

            @Override
            public void onFailure(Call<Get_Devices_pt> call, Throwable th) {
                // Reports the throwable's own message, so the text depends on the failure and can
                // be null.
                errorCallback.onError(th.getMessage());

            }

        });
    }
    /**
     * Each load method has its own success and error interfaces. Both error interfaces have the
     * same shape but are separate types.
     */
    public interface VehicleListCallback {
        void onVehiclesLoaded(List<VehicleListResult> list);
    }
    public interface PtDevicesCallback {
        void onDevicesLoaded(ArrayList<Data> list);
    }
    public interface VehicleErrorCallback {
        void onError(String error);
    }
    public interface DeviceErrorCallback {
        void onError(String error);
    }

}
