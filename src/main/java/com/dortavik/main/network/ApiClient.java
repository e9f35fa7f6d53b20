/*
 * Builds Retrofit instances that share one OkHttpClient and a Gson converter, differing only in
 * the base URL each factory takes from the Endpoints-derived aliases. The shared client carries
 * long timeouts, OkHttp's default pinner and two application interceptors, logging then
 * EndpointInterceptor. Each factory overwrites the static retrofit field with a newly built
 * instance and returns it, so the field only ever holds the latest build. Loading this class
 * initializes Endpoints, which needs App's context to be available.
 */
package com.dortavik.main.network;

import com.dortavik.main.Utils.EndpointInterceptor;
import com.dortavik.main.Utils.AppUtils;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import okhttp3.CertificatePinner;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public class ApiClient {
    /**
     * Pattern the pins in pinnerWithPins are bound to; the client built below never reads it.
     */
    static String host = "api.service.example";

    /**
     * Last Retrofit built by any factory; every factory replaces it before returning.
     */
    private static Retrofit retrofit = null;

    /**
     * The alias names do not follow the Endpoints names (primaryUrl holds profileEndpoint, authUrl
     * holds mediaEndpoint), so trace a factory's base URL through the right-hand side. Retrofit
     * rejects a base URL whose path lacks a trailing slash, so each Endpoints value used here must
     * end in one.
     */
    public static final String primaryUrl = Endpoints.profileEndpoint;
    public static final String secondaryUrl = Endpoints.loginEndpoint;
    public static final String tertiaryUrl = Endpoints.uploadEndpoint;
    public static final String authUrl = Endpoints.mediaEndpoint;
    public static final String syncUrl = Endpoints.syncEndpoint;
    public static final String uploadUrl = Endpoints.fallbackEndpoint;
    public static final String defaultUrl = Endpoints.searchEndpoint;
    public static final String fallbackUrl = Endpoints.baseEndpoint;

    // The three pins are emptied (README): building this pinner would throw, so the client takes
    // OkHttp's default without pins, and the pinner stays unbuilt until the pins are known.
    static CertificatePinner certificatePinner = CertificatePinner.DEFAULT;
    /**
     * Kept behind a Callable so class loading never runs the builder; call() declares a checked
     * Exception the caller must handle.
     */
    static Callable<CertificatePinner> pinnerWithPins = () -> new CertificatePinner.Builder()
            .add(host, AppUtils.decode(("")))
            .add(host, AppUtils.decode(("")))
            .add(host, AppUtils.decode(("")))
            .build();

    /**
     * Static fields initialize in source order, so certificatePinner must stay above this line or
     * the builder receives null. Application interceptors run in the order added, so logging sees
     * each request before EndpointInterceptor does.
     */
    static final OkHttpClient httpClient = new OkHttpClient.Builder()
            .readTimeout(180, TimeUnit.SECONDS)
            .connectTimeout(120, TimeUnit.SECONDS)
            .certificatePinner(certificatePinner)
            .addInterceptor(ApiClient.createLoggingInterceptor())
            .addInterceptor(new EndpointInterceptor())
            .build();


    // Every factory discards the previous instance and builds a fresh one.
    public static Retrofit createPrimaryService() {
        retrofit = null;
        if (retrofit == null){
            // Base defaultUrl, which is Endpoints.searchEndpoint; createSecondaryService,
            // createTertiaryService and createMediaService build this same configuration.
            retrofit = new Retrofit.Builder()
                    .baseUrl(defaultUrl)
                    .client(httpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }

    public static Retrofit createSecondaryService() {
        retrofit = null;
        if (retrofit == null){
            retrofit = new Retrofit.Builder()
                    .baseUrl(defaultUrl)
                    .client(httpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }

    public static Retrofit createTertiaryService() {
        retrofit = null;
        if (retrofit == null){
            retrofit = new Retrofit.Builder()
                    .baseUrl(defaultUrl)
                    .client(httpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }

    public static Retrofit createAuthService() {
        retrofit = null;
        if (retrofit == null){
            // Base primaryUrl, i.e. Endpoints.profileEndpoint.
            retrofit = new Retrofit.Builder()
                    .baseUrl(primaryUrl)
                    .client(httpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }

    public static Retrofit createSyncService() {
        retrofit = null;
        if (retrofit == null){
            // Base tertiaryUrl, i.e. Endpoints.uploadEndpoint.
            retrofit = new Retrofit.Builder()
                    .baseUrl(tertiaryUrl)
                    .client(httpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }

    public static Retrofit createUploadService() {
        retrofit = null;
        if (retrofit == null){
            // Base syncUrl, i.e. Endpoints.syncEndpoint.
            retrofit = new Retrofit.Builder()
                    .baseUrl(syncUrl)
                    .client(httpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }

    public static Retrofit createDefaultService() {
        retrofit = null;
        if (retrofit == null){
            // Base authUrl, i.e. Endpoints.mediaEndpoint.
            retrofit = new Retrofit.Builder()
                    .baseUrl(authUrl)
                    .client(httpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }

    public static Retrofit createFallbackService() {
        retrofit = null;
        if (retrofit == null){
            // Base secondaryUrl, i.e. Endpoints.loginEndpoint.
            retrofit = new Retrofit.Builder()
                    .baseUrl(secondaryUrl)
                    .client(httpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }

    public static Retrofit createMediaService() {
        retrofit = null;
        if (retrofit == null){
            retrofit = new Retrofit.Builder()
                    .baseUrl(defaultUrl)
                    .client(httpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }

    /**
     * A new interceptor per call; BASIC logs only the request line and the response status line
     * with timing and size, no headers or bodies.
     */
    public static HttpLoggingInterceptor createLoggingInterceptor() {
        HttpLoggingInterceptor log = new HttpLoggingInterceptor();
        log.setLevel(HttpLoggingInterceptor.Level.BASIC);
        return log;
    }
}
