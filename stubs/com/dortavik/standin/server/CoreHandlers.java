/*
 * Part of the stand-in for the app's backend (see StandInServer): the handlers of the start and account area, the
 * home menu's pages, the notifications and the vehicle lists that the My Trakker screens share.
 * The SMS password of a My Trakker customer ("customers") is sent by text message, kept in "sms". Nearby places are
 * the rows of "places" (name, type, lat, lng; their icon is named by the type, on this server). Product enquiries
 * are kept in "leads". The notifications of a Track Me user or My Trakker customer are "notifications" (a
 * NotificationList with the SocialID or the Cellnumber it is for; a group request, see TrackMeHandlers, has
 * Notification_Type "1", the GroupID and the sender's FromSocialID). My Trakker's own vehicle notices are "vt_notifications" (CellNo, NotifyText,
 * NotifyAddOnDate, ImageUrl). Location fixes go to "locations"; the times at which a user's location sharing went
 * off go to "location_off_alerts".
 */
package com.dortavik.standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

public class CoreHandlers {

    private static final SecureRandom RANDOM = new SecureRandom();
    /** The fields of a VehicleListResult that a stored vehicle may hold under the same name. */
    private static final String[] VEHICLE_FIELDS = {"CC", "ChasisNumber", "Color", "ColorId", "EngineNumber",
            "IsActive", "Make", "MakeId", "Model", "ModelId", "ProductInstalledId", "UnitAgeOfProduct", "UserId"};

    /**
     * My Trakker log-in, step 1: the customer with that cell number and PIN is given a new password, which is sent
     * to the cell number by SMS; saveDeviceToken then checks it.
     */
    public static Object sendPassword(Request request) {
        String cell = request.param("CellNo");
        JsonObject customer = request.store.customer(cell, request.param("PinCode"));
        if (customer == null) {
            return StandInServer.answer("SendPasswordResult", StandInServer.statusMessage("0", "Invalid cell number or pin code"));
        }
        String password = String.valueOf(100000 + RANDOM.nextInt(900000));
        customer.addProperty("Password", password);
        request.store.insert("sms", "To", cell, "Text", password + " is your Trakker password");
        return StandInServer.answer("SendPasswordResult", StandInServer.statusMessage("1", "SMS sent"));
    }

    /**
     * The stored places of a type within the radius (metres) of "lat,lng", nearest first, as a nearby search
     * answers: {"results": [{"name", "icon", "types", "geometry": {"location": {"lat", "lng"}}}], "status"}.
     */
    public static Object getNearbyPlaces(Request request) {
        String[] location = request.param("location").split(",");
        double lat = Double.parseDouble(location[0].trim());
        double lng = Double.parseDouble(location[1].trim());
        double radius = Double.parseDouble(request.param("radius"));
        List<JsonObject> places = new ArrayList<>();
        for (JsonObject place : request.store.findAll("places", "type", request.param("type"))) {
            if (metres(lat, lng, place) <= radius) {
                places.add(place);
            }
        }
        places.sort((a, b) -> Double.compare(metres(lat, lng, a), metres(lat, lng, b)));
        JsonArray results = new JsonArray();
        for (JsonObject place : places) {
            JsonObject point = new JsonObject();
            point.add("lat", place.get("lat"));
            point.add("lng", place.get("lng"));
            JsonObject geometry = new JsonObject();
            geometry.add("location", point);
            JsonArray types = new JsonArray();
            types.add(place.get("type"));
            JsonObject result = new JsonObject();
            result.add("name", place.get("name"));
            result.addProperty("icon", "http://" + request.header("Host") + "/icons/" + Store.text(place, "type") + ".png");
            result.add("types", types);
            result.add("geometry", geometry);
            results.add(result);
        }
        JsonObject answer = new JsonObject();
        answer.add("results", results);
        answer.addProperty("status", results.size() == 0 ? "ZERO_RESULTS" : "OK");
        return answer;
    }

    /** The distance in metres from a point to a place. */
    private static double metres(double lat, double lng, JsonObject place) {
        return 1000 * VehicleHandlers.kilometres(lat, lng, place.get("lat").getAsDouble(), place.get("lng").getAsDouble());
    }

