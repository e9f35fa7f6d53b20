package com.dortavik.main.Activities.MainMenuActivities.MyTrakker.PT;

import com.dortavik.main.api.TrackMeApi;
import com.dortavik.main.network.ApiClient;

import d.b_2;
import d.d_2;
import d.l;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Logs in and passes the "loginKey" field from the JSON body, together with the Set-Cookie header,
 * to a LoginCallback.
 */
public class ImHereClient {

    public void sendImHere(final LoginCallback callback){
        ApiClient.createSyncService()
                .a(TrackMeApi.class)
                .loginWithTimeZone("YOUR_LOGIN_USER","YOUR_LOGIN_PASSWORD","5.0")
                .a(new d_2<ResponseBody>() {
                    @Override
                    public void a(b_2<ResponseBody> call, l<ResponseBody> response) {
                        // onLogin runs only when reading the body, parsing the JSON and finding
                        // "loginKey" all succeed. Each failure is only printed.
                        try{
                            JSONObject object=new JSONObject(response.c().string());
                            String sessionCookie=response.b().get("Set-Cookie");
                            callback.onLogin(object.getString("loginKey"), sessionCookie);
                        }
                        catch (IOException e){
                            e.printStackTrace();
                        }
                        catch (JSONException e){
                            e.printStackTrace();
                        }
                        catch (NullPointerException e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void a(b_2<ResponseBody> call, Throwable t) {

                    }
                });


    }

    public interface LoginCallback{
        void onLogin(String loginKey, String sessionCookie);
    }

}
