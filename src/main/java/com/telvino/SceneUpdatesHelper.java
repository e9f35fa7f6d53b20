/*
 * Translates a JSON style description into a list of SceneUpdate path/value pairs for a map scene,
 * and also builds single updates for toggles such as POIs, traffic, buildings, day/night mode and
 * the device's Android API level. getSceneUpdatesForMapStyle parses the JSON into FeatureStyle
 * entries and routes each one to addMapAttributesSceneUpdates for "map." types or
 * addRoadAttributesSceneUpdates for "road." types. Both helpers append to one shared output list.
 * Both accept an entry only if its exact feature type is a key of the lazily built features table,
 * whose values name the road layers used in width and visibility paths.
 */
package com.telvino;

import android.os.Build;
import android.util.Log;

import com.google.gson.Gson;
import com.telvino.sdk.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Helper class to define Scene updates used by the API.
 */
class SceneUpdatesHelper {

    private static final String TAG = "SceneUpdatesHelper";

    private static final String PATH_COLOR_SCHEME = "global.colorscheme";
    private static final String PATH_LAYERS_ROADS = "layers.roads";
    private static final String PATH_DRAW_LINES = "draw.lines";

    /**
     * Built on first use by getFeatures; maps each accepted feature type to a layer name, and the
     * three "map." keys all map to "global".
     */
    HashMap<String, String> features;

    /**
     * Fills the table on the first call only and returns the same map on every later call.
     */
    private HashMap<String, String> getFeatures() {
        if (features == null) {
            features = new HashMap<>();
            features.put("map.mode", "global");
            features.put("map.pois", "global");
            features.put("map.buildings", "global");
            features.put("road.motorway", "highway-m");
            features.put("road.highway", "highway-nm");
            features.put("road.main", "main-roads");
            features.put("road.secondary", "secondary-roads");
            features.put("road.tertiary", "tertiary-roads");
            features.put("road.street", "streets");
        }

        return features;
    }

    /**
     * The lookup is case-sensitive, so "Road.Main" is rejected here even though later checks
     * lower-case the type.
     */
    private boolean isValidFeatureKey(String featureKey) {
        return getFeatures().containsKey(featureKey);
    }

    public SceneUpdate getSceneUpdatesToShowPOIs(boolean show) {
        return new SceneUpdate("global.poiStatus", show ? "true" : "false");
    }

    public SceneUpdate getSceneUpdatesToEnableLiveTraffic(boolean enable) {
        return new SceneUpdate("sources.liveTraffic.type", enable ? "MVT" : "null");
    }

    public SceneUpdate getSceneUpdatesToEnableGeneralTraffic(boolean enable) {
        return new SceneUpdate("sources.generalTraffic.type", enable ? "MVT" : "null");
    }

    public SceneUpdate getSceneUpdatesToShowTraffic(boolean show) {
        return new SceneUpdate("global.trafficStatus", show ? "true" : "false");
    }

    public SceneUpdate getSceneUpdatesToShowBuildings(boolean show) {
        return new SceneUpdate("global.buildingStatus", show ? "true" : "false");
    }

    /**
     * API levels below 23 yield "low" and levels 23 and above yield "high", e.g. level 21 gives
     * "low".
     */
    private String getAndroidVersionBasedValue() {
        return Build.VERSION.SDK_INT < 23 ? "low" : "high";
    }

    SceneUpdate getSceneUpdateForAndroidVersion() {
        return new SceneUpdate("global.currentVersion", getAndroidVersionBasedValue());
    }

