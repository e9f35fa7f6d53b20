package com.dortavik.main;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.karumi.dexter.Dexter;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import static org.robolectric.Shadows.shadowOf;

/**
 * The device's location as the host plays it (Robolectric's LocationManager): the app's location permission, GPS on
 * or off, and its fixes. Google Play services' location stand-in hands on to this LocationManager.
 */
public final class Device {

    private Device() {
    }

    private static LocationManager locationManager() {
        return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
    }

    /** The user has allowed the app the device's location (Dexter's check answers at once), and GPS is on or off. */
    public static void location(boolean gpsOn) {
        freshDexter();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, gpsOn);
    }

    /** GPS gets a fix: the app's listeners hear of it, and it is the device's last known location from now on. */
    public static void gpsFix(double latitude, double longitude) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setSpeed(3.5f);
        fix.setTime(System.currentTimeMillis());
        shadowOf(locationManager()).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Each test is a fresh start of the app, but Dexter keeps an earlier test's unanswered request in a static. */
    public static void freshDexter() {
        try {
            Field instance = Dexter.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
