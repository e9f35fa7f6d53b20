package com.dortavik.main.network;

import com.dortavik.main.Utils.EndpointInterceptor;
import com.dortavik.main.Utils.AppUtils;

import d.m;

import java.util.concurrent.TimeUnit;

import okhttp3.CertificatePinner;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public class ApiClient {
    static String host = "api.service.example";

    private static m retrofit = null;

    public static final String primaryUrl = Endpoints.profileEndpoint;
    public static final String secondaryUrl = Endpoints.loginEndpoint;
    public static final String tertiaryUrl = Endpoints.uploadEndpoint;
    public static final String authUrl = Endpoints.mediaEndpoint;
    public static final String syncUrl = Endpoints.syncEndpoint;
    public static final String uploadUrl = Endpoints.fallbackEndpoint;
    public static final String defaultUrl = Endpoints.searchEndpoint;
    public static final String fallbackUrl = Endpoints.baseEndpoint;

    static CertificatePinner certificatePinner = new CertificatePinner.Builder()
            .add(host, AppUtils.decode(("")))
            .add(host, AppUtils.decode(("")))
            .add(host, AppUtils.decode(("")))
            .build();

    static final OkHttpClient httpClient = new OkHttpClient.Builder()
            .readTimeout(180, TimeUnit.SECONDS)
            .connectTimeout(120, TimeUnit.SECONDS)
            .certificatePinner(certificatePinner)
            .addInterceptor(ApiClient.createLoggingInterceptor())
            .addInterceptor(new EndpointInterceptor())
            .build();


    // Every factory discards the previous instance and builds a fresh one.
    public static m createPrimaryService() {
        retrofit = null;
        if (retrofit == null){
            retrofit = new m.a_2()
                    .a(defaultUrl)
                    .a(httpClient)
                    .a(d.a.a.a_2.a())
                    .a();
        }
        return retrofit;
    }

    public static m createSecondaryService() {
        retrofit = null;
        if (retrofit == null){
            retrofit = new m.a_2()
                    .a(defaultUrl)
                    .a(httpClient)
                    .a(d.a.a.a_2.a())
                    .a();
        }
        return retrofit;
    }

    public static m createTertiaryService() {
        retrofit = null;
        if (retrofit == null){
            retrofit = new m.a_2()
                    .a(defaultUrl)
                    .a(httpClient)
                    .a(d.a.a.a_2.a())
                    .a();
        }
        return retrofit;
    }

    public static m createAuthService() {
        retrofit = null;
        if (retrofit == null){
            retrofit = new m.a_2()
                    .a(primaryUrl)
                    .a(httpClient)
                    .a(d.a.a.a_2.a())
                    .a();
        }
        return retrofit;
    }

    public static m createSyncService() {
        retrofit = null;
        if (retrofit == null){
            retrofit = new m.a_2()
                    .a(tertiaryUrl)
                    .a(httpClient)
                    .a(d.a.a.a_2.a())
                    .a();
        }
        return retrofit;
    }

    public static m createUploadService() {
        retrofit = null;
        if (retrofit == null){
            retrofit = new m.a_2()
                    .a(syncUrl)
                    .a(httpClient)
                    .a(d.a.a.a_2.a())
                    .a();
        }
        return retrofit;
    }

    public static m createDefaultService() {
        retrofit = null;
        if (retrofit == null){
            retrofit = new m.a_2()
                    .a(authUrl)
                    .a(httpClient)
                    .a(d.a.a.a_2.a())
                    .a();
        }
        return retrofit;
    }

    public static m createFallbackService() {
        retrofit = null;
        if (retrofit == null){
            retrofit = new m.a_2()
                    .a(secondaryUrl)
                    .a(httpClient)
                    .a(d.a.a.a_2.a())
                    .a();
        }
        return retrofit;
    }

    public static m createMediaService() {
        retrofit = null;
        if (retrofit == null){
            retrofit = new m.a_2()
                    .a(defaultUrl)
                    .a(httpClient)
                    .a(d.a.a.a_2.a())
                    .a();
        }
        return retrofit;
    }

    public static HttpLoggingInterceptor createLoggingInterceptor() {
        HttpLoggingInterceptor log = new HttpLoggingInterceptor();
        log.setLevel(HttpLoggingInterceptor.Level.BASIC);
        return log;
    }
}