    /**
     * Returns three updates (time of day, background colour, directional light diffuse), starting
     * from the day values; only NIGHT replaces them, so every other mode gets the day set.
     */
    List<SceneUpdate> getSceneUpdatesForMapMode(MapMode mapMode) {
        final ArrayList<SceneUpdate> updates = new ArrayList<>();
        updates.add(new SceneUpdate("global.currentTime", "day"));
        updates.add(new SceneUpdate("scene.background.color", "'#FFFCF7'"));
        updates.add(new SceneUpdate("lights.directional1.diffuse", "0.55"));

        switch (mapMode) {
            case NIGHT:
                // Clearing first keeps the list at three entries instead of holding both day and
                // night values for the same paths.
                updates.clear();
                updates.add(new SceneUpdate("global.currentTime", "night"));
                updates.add(new SceneUpdate("scene.background.color", "'#0A374F'"));
                updates.add(new SceneUpdate("lights.directional1.diffuse", "0.25"));
                return updates;
        }

        return updates;
    }

    private void addMapAttributesSceneUpdates(List<SceneUpdate> sceneUpdateList, FeatureStyle element) {
        if (sceneUpdateList == null) {
            sceneUpdateList = new ArrayList<>();
        }

        // A null element, or a type outside the features table, adds nothing.
        if (element == null || !isValidFeatureKey(element.getFeatureType())) {
            return;
        }

        // This check also applies to direct calls, so a road type passed here adds nothing.
        if (!element.getFeatureType().toLowerCase().contains("map.")) {
            return;
        }

        SceneUpdate sceneUpdate;
        switch (element.getFeatureType().toLowerCase()) {
            // Any valid mode other than "night", compared ignoring case, falls back to the day
            // updates, e.g. "dusk" yields the same three updates as "day".
            case "map.mode":
                if (StringUtils.isValidString(element.getStyler().getMode())) {
                    MapMode mapMode;
                    if ((element.getStyler().getMode()).equalsIgnoreCase("day")) {
                        mapMode = MapMode.DEFAULT;
                    } else if ((element.getStyler().getMode()).equalsIgnoreCase("night")) {
                        mapMode = MapMode.NIGHT;
                    } else {
                        mapMode = MapMode.DEFAULT;
                    }

                    sceneUpdateList.addAll(getSceneUpdatesForMapMode(mapMode));
                }
                return;
            case "map.pois":
                if (StringUtils.isValidString(element.getStyler().getVisible())) {
                    // Only "false" in any case hides POIs; "true", "yes" or any other non-empty
                    // text shows them.
                    sceneUpdate = getSceneUpdatesToShowPOIs(element.getStyler().getVisible().equalsIgnoreCase("true") ||
                            !element.getStyler().getVisible().equalsIgnoreCase("false"));
                } else {
                    return;
                }
                break;
            case "map.buildings":
                if (StringUtils.isValidString(element.getStyler().getVisible())) {
                    // Same rule as for POIs: buildings are hidden only for "false".
                    sceneUpdate = getSceneUpdatesToShowBuildings(element.getStyler().getVisible().equalsIgnoreCase("true") ||
                            !element.getStyler().getVisible().equalsIgnoreCase("false"));
                } else {
                    return;
                }
                break;
            default:
                return;
        }

        // Reached only from the POI and building branches, and both assign sceneUpdate before
        // breaking.
        sceneUpdateList.add(sceneUpdate);
    }


    /**
     * Maps a road feature type to its colour-scheme name, e.g. "road.main" gives "main_roads";
     * unknown keys and null give null.
     */
    public String getPathColorSchemeForRoads(String key) {
        if (key == null) {
            return null;
        }

        if (key.equals("road.motorway")) {
            return "motorway";
        } else if (key.equals("road.highway")) {
            return "highway";
        } else if (key.equals("road.main")) {
            return "main_roads";
        } else if (key.equals("road.secondary")) {
            return "secondary_roads";
        } else if (key.equals("road.tertiary")) {
            return "tertiary_roads";
        } else if (key.equals("road.street")) {
            return "streets";
        }

        return null;
    }

