package com.dortavik.main.network;

import com.dortavik.main.Models.LoginInputModel;
import com.dortavik.main.Models.LoginTrackMeModel;
import com.dortavik.main.Models.PT.GetAllPtDevicesResult;
import com.dortavik.main.Models.PT.Get_Devices_pt;
import com.dortavik.main.StandInServerRule;
import com.dortavik.main.api.TrackMeApi;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Response;

import static org.junit.Assert.assertEquals;

/** The app's network path (ApiClient, EndpointInterceptor, TrackMeApi) against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    private static LoginInputModel credentials(String email, String password) {
        LoginInputModel input = new LoginInputModel();
        input.setEmail(email);
        input.setPassword(password);
        return input;
    }

    @Test
    public void logInWithTheStoredPasswordGivesTheAccount() throws Exception {
        Response<LoginTrackMeModel> response = ApiClient.createMediaService().create(TrackMeApi.class)
                .login(credentials("sara@mail.example", "sara1234")).execute();

        assertEquals(200, response.code());
        assertEquals("1", response.body().getStatus());
        assertEquals("Sara Ahmed", response.body().getName());
        assertEquals("TPL-10001", response.body().getTrackID());
    }

    @Test
    public void logInWithAWrongPasswordIsRefused() throws Exception {
        Response<LoginTrackMeModel> response = ApiClient.createMediaService().create(TrackMeApi.class)
                .login(credentials("sara@mail.example", "sara12345")).execute();

        assertEquals(200, response.code());
        assertEquals("0", response.body().getStatus());
        assertEquals("Invalid email or password", response.body().getMsg());
    }

    @Test
    public void theCellAndPinAfterTplPakReachTheServer() throws Exception {
        Response<Get_Devices_pt> response = ApiClient.createSyncService().create(TrackMeApi.class)
                .getDevices("03001112233", "1234").execute();

        GetAllPtDevicesResult result = response.body().getGetAllPtDevicesResult().get(0);
        assertEquals("1", result.getLoginStatus());
        assertEquals("School bag", result.getData().get(0).getTrackerName());
    }
}
