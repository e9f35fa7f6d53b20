/*
 * Part of the stand-in for the app's backend (see StandInServer): the handlers of the personal-tracker calls. The
 * trackers are the rows of "devices", each with the CellNo of the My Trakker customer who owns it; DeviceType "PT"
 * is a tracker of the tracker platform, any other (PT2) a watch of the watch platform.
 * The tracker platform is used through one service account ("trackerAccounts"): its log-in gives a loginKey in the
 * body and a session cookie in Set-Cookie ("trackerSessions"), and each later call must carry both. It keeps each
 * tracker's state ("trackerSettings") and alarm areas ("trackerFences"). The watch platform's calls share one path
 * and are told apart by OperateType (the handlers named in capitals); it keeps the watches ("watches") and their
 * round fences ("watchFences"). The points both platforms have received are the rows of "trackerPoints".
 */
package com.dortavik.standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class PersonalTrackerHandlers {

    private static final SecureRandom RANDOM = new SecureRandom();

    /** The trackers of the customer with that cell number and PIN (TPL_pak/{usercellnumber}/{userpin}). */
    public static Object getDevices(Request request) {
        String cell = request.param("usercellnumber");
        boolean known = request.store.customer(cell, request.param("userpin")) != null;
        JsonObject result = new JsonObject();
        result.addProperty("loginStatus", known ? "1" : "0");
        result.add("data", known ? Store.array(request.store.findAll("devices", "CellNo", cell), "CellNo") : new JsonArray());
        return oneResult("GetAllPtDevicesResult", result);
    }

    /** The answer {field: [result]} of the app's backend. */
    private static JsonObject oneResult(String field, JsonObject result) {
        JsonArray results = new JsonArray();
        results.add(result);
        return StandInServer.answer(field, results);
    }

    // ---- registration (the app's backend) ----

    /** Registers a tracker of the tracker platform for the customer (TPL_pak/{usercellnumber}/{userpin}/...). */
    public static Object registerDevice(Request request) {
        return register(request, "PT", "AddDeviceForPTResult");
    }

    /** Registers a "Care" watch for the customer; the watch platform gets it under its new system number. */
    public static Object registerWatch(Request request) {
        return register(request, "PT2", "AddDeviceForCarefResult");
    }

    private static Object register(Request request, String deviceType, String resultKey) {
        Store store = request.store;
        JsonObject customer = store.customer(request.param("usercellnumber"), request.param("userpin"));
        String imei = request.param("imei");
        String message;
        boolean added = false;
        if (customer == null) {
            message = "Invalid cell number or PIN";
        } else if (store.find("devices", "trackerIMEI", imei) != null) {
            message = "A device with this IMEI is already registered";
        } else {
            String trackerId = String.valueOf(store.nextId("devices", "trackerId"));
            JsonObject device = new JsonObject();
            device.addProperty("CellNo", Store.text(customer, "CellNo"));
            device.addProperty("trackerId", trackerId);
            device.addProperty("trackerName", request.param("name"));
            device.addProperty("trackerIMEI", imei);
            device.addProperty("simNumber", request.param("sim"));
            device.addProperty("userId", Store.text(customer, "CellNo"));
            device.addProperty("carmodelId", "0");
            device.addProperty("mailEnabled", "enabled");
            device.addProperty("DeviceType", deviceType);
            device.addProperty("IsSecUser", "false");
            store.insert("devices", device);
            if (deviceType.equals("PT")) {
                JsonObject settings = new JsonObject();
                settings.addProperty("trackerId", trackerId);
                settings.addProperty("deviceStatus", "1");
                settings.addProperty("numberA", request.param("em01"));
                settings.addProperty("numberB", request.param("em02"));
                settings.addProperty("numberC", request.param("em03"));
                settings.addProperty("timeInterval", "300");
                settings.addProperty("lEDstatus", "On");
                settings.addProperty("listenIn", "Off");
                store.insert("trackerSettings", settings);
            } else {
                JsonObject watch = new JsonObject();
                watch.addProperty("SystemNo", trackerId);
                watch.addProperty("IMEI", imei);
                watch.addProperty("KidsName", request.param("name"));
                watch.addProperty("SimCard", request.param("sim"));
                watch.addProperty("ServiceNumber",
                        request.param("em01") + "," + request.param("em02") + "," + request.param("em03"));
                watch.addProperty("Interval", "5 minute");
                watch.addProperty("TimeZone", "5.0");
                watch.addProperty("FamilyID", Store.text(customer, "CellNo"));
                store.insert("watches", watch);
            }
            added = true;
            message = "Device added successfully";
        }
        JsonObject result = new JsonObject();
        result.addProperty("Message", message);
        result.addProperty("loginStatus", customer != null ? "1" : "0");
        result.addProperty("successStatus", added ? "1" : "0");
        return oneResult(resultKey, result);
    }

    // ---- the tracker platform ----

    /** Log-in of the service account: a loginKey in the body and the session cookie in Set-Cookie. */
    public static Object trackerLogin(Request request) {
        JsonObject answer = new JsonObject();
        if (request.store.find("trackerAccounts",
                "userName", request.param("userName"), "password", request.param("password")) == null) {
            answer.addProperty("loginStatus", "0");
            answer.addProperty("message", "Invalid user name or password");
            return answer;
        }
        JsonObject session = request.store.insert("trackerSessions", "loginKey", Long.toHexString(RANDOM.nextLong()),
                "cookie", "JSESSIONID=" + Long.toHexString(RANDOM.nextLong()));
        answer.addProperty("loginStatus", "1");
        answer.addProperty("loginKey", Store.text(session, "loginKey"));
        return new Reply(200, answer).header("Set-Cookie", Store.text(session, "cookie") + "; Path=/; HttpOnly");
    }

    /** True when the call carries the loginKey and the cookie of one session. */
    private static boolean signedIn(Request request) {
        JsonObject session = request.store.find("trackerSessions", "loginKey", request.param("loginKey"));
        String cookies = request.header("Cookie");
        return session != null && cookies != null
                && Arrays.asList(cookies.split(";\\s*")).contains(Store.text(session, "cookie"));
    }

    private static JsonObject notSignedIn() {
        JsonObject answer = new JsonObject();
        answer.addProperty("loginStatus", "0");
        answer.addProperty("successStatus", "0");
        answer.addProperty("message", "Session expired, please log in");
        return answer;
    }

    /** The answer of a call with a session, which the handler adds to: {"loginStatus": "1", ...}. */
    private static JsonObject signedInAnswer() {
        JsonObject answer = new JsonObject();
        answer.addProperty("loginStatus", "1");
        return answer;
    }

    /** The tracker's newest point. */
    public static Object getRealTimeData(Request request) {
        if (!signedIn(request)) {
            return notSignedIn();
        }
        String trackerId = request.param("trackerId");
        List<JsonObject> points = points(request.store, trackerId);
        JsonObject answer = signedInAnswer();
        if (!points.isEmpty()) {
            JsonObject point = points.get(points.size() - 1);
            JsonObject data = new JsonObject();
            data.addProperty("trackerId", trackerId);
            data.add("lat", point.get("lat"));
            data.add("lng", point.get("lng"));
            data.addProperty("dateTime", Store.text(point, "time"));
            data.addProperty("address", Store.text(point, "address"));
            data.addProperty("battery", Store.text(point, "battery"));
            data.addProperty("alarmId", "");
            answer.add("data", data);
        }
        return answer;
    }

    /** The tracker's points from timeFrom to timeTo ("yyyy-M-d HH:mm:ss"), oldest first. */
    public static Object getTrackerHistory(Request request) throws ParseException {
        if (!signedIn(request)) {
            return notSignedIn();
        }
        JsonArray data = new JsonArray();
        for (JsonObject point : pointsBetween(request.store, request.param("trackerId"),
                request.param("timeFrom"), request.param("timeTo"))) {
            JsonObject item = new JsonObject();
            item.add("lat", point.get("lat"));
            item.add("lng", point.get("lng"));
            item.addProperty("createTime", Store.text(point, "time"));
            data.add(item);
        }
        JsonObject answer = signedInAnswer();
        answer.add("data", data);
        return answer;
    }

    /** Whether the tracker is on line: deviceStatus "1", or "0" (also for a tracker the platform lacks). */
    public static Object fetchTrackerStatus(Request request) {
        if (!signedIn(request)) {
            return notSignedIn();
        }
        JsonObject settings = request.store.find("trackerSettings", "trackerId", request.param("trackerId"));
        JsonObject answer = signedInAnswer();
        answer.addProperty("deviceStatus", settings == null ? "0" : Store.text(settings, "deviceStatus"));
        return answer;
    }

    /**
     * Reads (type request_status) or changes one setting of the tracker: set_number_a|b|c (value = the number),
     * time_interval (value in steps of 10 s; the status gives seconds), led_status and listen_in (operations
     * enable / disable).
     */
    public static Object updateDeviceSettings(Request request) {
        if (!signedIn(request)) {
            return notSignedIn();
        }
        JsonObject settings = request.store.find("trackerSettings", "trackerId", request.param("trackerId"));
        String type = String.valueOf(request.param("type"));
        String value = request.param("value");
        boolean enable = "enable".equals(request.param("operations"));
        boolean done = settings != null;
        if (done && type.matches("set_number_[abc]")) {
            settings.addProperty("number" + type.substring(type.length() - 1).toUpperCase(), enable ? value : "");
        } else if (done && type.equals("time_interval") && value != null && value.matches("\\d+")) {
            settings.addProperty("timeInterval", String.valueOf(Integer.parseInt(value) * 10));
        } else if (done && type.equals("led_status")) {
            settings.addProperty("lEDstatus", enable ? "On" : "Off");
        } else if (done && type.equals("listen_in")) {
            settings.addProperty("listenIn", enable ? "On" : "Off");
        } else if (!type.equals("request_status")) {
            done = false;
        }
        JsonObject answer = signedInAnswer();
        answer.addProperty("successStatus", done ? "1" : "0");
        if (settings != null) {
            answer.add("data", Store.copy(settings, "trackerId", "deviceStatus"));
        }
        return answer;
    }

    /** Changes the tracker's name, IMEI and SIM number. */
    public static Object updateDevice(Request request) {
        if (!signedIn(request)) {
            return notSignedIn();
        }
        JsonObject device = request.store.find("devices", "trackerId", request.param("trackerId"), "DeviceType", "PT");
        JsonObject answer = signedInAnswer();
        if (device == null) {
            answer.addProperty("successStatus", "0");
            answer.addProperty("message", "No such tracker");
            return answer;
        }
        for (String field : new String[]{"trackerName", "trackerIMEI", "simNumber", "carmodelId", "mailEnabled"}) {
            if (request.param(field) != null) {
                device.addProperty(field, request.param(field));
            }
        }
        answer.addProperty("successStatus", "1");
        answer.addProperty("message", "Tracker updated");
        return answer;
    }

    /** The tracker's alarm areas (form fields loginKey, trackerId). */
    public static Object getGeoFences(Request request) {
        if (!signedIn(request)) {
            return notSignedIn();
        }
        JsonObject answer = signedInAnswer();
        answer.add("data", Store.array(request.store.findAll("trackerFences", "trackerId", request.param("trackerId"))));
        return answer;
    }

    /** Adds an alarm area to the tracker: data is its corners "lng,lat;lng,lat;...". */
    public static Object updateTrackerData(Request request) {
        if (!signedIn(request)) {
            return notSignedIn();
        }
        JsonObject answer = signedInAnswer();
        String name = request.param("name");
        String data = request.param("data");
        if (request.store.find("trackerSettings", "trackerId", request.param("trackerId")) == null
                || name == null || name.isEmpty() || data == null || !data.matches("[-0-9.]+,[-0-9.]+(;[-0-9.]+,[-0-9.]+)*")) {
            answer.addProperty("successStatus", "0");
            return answer;
        }
        JsonObject fence = new JsonObject();
        fence.addProperty("alarmId", String.valueOf(request.store.nextId("trackerFences", "alarmId")));
        for (String field : new String[]{"trackerId", "name", "data", "condition", "state", "checkSMS"}) {
            fence.addProperty(field, request.param(field));
        }
        request.store.insert("trackerFences", fence);
        answer.addProperty("successStatus", "1");
        return answer;
    }

    /** Removes an alarm area by its alarmId. */
    public static Object updateAlarm(Request request) {
        if (!signedIn(request)) {
            return notSignedIn();
        }
        JsonObject fence = request.store.find("trackerFences", "alarmId", request.param("alarmId"));
        JsonObject answer = signedInAnswer();
        answer.addProperty("successStatus", fence != null && request.store.remove("trackerFences", fence) ? "1" : "0");
        return answer;
    }

    // ---- the watch platform (one path; the handler is the OperateType) ----

    /** The watch with that IMEI: {"Watch":[...]} (empty when none). */
    public static Object GetWatchDetails(Request request) {
        return StandInServer.answer("Watch", Store.array(request.store.findAll("watches", "IMEI", request.param("IMEI"))));
    }

    /** Changes the watch's name, SIM, service numbers, interval and time zone, by its system number. */
    public static Object ChangeWatchInfo(Request request) {
        JsonObject watch = request.store.find("watches", "SystemNo", request.param("SystemNo"));
        if (watch == null) {
            return oprResult("0", "No watch with this system number");
        }
        String[][] fields = {{"Name", "KidsName"}, {"SimID", "SimCard"}, {"MessageNum", "ServiceNumber"},
                {"Interval", "Interval"}, {"TimeZone", "TimeZone"}};
        for (String[] field : fields) {
            if (request.param(field[0]) != null) {
                watch.addProperty(field[1], request.param(field[0]));
            }
        }
        JsonObject device = request.store.find("devices", "trackerId", request.param("SystemNo"));
        if (device != null && request.param("Name") != null) {
            device.addProperty("trackerName", request.param("Name"));
        }
        return oprResult("1", "");
    }

    /** The watch's round fences: {"Geo-Fence":[{Name,Radius,Center,Status}]}, or the text "No Geo-Fence". */
    public static Object GetGeoFence(Request request) {
        List<JsonObject> fences = request.store.findAll("watchFences", "SystemNo", request.param("SystemNo"));
        JsonObject answer = new JsonObject();
        if (fences.isEmpty()) {
            answer.addProperty("Geo-Fence", "No Geo-Fence");
        } else {
            answer.add("Geo-Fence", Store.array(fences, "SystemNo"));
        }
        return answer;
    }

    /**
     * Saves a round fence of the watch (Center "lng,lat", Radius, Name), or with Function "delete" removes the
     * fence of that Name. A watch's fences are told apart by name, so a name is taken once.
     */
    public static Object SaveGeoFence(Request request) {
        String systemNo = request.param("SystemNo");
        String name = request.param("Name");
        JsonObject existing = request.store.find("watchFences", "SystemNo", systemNo, "Name", name);
        if ("delete".equals(request.param("Function"))) {
            return existing != null && request.store.remove("watchFences", existing)
                    ? oprResult("1", "") : oprResult("0", "No geofence with this name");
        }
        if (request.store.find("watches", "SystemNo", systemNo) == null) {
            return oprResult("0", "No watch with this system number");
        }
        if (name == null || name.isEmpty() || existing != null) {
            return oprResult("0", "A geofence with this name already exists");
        }
        request.store.insert("watchFences", "SystemNo", systemNo, "Name", name,
                "Radius", request.param("Radius"), "Center", request.param("Center"), "Status", request.param("Status"));
        return oprResult("1", "");
    }

    /** The watch's newest point (a PT2_Location); 404 when it has sent none. */
    public static Object GetNewestLocation(Request request) {
        List<JsonObject> points = points(request.store, request.param("SystemNo"));
        if (points.isEmpty()) {
            return new Reply(404, oprResult("0", "No location for this device"));
        }
        JsonObject point = points.get(points.size() - 1);
        JsonObject answer = new JsonObject();
        answer.add("Latitude", point.get("lat"));
        answer.add("Longitude", point.get("lng"));
        answer.addProperty("DateTime", Store.text(point, "time"));
        answer.addProperty("Locate", Store.text(point, "address"));
        answer.addProperty("AccStatus", Store.text(point, "accStatus"));
        return answer;
    }

    /**
     * The watch's points from FromTime to ToTime, for its owner (UserName / Password = the customer's cell
     * number and PIN): {"HistoricalPoints":[{Latitude,Longitude,Time,Address}]}.
     */
    public static Object GetPlayBackData(Request request) throws ParseException {
        String systemNo = request.param("SystemNo");
        String cell = request.param("UserName");
        if (request.store.customer(cell, request.param("Password")) == null
                || request.store.find("devices", "trackerId", systemNo, "CellNo", cell) == null) {
            return oprResult("0", "Invalid user name or password");
        }
        JsonArray list = new JsonArray();
        for (JsonObject point : pointsBetween(request.store, systemNo, request.param("FromTime"), request.param("ToTime"))) {
            JsonObject item = new JsonObject();
            item.add("Latitude", point.get("lat"));
            item.add("Longitude", point.get("lng"));
            item.addProperty("Time", Store.text(point, "time"));
            item.addProperty("Address", Store.text(point, "address"));
            list.add(item);
        }
        return StandInServer.answer("HistoricalPoints", list);
    }

    private static JsonObject oprResult(String result, String errorMsg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("OprResult", result);
        answer.addProperty("ErrorMsg", errorMsg);
        return answer;
    }

    // ---- points ----

    /** The device's points, oldest first. */
    private static List<JsonObject> points(Store store, String trackerId) {
        List<JsonObject> points = new ArrayList<>(store.findAll("trackerPoints", "trackerId", trackerId));
        points.sort(Comparator.comparing(point -> Store.text(point, "time")));
        return points;
    }

    /** The device's points from one time to another, as the app sends them (a point's time is in the app's form). */
    private static List<JsonObject> pointsBetween(Store store, String trackerId, String from, String to)
            throws ParseException {
        SimpleDateFormat stored = new SimpleDateFormat(StandInServer.APP_TIME, Locale.US);
        return StandInServer.inPeriod(points(store, trackerId), point -> stored.parse(Store.text(point, "time")), from, to);
    }
}
