/*
 * Gives LocationDatabase its Room invalidation tracker. The tracker watches one table,
 * "TrackMe_Location", and the shadow-table and view maps are empty, so no table is mapped to
 * another.
 */
package com.dortavik.main.LocationDB;

import java.util.HashMap;
import java.util.Set;

import androidx.room.InvalidationTracker;

public final class LocationDatabase_Impl extends LocationDatabase {

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "TrackMe_Location");
    }
}
