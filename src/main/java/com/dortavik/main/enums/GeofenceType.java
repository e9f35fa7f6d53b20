package com.dortavik.main.enums;

/**
 * Which crossing of a Track Me geofence raises an alert. The constant name is what is stored in
 * GeofenceCircleModel.Type and sent to the server.
 */
public enum GeofenceType {
    ENTERED,
    LEFT,
    BOTH
}
