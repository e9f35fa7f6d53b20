package com.telvino;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The map SDK's tile requests. */
@RunWith(RobolectricTestRunner.class)
public class HttpHandlerTest {

    /** A tile of none of the SDK's own layers (here a satellite tile) is asked for at its own address. */
    @Test
    public void aSatelliteTileIsRequestedAtItsOwnAddress() throws Exception {
        CompletableFuture<String> requested = new CompletableFuture<>();
        boolean sent = new HttpHandler().onRequest(RuntimeEnvironment.getApplication(), "http://127.0.0.1:1/mapbox.satellite/3/2/1.png?zoom=3", "key1", new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                requested.complete(call.request().url().toString());
            }

            @Override
            public void onResponse(Call call, Response response) {
                requested.complete(call.request().url().toString());
            }
        });

        assertTrue(sent);
        assertEquals("http://127.0.0.1:1/mapbox.satellite/3/2/1.png?zoom=3&apikey=key1&v=1.0.0", requested.get(10, TimeUnit.SECONDS));
    }
}
