package com.dortavik.main.Activities.MainMenuActivities.MyTrakker.VT.CarMaintenance;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/** The device's calendar for the reminder tests (Robolectric has none): keeps the events and alerts the app inserts. */
public class DeviceCalendar extends ContentProvider {

    final List<ContentValues> events = new ArrayList<>();
    final List<ContentValues> reminders = new ArrayList<>();
    final List<Long> deleted = new ArrayList<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        boolean event = uri.getPath().equals("/events");
        (event ? events : reminders).add(values);
        return ContentUris.withAppendedId(uri, event ? 100 + events.size() : reminders.size());
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        deleted.add(ContentUris.parseId(uri));
        return 1;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
