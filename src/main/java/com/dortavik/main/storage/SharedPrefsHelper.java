/*
 * Static wrappers over Android SharedPreferences. Every method except removePreference works on
 * the private file "MyPref"; writers take (value, name, context) while readers take (context,
 * key), and each writer commits synchronously on the calling thread, ignoring the boolean result.
 */
package com.dortavik.main.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SharedPrefsHelper {

    public static void saveInt(int value, String name, Context context) {
        SharedPreferences settings = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(name, value);
        editor.commit();
    }

    /**
     * Wipes every key in "MyPref", including those LoginInfoCache and ProfileCache read;
     * ProfileCache keeps its copy until clearCache is called.
     */
    public static void clearAll(Context context) {
        SharedPreferences settings = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        settings.edit().clear().commit();
    }

    /**
     * Works on the default preferences file, not "MyPref", so keys written by this class's savers
     * are untouched here; removeKey covers those.
     */
    public static void removePreference(Context context, String preference_name) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove(preference_name);
        editor.apply();
        editor.commit();
    }

    public static void saveString(String value, String name, Context context) {
        SharedPreferences settings = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(name, value);
        editor.commit();
    }

    public static void saveBoolean(boolean value, String name, Context context) {
        SharedPreferences settings = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(name, value);
        editor.commit();
    }

    /**
     * Returns the sentinel "a" when the key is absent, which LoginInfoCache and ProfileCache test
     * for; a stored value of exactly "a" reads the same as absent. Like every getter here, throws
     * ClassCastException if the key holds another type.
     */
    public static String getStringOrDefault(Context context, String key) {
        SharedPreferences settings = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        return settings.getString(key, "a");
    }

    public static void saveStringValue(String value, String key, Context context) {
        SharedPreferences settings = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * Behaves exactly like getStringOrDefault.
     */
    public static String getStringWithDefault(Context context, String key) {
        SharedPreferences settings = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        return settings.getString(key, "a");
    }

    /**
     * Null instead of the sentinel when the key is absent.
     */
    public static String getStringOrNull(Context context, String key) {
        SharedPreferences settings = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        return settings.getString(key, null);
    }

    public static boolean getBoolean2(Context context, String key) {
        SharedPreferences settings = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        return settings.getBoolean(key, false);
    }

    /**
     * An absent key gives 0, indistinguishable from a stored 0; getBoolean2 likewise returns
     * false.
     */
    public static int getInt2(Context context, String key) {
        SharedPreferences settings = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        return settings.getInt(key, 0);
    }

    public static void removeKey(Context context, String key) {
        SharedPreferences settings = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        settings.edit().remove(key).commit();
    }
}
