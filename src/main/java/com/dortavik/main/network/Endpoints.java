package com.dortavik.main.network;

import com.dortavik.main.Utils.AppUtils;

public class Endpoints {
    public static final String loginEndpoint = AppUtils.decode("");
    public static final String profileEndpoint = AppUtils.decode("");
    public static final String searchEndpoint = AppUtils.decode("");
    public static final String syncEndpoint = AppUtils.decode("");
    public static final String uploadEndpoint = AppUtils.decode("");
    public static final String mediaEndpoint = AppUtils.decode("");
    public static final String baseEndpoint = AppUtils.decode("");
    public static final String fallbackEndpoint = AppUtils.decode("");
}
