/*
 * Returns a MapFragmentHelper; the field is nulled before the check, so each call creates a fresh
 * helper, which holds no fields of its own.
 */
package com.dortavik.main.json;

import com.dortavik.main.map.MapFragmentHelper;

public class MapHelperHolder {
    private static MapFragmentHelper mapHelper;

    public static MapFragmentHelper getMapHelper() {
        mapHelper = null;
        if (mapHelper == null) {
            mapHelper = new MapFragmentHelper();
        }
        return mapHelper;
    }
}