    private void addRoadAttributesSceneUpdates(List<SceneUpdate> sceneUpdateList, FeatureStyle element) {
        if (sceneUpdateList == null) {
            sceneUpdateList = new ArrayList<>();
        }

        if (element == null || !isValidFeatureKey(element.getFeatureType())) {
            return;
        }

        if (!element.getFeatureType().toLowerCase().contains("road.")) {
            return;
        }

        // Colour values go under the global colour scheme, e.g. road.main with a colour yields the
        // path "global.colorscheme.main_roads"; the outline colour appends "_outline" to the same
        // name.
        if (StringUtils.isValidString(element.getStyler().getColor())) {
            final SceneUpdate sceneUpdate = new SceneUpdate(PATH_COLOR_SCHEME + "." + getPathColorSchemeForRoads(element.getFeatureType()), element.getStyler().getColor());
            sceneUpdateList.add(sceneUpdate);
        }

        if (StringUtils.isValidString(element.getStyler().getOutlineColor())) {
            final SceneUpdate sceneUpdate = new SceneUpdate(PATH_COLOR_SCHEME + "." + getPathColorSchemeForRoads(element.getFeatureType()) + "_outline", element.getStyler().getOutlineColor());
            sceneUpdateList.add(sceneUpdate);
        }

        if (StringUtils.isValidString(element.getStyler().getWidth())) {
            // Width, outline width and visibility use the layer name from the features table
            // instead, e.g. a road.motorway width becomes
            // "layers.roads.highway-m.draw.lines.width". Each styler field that is present adds
            // one update, so one entry can add up to five.
            final SceneUpdate sceneUpdate = new SceneUpdate(PATH_LAYERS_ROADS + "." + getFeatures().get(element.getFeatureType()) + "." + PATH_DRAW_LINES + ".width", element.getStyler().getWidth());
            sceneUpdateList.add(sceneUpdate);
        }

        if (StringUtils.isValidString(element.getStyler().getOutlineWidth())) {
            final SceneUpdate sceneUpdate = new SceneUpdate(PATH_LAYERS_ROADS + "." + getFeatures().get(element.getFeatureType()) + "." + PATH_DRAW_LINES + ".outline.width", element.getStyler().getOutlineWidth());
            sceneUpdateList.add(sceneUpdate);
        }

        if (StringUtils.isValidString(element.getStyler().getVisible())) {
            final SceneUpdate sceneUpdate = new SceneUpdate(PATH_LAYERS_ROADS + "." + getFeatures().get(element.getFeatureType()) + "." + PATH_DRAW_LINES + ".visible", element.getStyler().getVisible());
            sceneUpdateList.add(sceneUpdate);
        }
    }

    /**
     * Returns null for an empty or invalid input string, for an empty array, or for any exception
     * during parsing or conversion. Returns an empty list when entries exist but none of them
     * produce updates.
     */
    public List<SceneUpdate> getSceneUpdatesForMapStyle(String mapJsonStyle) {

        if (!StringUtils.isValidString(mapJsonStyle)) {
            Log.e("MapsSdk", "Invalid json input string");
            return null;
        }

        try {
            // Expects a top-level JSON array of FeatureStyle objects.
            FeatureStyle[] objArray = new Gson().fromJson(mapJsonStyle, FeatureStyle[].class);
            if (objArray == null || objArray.length == 0) {
                return null;
            }

            List<SceneUpdate> sceneUpdateList = new ArrayList<>();
            for (FeatureStyle element : objArray) {
                // An entry with no feature type throws here, and the catch below then makes the
                // whole call return null.
                if (element != null && element.getFeatureType().toLowerCase().contains("map.")) {
                    addMapAttributesSceneUpdates(sceneUpdateList, element);
                }
                if (element != null && element.getFeatureType().toLowerCase().contains("road.")) {
                    addRoadAttributesSceneUpdates(sceneUpdateList, element);
                }
            }

            return sceneUpdateList;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    enum SceneUpdatesType {
        NONE,

        DEFAULT,
        ANDROID_VERSION,
        MAP_MODE,

        // POI, BUILDING, TRAFFIC
        BUILDINGS,
        POIS,
        TRAFFIC,
    }
}
