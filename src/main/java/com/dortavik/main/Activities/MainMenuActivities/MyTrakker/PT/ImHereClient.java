package com.dortavik.main.Activities.MainMenuActivities.MyTrakker.PT;

import com.dortavik.main.api.TrackMeApi;
import com.dortavik.main.network.ApiClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Logs in and passes the "loginKey" field from the JSON body, together with the Set-Cookie header,
 * to a LoginCallback, or tells it through onLoginFailed that the log-in failed.
 */
public class ImHereClient {

    public void sendImHere(final LoginCallback callback){
        ApiClient.createSyncService()
                .create(TrackMeApi.class)
                .trackerLogin("YOUR_LOGIN_USER","YOUR_LOGIN_PASSWORD","5.0")
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // onLogin runs only when reading the body, parsing the JSON and finding
                        // "loginKey" all succeed. Each failure is printed and reported.
                        try{
                            JSONObject object=new JSONObject(response.body().string());
                            String sessionCookie=response.headers().get("Set-Cookie");
                            callback.onLogin(object.getString("loginKey"), sessionCookie);
                        }
                        catch (IOException e){
                            e.printStackTrace();
                            callback.onLoginFailed();
                        }
                        catch (JSONException e){
                            e.printStackTrace();
                            callback.onLoginFailed();
                        }
                        catch (NullPointerException e){
                            e.printStackTrace();
                            callback.onLoginFailed();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        callback.onLoginFailed();
                    }
                });


    }

    public interface LoginCallback{
        void onLogin(String loginKey, String sessionCookie);
        default void onLoginFailed(){}
    }

}