    /** A product enquiry: kept in "leads" for the sales agents. */
    public static Object createPackageRequest(Request request) {
        JsonObject lead = new JsonObject();
        for (String field : new String[]{"PackageName", "PhoneNo", "Email", "RegNo", "Comments"}) {
            lead.addProperty(field, request.param(field));
        }
        request.store.insert("leads", lead);
        return StandInServer.status("1", "Request received");
    }

    /**
     * The privacy and terms acceptance of a customer (TPL_pak/{userid}/{userpassword}/{PhoneNo}/{IsActive}/{Action}):
     * Action "S" asks whether the customer has accepted them, "I" stores the acceptance (IsActive).
     */
    public static Object updatePrivacyCheck(Request request) {
        JsonObject customer = request.store.find("customers", "CellNo", request.param("PhoneNo"));
        boolean accepted;
        if (customer == null) {
            accepted = false;
        } else if ("I".equalsIgnoreCase(request.param("Action"))) {
            customer.addProperty("PrivacyAccepted", request.param("IsActive"));
            accepted = true;
        } else {
            accepted = "1".equals(Store.text(customer, "PrivacyAccepted"));
        }
        JsonObject result = new JsonObject();
        result.addProperty("Status", accepted ? "1" : "0");
        return StandInServer.answer("InsertAndSelectPrivacyCheckResult", result);
    }

    /** My Trakker's notices for a cell number (TPL_pak/{userid}/{userpassword}/{Phoneno}), newest last as stored. */
    public static Object getVtNotifications(Request request) {
        return StandInServer.answer("GetAllNotificationListResult",
                Store.array(request.store.findAll("vt_notifications", "CellNo", request.param("Phoneno")), "CellNo"));
    }

    /**
     * The notifications of a Track Me user (socialID) and of a My Trakker customer (Cellnumber): those to the user's
     * account, and those to the cell number or to the account's cell number.
     */
    public static Object getCellNotifications(Request request) {
        String socialId = request.param("socialID");
        String cell = request.param("Cellnumber");
        if ((socialId == null || socialId.isEmpty()) && (cell == null || cell.isEmpty())) {
            return StandInServer.status("0", "No user found");
        }
        List<JsonObject> notifications = new ArrayList<>();
        for (JsonObject notification : request.store.all("notifications")) {
            if (isFor(request.store, notification, socialId, cell)) {
                notifications.add(notification);
            }
        }
        return notificationList(notifications);
    }

    /** A list of notifications as the app reads it, without the fields that say whom each is to and from. */
    static JsonObject notificationList(List<JsonObject> notifications) {
        JsonObject answer = StandInServer.status("1", notifications.size() + " notifications");
        answer.add("NotificationList", Store.array(notifications, "SocialID", "Cellnumber", "GroupID", "FromSocialID"));
        return answer;
    }

    /** Whether a notification is to the account with that social id, to that cell number or to the account's. */
    private static boolean isFor(Store store, JsonObject notification, String socialId, String cell) {
        String to = Store.text(notification, "Cellnumber");
        JsonObject user = socialId == null || socialId.isEmpty() ? null : store.find("users", "ID", socialId);
        return user != null && socialId.equals(Store.text(notification, "SocialID"))
                || to != null && (to.equals(cell) || user != null && to.equals(Store.text(user, "CellNumber")));
    }

    /**
     * The answer of a user to a notification: IsAccepted "1" accepts a group request (the user becomes a member of
     * the group, added by its sender), "2" rejects it; either way the notification is answered and gone.
     */
    public static Object respondToNotification(Request request) {
        String socialId = request.param("SocialID");
        JsonObject notification = null;
        for (JsonObject candidate : request.store.findAll("notifications", "NotificationID", request.param("notificationId"))) {
            if (isFor(request.store, candidate, socialId, null)) {
                notification = candidate;
            }
        }
        if (notification == null) {
            return StandInServer.status("0", "No such notification");
        }
        boolean accepted = "1".equals(request.param("IsAccepted"));
        if (accepted && notification.has("GroupID")) {
            JsonObject member = new JsonObject();
            member.add("GroupID", notification.get("GroupID"));
            member.addProperty("SocialID", socialId);
            member.addProperty("AddBy", Store.text(notification, "FromSocialID"));
            request.store.insert("members", member);
        }
        request.store.remove("notifications", notification);
        return StandInServer.status("1", accepted ? "Request accepted" : "Request rejected");
    }

