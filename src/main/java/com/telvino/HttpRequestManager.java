/*
 * Decides whether a tile URL is worth fetching. A URL is classified by substring, then satellite
 * and composite tiles always pass, unknown ones never do, and buildings, POIs and street view pass
 * only when the zoom read from the URL lies in an inclusive range; with a MapView, traffic always
 * passes and disabled buildings or POIs are refused first.
 */
package com.telvino;

/**
 * Class to manage and validate the requests.
 */
class HttpRequestManager {
    private static final String URL_IDENTFR_COMPOSITE = "composite";
    private static final String URL_IDENTFR_BUILDINGS = "buildings";
    private static final String URL_IDENTFR_POIS = "pois";
    private static final String URL_IDENTFR_STREETVIEW = "sv";
    private static final String URL_IDENTFR_TRAFFIC_GENERAL = "traffic";
    private static  final String URL_IDENTFR_TRAFFIC_LIVE = "traffic";
    private static final String URL_IDENTFR_MAPBOX_SATELLITE = "mapbox.satellite";

    /**
     * Bounds are inclusive: buildings zoom 14 through 18, POIs 10 through 19, street view 10
     * through 16.
     */
    private static final int MAP_BUILDINGS_MIN_ZOOM = 14;
    private static final int MAP_BUILDINGS_MAX_ZOOM = 18;
    private static final int MAP_POIS_MIN_ZOOM = 10;
    private static final int MAP_POIS_MAX_ZOOM = 19;
    private static final int MAP_STREETVIEW_MIN_ZOOM = 10;
    private static final int MAP_STREETVIEW_MAX_ZOOM = 16;

    private enum RequestType {
        NONE,
        MAP_COMPOSITE,
        MAP_BUILDINGS,
        MAP_POIS,
        MAP_SATELLITE,
        MAP_STREET_VIEW,
        MAP_TRAFFIC
    }

    /**
     * Order matters: "mapbox.satellite" is checked first and street view's "sv" only after the
     * other layer names, so the first match decides the type.
     */
    private static RequestType getRequestType(String requestUrl) {
        if (requestUrl.contains(URL_IDENTFR_MAPBOX_SATELLITE)) {
            return RequestType.MAP_SATELLITE;
        } else if (requestUrl.contains(URL_IDENTFR_COMPOSITE)) {
            return RequestType.MAP_COMPOSITE;
        } else if (requestUrl.contains(URL_IDENTFR_BUILDINGS)) {
            return RequestType.MAP_BUILDINGS;
        } else if (requestUrl.contains(URL_IDENTFR_POIS)) {
            return RequestType.MAP_POIS;
        } else if (requestUrl.contains(URL_IDENTFR_STREETVIEW)) {
            return RequestType.MAP_STREET_VIEW;
        } else if (requestUrl.contains(URL_IDENTFR_TRAFFIC_GENERAL) || requestUrl.contains(URL_IDENTFR_TRAFFIC_LIVE)) {
            return RequestType.MAP_TRAFFIC;
        }
        return RequestType.NONE;
    }

    private static int getZoomLevelForRequest(RequestType requestType, String requestURL) {
        if (requestType == RequestType.NONE || requestType == RequestType.MAP_SATELLITE
                || requestType == RequestType.MAP_COMPOSITE) {
            // -1 marks types whose zoom is never examined; the callers return before using it.
            return -1;
        } else {
            // Zoom value is the (up to) two characters following the last "zoom=" in the URL
            int indexOfZoom = requestURL.lastIndexOf("zoom=") + 5;
            // Requires "zoom=" followed by at least one character. "zoom=9&x=1" reads "9&", which
            // becomes 9, and "zoom=15" gives 15. Non-numeric text makes Integer.valueOf throw.
            String zoomLevel = requestURL.substring(indexOfZoom, Math.min(indexOfZoom + 2, requestURL.length()));
            if(zoomLevel.contains("&")){
                zoomLevel = zoomLevel.replace("&","");
            }
            // If the URL has no "zoom=", lastIndexOf gives -1, so the characters read are those at
            // index 4 and 5.
            return Integer.valueOf(zoomLevel);
        }
    }

    /**
     * A null mapView skips the layer toggles and applies only the zoom rules.
     */
    static boolean shouldRequestToServer(MapView mapView, String requestURL) {
        if (mapView == null) {
            return shouldRequestToServer(requestURL);
        }
        RequestType requestType = getRequestType(requestURL);
        if (requestType == RequestType.NONE) {
            return false;
        } else if (requestType == RequestType.MAP_SATELLITE || requestType == RequestType.MAP_COMPOSITE){
            return true;
        } else if (requestType == RequestType.MAP_TRAFFIC){
            // Traffic is accepted here without any zoom check.
            return true;
        } else if (requestType == RequestType.MAP_BUILDINGS && !mapView.isBuildingEnabled()) {
            return false;
        } else if (requestType == RequestType.MAP_POIS  && !mapView.isPOIsEnabled()) {
            return false;
        } else if (shouldRequestToServer(requestURL)) {
            return true;
        }
        return false;
    }

    private static boolean shouldRequestToServer(String requestURL) {
        RequestType requestType = getRequestType(requestURL);
        if (requestType == RequestType.NONE) {
            return false;
        } else if (requestType == RequestType.MAP_SATELLITE || requestType == RequestType.MAP_COMPOSITE) {
            return true;
        }
        // For example "…/buildings?zoom=15" gives 15 and passes, while zoom=19 fails; traffic URLs
        // reach this parse too but match no branch below, so they return false.
        int zoomLevel = getZoomLevelForRequest(requestType, requestURL);
        if (requestType == RequestType.MAP_BUILDINGS && zoomLevel >= MAP_BUILDINGS_MIN_ZOOM && zoomLevel <= MAP_BUILDINGS_MAX_ZOOM) {
            return true;
        } else if (requestType == RequestType.MAP_POIS && zoomLevel >= MAP_POIS_MIN_ZOOM && zoomLevel <= MAP_POIS_MAX_ZOOM) {
            return true;
        } else if (requestType == RequestType.MAP_STREET_VIEW && zoomLevel >= MAP_STREETVIEW_MIN_ZOOM && zoomLevel <= MAP_STREETVIEW_MAX_ZOOM) {
            return true;
        }
        return false;
    }
}