    /**
     * Location fixes of the Track Me user whose track id (without dashes) is the EncryptedID header; each is kept in
     * "locations" as the app sent it.
     */
    public static Object uploadTrackMeLocations(Request request) {
        JsonObject user = user(request);
        if (user == null) {
            return StandInServer.status("0", "Unknown user");
        }
        for (JsonElement fix : request.json().getAsJsonArray()) {
            JsonObject location = fix.getAsJsonObject().deepCopy();
            location.addProperty("SocialID", Store.text(user, "ID"));
            request.store.insert("locations", location);
        }
        return StandInServer.status("1", "Locations saved");
    }

    /** The time (now when none is given) at which a user's location sharing went off, for the user's groups. */
    public static Object getTimedData(Request request) {
        JsonObject user = user(request);
        if (user == null || !Store.text(user, "ID").equals(request.param("SocialID"))) {
            return StandInServer.status("0", "Unknown user");
        }
        String datetime = request.param("datetime");
        request.store.insert("location_off_alerts",
                "SocialID", request.param("SocialID"), "OffAt", datetime != null ? datetime : StandInServer.now());
        return StandInServer.status("1", "Location off alert saved");
    }

    /** The Track Me user whose track id, without its dashes, is the EncryptedID header, or null. */
    private static JsonObject user(Request request) {
        for (JsonObject user : request.store.all("users")) {
            String trackId = Store.text(user, "TrackId");
            if (trackId != null && trackId.replace("-", "").equals(request.header("EncryptedID"))) {
                return user;
            }
        }
        return null;
    }

    /** The vehicles of a cell number (TPL_pak/{CellNo}) as VehicleListResult rows. */
    public static Object getVehiclesByCell(Request request) {
        JsonArray list = new JsonArray();
        for (JsonObject vehicle : request.store.findAll("vehicles", "CellNo", request.param("CellNo"))) {
            JsonObject item = new JsonObject();
            item.addProperty("Id", Store.text(vehicle, "VehicleId"));
            for (String field : VEHICLE_FIELDS) {
                if (vehicle.has(field)) {
                    item.add(field, vehicle.get(field));
                }
            }
            item.addProperty("RegistrationNumber", Store.text(vehicle, "RegNo"));
            item.addProperty("RegistrationYear", Store.text(vehicle, "Year"));
            item.addProperty("ProductName", Store.text(vehicle, "Product"));
            list.add(item);
        }
        return StandInServer.answer("VehicleListResult", list);
    }

    /**
     * The vehicles of the customer with that cell number and PIN (TPL_pak/.../{CellNo}/{Pincode}) as
     * GetVRNListFromContactResult rows; an add-on or package counts only where the vehicle's row holds it.
     */
    public static Object getVehiclesWithBase(Request request) {
        String cell = request.param("CellNo");
        JsonArray list = new JsonArray();
        if (request.store.customer(cell, request.param("Pincode")) != null) {
            int sno = 0;
            for (JsonObject vehicle : request.store.findAll("vehicles", "CellNo", cell)) {
                JsonObject item = new JsonObject();
                item.addProperty("Sno", String.valueOf(++sno));
                item.addProperty("RegNo", Store.text(vehicle, "RegNo"));
                item.addProperty("RegNoWithBase", vehicle.has("RegNoWithBase")
                        ? Store.text(vehicle, "RegNoWithBase") : Store.text(vehicle, "RegNo"));
                item.addProperty("OnRemovalPortal", vehicle.has("OnRemovalPortal") ? vehicle.get("OnRemovalPortal").getAsInt() : 0);
                item.addProperty("IsHavingPackage", vehicle.has("IsHavingPackage") ? Store.text(vehicle, "IsHavingPackage") : "0");
                item.addProperty("HasVehicleAnalyticAddOn", vehicle.has("HasVehicleAnalyticAddOn")
                        ? Store.text(vehicle, "HasVehicleAnalyticAddOn") : "0");
                list.add(item);
            }
        }
        return StandInServer.answer("GetVRNListFromContactResult", list);
    }
}
