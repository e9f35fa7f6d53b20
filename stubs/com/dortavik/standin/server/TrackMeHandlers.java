/*
 * Part of the stand-in for the app's backend (see StandInServer): the handlers of the Track Me calls. Accounts are
 * the rows of "users" (AccountHandlers). Groups are the rows of "groups" (ID, Group_Name, Group_Category, Group_desc,
 * Admin_Social_ID, CreationDate, Group_Pic), their members the rows of "members" (GroupID, SocialID, AddBy). Where a
 * member is: its rows of "locations" (SocialID, latitude, longitude, Speed, BatteryValue, AddOn), the latest being
 * where it is now. Group requests are the rows of "notifications" (a NotificationList with the group's GroupID, the
 * sender's FromSocialID and the receiver's SocialID, or the Cellnumber of one who has no account yet); accepting one
 * (respondToNotification) makes the receiver a member. Also kept: "checkins" (CheckInDataModel), "helpers"
 * (SocialID, GroupID, HelperSocialID), "help_alerts", "nudges", "sms", the alert kinds "alerts" (AlertsDataModel),
 * the members' alert settings "member_alerts" (GroupID, Social_ID, AlertID, AlertValue), "geofences"
 * (GeofenceCircleModel) and uploaded pictures "pictures" (Key, Data), which the page /Pictures/<key> serves.
 */
package com.dortavik.standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class TrackMeHandlers {

    // ---- groups and members ----

    /** The groups the user belongs to, with their members, the user's pending requests and members added. */
    public static Object getGroupList(Request request) {
        return groupList(request);
    }

    /** The same answer as getGroupList (the group detail screen refreshes with it). */
    public static Object getGroupNotifications(Request request) {
        return groupList(request);
    }

    private static JsonObject groupList(Request request) {
        String socialId = request.param("SocialID");
        JsonArray groups = new JsonArray();
        for (JsonObject membership : request.store.findAll("members", "SocialID", socialId)) {
            JsonObject group = request.store.find("groups", "ID", Store.text(membership, "GroupID"));
            if (group != null) {
                groups.add(groupAnswer(request, group));
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("notificationcount", String.valueOf(requestsFor(request.store, socialId).size()));
        answer.add("GM", groups);
        answer.addProperty("AddedMembersCount", String.valueOf(addedMembers(request.store, socialId)));
        return answer;
    }

    /** A group as the app reads it (GroupList): its row, its picture's address and its members (Members_List). */
    private static JsonObject groupAnswer(Request request, JsonObject group) {
        JsonObject answer = group.deepCopy();
        answer.addProperty("Group_Pic", pictureUrl(request, "group-" + Store.text(group, "ID")));
        JsonArray members = new JsonArray();
        for (JsonObject membership : request.store.findAll("members", "GroupID", Store.text(group, "ID"))) {
            JsonObject user = request.store.find("users", "ID", Store.text(membership, "SocialID"));
            if (user == null) {
                continue;
            }
            JsonObject member = new JsonObject();
            member.addProperty("Name", Store.text(user, "Name"));
            member.addProperty("Email", Store.text(user, "EmailAddress"));
            member.addProperty("Pic", Store.text(user, "PicUrl"));
            member.addProperty("socialId", Store.text(user, "ID"));
            JsonObject location = latestLocation(request.store, Store.text(user, "ID"));
            member.addProperty("Status", location == null ? "Location not shared" : "Location shared");
            member.addProperty("NotificationCount", String.valueOf(requestsFor(request.store, Store.text(user, "ID")).size()));
            member.addProperty("latitue", location == null ? 0.0 : location.get("latitude").getAsDouble());
            member.addProperty("longitude", location == null ? 0.0 : location.get("longitude").getAsDouble());
            if (location != null) {
                member.addProperty("LocTime", dateTime(Store.text(location, "AddOn")));
                member.addProperty("AddOn", dateTime(Store.text(location, "AddOn")));
                member.addProperty("speed", String.valueOf(location.has("Speed") ? location.get("Speed").getAsDouble() : 0.0));
                member.addProperty("Place", place(location));
                member.addProperty("Battery", location.has("BatteryValue") ? location.get("BatteryValue").getAsInt() : 0);
            }
            members.add(member);
        }
        answer.add("Members_List", members);
        return answer;
    }

    /** A new group of the user's, with the user as its admin and first member. */
    public static Object createGroup(Request request) {
        JsonObject input = request.jsonObject();
        String name = Store.text(input, "Group_Name");
        String socialId = Store.text(input, "SocialID");
        if (name == null || name.trim().isEmpty() || request.store.find("users", "ID", socialId) == null) {
            return StandInServer.status("0", "Group name and a Track Me account are required");
        }
        JsonObject group = new JsonObject();
        int id = request.store.nextId("groups", "ID");
        group.addProperty("ID", id);
        group.addProperty("Group_Name", name.trim());
        group.addProperty("Group_Category", Store.text(input, "Group_Category"));
        group.addProperty("Group_desc", Store.text(input, "Group_desc"));
        group.addProperty("Admin_Social_ID", socialId);
        group.addProperty("CreationDate", StandInServer.now());
        group.addProperty("PackageID", request.param("PackageID"));
        request.store.insert("groups", group);
        if (Store.text(input, "Group_Pic") != null && !Store.text(input, "Group_Pic").isEmpty()) {
            request.store.insert("pictures", "Key", "group-" + id, "Data", Store.text(input, "Group_Pic"));
        }
        request.store.insert("members", membership(String.valueOf(id), socialId, socialId));
        return StandInServer.status("1", "Group created successfully");
    }

    /**
     * The user leaves the groups whose IDs are given ("4,9"); a group the user is admin of is deleted with its
     * members and requests.
     */
    public static Object removeGroupMember(Request request) {
        String socialId = request.param("social_id");
        int left = 0;
        for (String id : request.param("grp_id").split(",")) {
            JsonObject group = request.store.find("groups", "ID", id.trim());
            JsonObject membership = request.store.find("members", "GroupID", id.trim(), "SocialID", socialId);
            if (group == null || membership == null) {
                continue;
            }
            if (isAdmin(group, socialId)) {
                request.store.remove("groups", group);
                request.store.removeAll("members", "GroupID", id.trim());
                request.store.removeAll("notifications", "GroupID", id.trim());
            } else {
                request.store.remove("members", membership);
            }
            left++;
        }
        JsonObject answer = left == 0 ? StandInServer.status("0", "No such group")
                : StandInServer.status("1", left == 1 ? "Group deleted" : left + " groups deleted");
        answer.addProperty("AddedMembersCount", String.valueOf(addedMembers(request.store, socialId)));
        return answer;
    }

    /** The admin removes a member (not the admin) from the group. */
    public static Object removeSocialFromGroup(Request request) {
        JsonObject group = request.store.find("groups", "ID", request.param("grp_id"));
        String admin = request.param("login_social_id");
        JsonObject answer;
        if (!isAdmin(group, admin) || admin.equals(request.param("social_id"))) {
            answer = StandInServer.status("0", "Only the group admin can remove a member");
        } else if (!request.store.remove("members", request.store.find("members",
                "GroupID", request.param("grp_id"), "SocialID", request.param("social_id")))) {
            answer = StandInServer.status("0", "Not a member of this group");
        } else {
            answer = StandInServer.status("1", "Member removed");
        }
        answer.addProperty("AddedMembersCount", String.valueOf(addedMembers(request.store, admin)));
        return answer;
    }

    /** Looks a user up by Track ID or cell number (trackid) for the admin who wants to add them. */
    public static Object addUser(Request request) {
        JsonObject user = findUser(request.store, request.param("trackid"));
        if (user == null) {
            return StandInServer.status("0", "User not found");
        }
        JsonObject answer = StandInServer.status("1", "User found");
        answer.addProperty("Name", Store.text(user, "Name"));
        answer.addProperty("TrackID", Store.text(user, "TrackId"));
        answer.addProperty("PicUrl", Store.text(user, "PicUrl") == null ? "" : Store.text(user, "PicUrl"));
        answer.addProperty("Social_ID", Store.text(user, "ID"));
        answer.addProperty("IsAlreadyAdded", addedBy(request.store, request.param("AdminSocialId")).contains(Store.text(user, "ID")) ? "1" : "0");
        return answer;
    }

    /** The admin asks a user to join the group: the user gets a group request. */
    public static Object addGroupMember(Request request) {
        JsonObject group = request.store.find("groups", "ID", request.param("GroupID"));
        JsonObject user = request.store.find("users", "ID", request.param("MemberSocialId"));
        String addBy = request.param("AddBy");
        if (user == null || !isAdmin(group, addBy)) {
            return StandInServer.status("0", "Only the group admin can add members");
        }
        if (request.store.find("members", "GroupID", request.param("GroupID"), "SocialID", Store.text(user, "ID")) != null) {
            return StandInServer.status("0", Store.text(user, "Name") + " is already a member of this group");
        }
        if (request.store.find("notifications", "GroupID", request.param("GroupID"), "SocialID", Store.text(user, "ID")) != null) {
            return StandInServer.status("0", "A request to " + Store.text(user, "Name") + " is already pending");
        }
        JsonObject groupRequest = groupRequest(request, group, addBy);
        groupRequest.addProperty("SocialID", Store.text(user, "ID"));
        request.store.insert("notifications", groupRequest);
        return StandInServer.status("1", "Request sent to " + Store.text(user, "Name"));
    }

    /** The admin invites a cell number that has no account: the request waits for that number. */
    public static Object addToGroup(Request request) {
        JsonObject group = request.store.find("groups", "ID", request.param("GroupID"));
        String addBy = request.param("AddBy");
        if (!isAdmin(group, addBy)) {
            return StandInServer.status("0", "Only the group admin can add members");
        }
        JsonObject groupRequest = groupRequest(request, group, addBy);
        groupRequest.addProperty("Cellnumber", request.param("AddTo"));
        request.store.insert("notifications", groupRequest);
        return StandInServer.status("1", "Invitation saved for " + request.param("AddTo"));
    }

    /** The SMS that invites a cell number to get the app; the server keeps it in "sms". */
    public static Object requestAccountLink(Request request) {
        String to = request.param("Tocellno");
        if (to == null || to.trim().isEmpty()) {
            return StandInServer.status("0", "No cell number to send to");
        }
        request.store.insert("sms", "From", request.param("Fromcellno"), "To", to,
                "Text", request.param("RequesterName") + " invites you to Track Me. Get the app and sign up with this number.");
        return StandInServer.status("1", "SMS sent");
    }

    /** The group requests of the user (the Track Me notification screen). */
    public static Object getNotifications(Request request) {
        return CoreHandlers.notificationList(requestsFor(request.store, request.param("SocialID")));
    }

    // ---- where members are ----

    /** Where the members of the group are now (MemberLocation), for a member of the group. */
    public static Object getMemberLocation(Request request) {
        String groupId = request.param("grpid");
        JsonObject group = request.store.find("groups", "ID", groupId);
        if (group == null || request.store.find("members", "GroupID", groupId, "SocialID", request.param("SocialId")) == null) {
            return StandInServer.status("0", "You are not a member of this group");
        }
        JsonArray points = new JsonArray();
        for (JsonObject membership : request.store.findAll("members", "GroupID", groupId)) {
            JsonObject user = request.store.find("users", "ID", Store.text(membership, "SocialID"));
            JsonObject location = latestLocation(request.store, Store.text(membership, "SocialID"));
            if (user == null || location == null) {
                continue;
            }
            JsonObject point = new JsonObject();
            point.addProperty("AddOn", dateTime(Store.text(location, "AddOn")));
            point.addProperty("BatteryValue", location.has("BatteryValue") ? location.get("BatteryValue").getAsInt() : 0);
            point.addProperty("Group_Name", Store.text(group, "Group_Name"));
            point.addProperty("Latitude", location.get("latitude").getAsDouble());
            point.addProperty("Longitude", location.get("longitude").getAsDouble());
            point.addProperty("Name", Store.text(user, "Name"));
            point.addProperty("PicUrl", Store.text(user, "PicUrl"));
            point.addProperty("Place", place(location));
            point.addProperty("Speed", location.has("Speed") ? location.get("Speed").getAsDouble() : 0);
            point.addProperty("Status", "Location shared");
            points.add(point);
        }
        JsonObject answer = StandInServer.status("1", points.size() + " member(s) located");
        answer.add("ML", points);
        return answer;
    }

    /** A check-in of the user in a group, kept in "checkins". */
    public static Object submitCheckIn(Request request) {
        JsonObject checkIn = request.jsonObject();
        if (request.store.find("members", "GroupID", Store.text(checkIn, "GrpID"), "SocialID", Store.text(checkIn, "UserSocialID")) == null) {
            return StandInServer.status("0", "You are not a member of this group");
        }
        JsonObject row = checkIn.deepCopy();
        if (Store.text(row, "AddOn") == null || Store.text(row, "AddOn").isEmpty()) {
            row.addProperty("AddOn", StandInServer.now());
        }
        if (Store.text(row, "Place") == null || Store.text(row, "Place").isEmpty()) {
            row.addProperty("Place", Store.text(row, "Latitude") + ", " + Store.text(row, "Longitude"));
        }
        request.store.insert("checkins", row);
        return StandInServer.status("1", "Checked in");
    }

    /** The check-ins of a member in a group between start_date and end_date. */
    public static Object getCheckInHistory(Request request) {
        JsonArray list = new JsonArray();
        for (JsonObject checkIn : request.store.findAll("checkins", "UserSocialID", request.param("SocialID"), "GrpID", request.param("grp_id"))) {
            if (within(Store.text(checkIn, "AddOn"), request.param("start_date"), request.param("end_date"))) {
                list.add(checkIn);
            }
        }
        return list;
    }

    /** The shared locations of a member between start_date and end_date, oldest first, and when it was last seen. */
    public static Object getTrackMeHistory(Request request) {
        List<JsonObject> points = new ArrayList<>();
        for (JsonObject location : request.store.findAll("locations", "SocialID", request.param("SocialID"))) {
            if (within(Store.text(location, "AddOn"), request.param("start_date"), request.param("end_date"))) {
                points.add(location);
            }
        }
        points.sort(Comparator.comparing(location -> dateTime(Store.text(location, "AddOn"))));
        JsonObject answer = new JsonObject();
        JsonObject latest = latestLocation(request.store, request.param("SocialID"));
        answer.addProperty("LastSeen", latest == null ? "" : dateTime(Store.text(latest, "AddOn")));
        if (!points.isEmpty()) {
            JsonArray history = new JsonArray();
            for (JsonObject location : points) {
                JsonObject point = new JsonObject();
                point.addProperty("BatteryValue", Store.text(location, "BatteryValue"));
                point.addProperty("Latitude", location.get("latitude").getAsDouble());
                point.addProperty("Longitude", location.get("longitude").getAsDouble());
                point.addProperty("Place", place(location));
                point.addProperty("SocialID", Store.text(location, "SocialID"));
                point.addProperty("Speed", Store.text(location, "Speed"));
                point.addProperty("packet_datetime", dateTime(Store.text(location, "AddOn")));
                history.add(point);
            }
            answer.add("User_History", history);
        }
        return answer;
    }

    /** A nudge from the requester to each member named ("A,C"), kept in "nudges". */
    public static Object nudgeMember(Request request) {
        JsonObject input = request.jsonObject();
        int sent = 0;
        for (String member : String.valueOf(Store.text(input, "memeber_SocialID")).split(",")) {
            if (request.store.find("users", "ID", member.trim()) != null) {
                request.store.insert("nudges",
                        "From", Store.text(input, "requester_SocialID"), "To", member.trim(), "AddOn", StandInServer.now());
                sent++;
            }
        }
        return sent == 0 ? StandInServer.status("0", "No member to nudge") : StandInServer.status("1", "Nudge sent to " + sent + " member(s)");
    }

    // ---- alerts and help alerts ----

    /** The alert kinds and the group's members' alert settings (AlertsModel). */
    public static Object getAlerts(Request request) {
        JsonArray settings = new JsonArray();
        for (JsonObject setting : request.store.findAll("member_alerts", "GroupID", request.param("groupid"))) {
            JsonObject alert = new JsonObject();
            alert.addProperty("AlertValue", Store.text(setting, "AlertValue"));
            alert.addProperty("AlertID", Store.text(setting, "AlertID"));
            alert.addProperty("Social_ID", Store.text(setting, "Social_ID"));
            settings.add(alert);
        }
        JsonObject answer = new JsonObject();
        answer.add("MemberWiseAlert", settings);
        answer.add("Alerts", Store.array(request.store.all("alerts")));
        return answer;
    }

    /** The group admin sets a member's alerts: Data is "alertId,value|..."; a value of "off" turns one off. */
    public static Object updateMemberWise(Request request) {
        JsonObject input = request.jsonObject();
        String groupId = Store.text(input, "groupid");
        String socialId = Store.text(input, "SocialId");
        JsonObject group = request.store.find("groups", "ID", groupId);
        if (!isAdmin(group, request.param("requester_SocialID"))
                || request.store.find("members", "GroupID", groupId, "SocialID", socialId) == null) {
            return StandInServer.status("0", "Only the group admin can change a member's alerts");
        }
        for (String pair : String.valueOf(Store.text(input, "data")).split("\\|")) {
            String[] idAndValue = pair.split(",", 2);
            if (idAndValue.length < 2) {
                continue;
            }
            request.store.remove("member_alerts", request.store.find("member_alerts",
                    "GroupID", groupId, "Social_ID", socialId, "AlertID", idAndValue[0]));
            if (!idAndValue[1].equalsIgnoreCase("off")) {
                request.store.insert("member_alerts",
                        "GroupID", groupId, "Social_ID", socialId, "AlertID", idAndValue[0], "AlertValue", idAndValue[1]);
            }
        }
        return StandInServer.status("1", "Alerts updated");
    }

    /** The helpers the user has chosen in a group (HelpAlertModel list). */
    public static Object getHelpAlerts(Request request) {
        JsonArray helpers = new JsonArray();
        for (JsonObject user : helpersOf(request.store, request.param("SocialID"), request.param("grp_id"))) {
            JsonObject helper = new JsonObject();
            helper.addProperty("SocialID", Store.text(user, "ID"));
            helper.addProperty("ContactName", Store.text(user, "Name"));
            helper.addProperty("ContactEmail", Store.text(user, "EmailAddress"));
            helper.addProperty("PhoneNumber", Store.text(user, "CellNumber"));
            helper.addProperty("DeviceToken", Store.text(user, "DeviceToken"));
            helper.addProperty("PicUrl", Store.text(user, "PicUrl"));
            helpers.add(helper);
        }
        return helpers;
    }

    /** The user's helpers in a group become the members named in AlertValue ("a,c"). */
    public static Object updateHelpAlert(Request request) {
        JsonObject input = request.jsonObject();
        String socialId = Store.text(input, "SocialID");
        String groupId = Store.text(input, "Grp_ID");
        if (request.store.find("members", "GroupID", groupId, "SocialID", socialId) == null) {
            return StandInServer.status("0", "You are not a member of this group");
        }
        request.store.removeAll("helpers", "SocialID", socialId, "GroupID", groupId);
        for (String helper : String.valueOf(Store.text(input, "AlertValue")).split(",")) {
            if (request.store.find("members", "GroupID", groupId, "SocialID", helper.trim()) != null) {
                request.store.insert("helpers", "SocialID", socialId, "GroupID", groupId, "HelperSocialID", helper.trim());
            }
        }
        return StandInServer.status("1", "Helpers updated");
    }

    /** A help alert from the user, at the given place, to the user's helpers in the group; kept in "help_alerts". */
    public static Object notifyHelpAlert(Request request) {
        JsonObject input = request.jsonObject();
        List<JsonObject> helpers = helpersOf(request.store, Store.text(input, "SocialId"), Store.text(input, "grp_id"));
        if (helpers.isEmpty()) {
            return StandInServer.status("0", "No helpers to alert");
        }
        JsonObject alert = input.deepCopy();
        StringBuilder to = new StringBuilder();
        for (JsonObject helper : helpers) {
            to.append(to.length() == 0 ? "" : ",").append(Store.text(helper, "ID"));
        }
        alert.addProperty("To", to.toString());
        alert.addProperty("AddOn", StandInServer.now());
        request.store.insert("help_alerts", alert);
        return StandInServer.status("1", "Help alert sent to " + helpers.size() + " helper(s)");
    }

    // ---- account ----

    /** The user's verified cell number, unless another account holds it. */
    public static Object updateNumber(Request request) {
        JsonObject user = request.store.find("users", "ID", request.param("SocialID"));
        JsonObject holder = request.store.find("users", "CellNumber", request.param("Number"));
        if (user == null) {
            return StandInServer.status("0", "No such account");
        }
        if (holder != null && holder != user) {
            return StandInServer.status("0", "This number is already registered");
        }
        user.addProperty("CellNumber", request.param("Number"));
        return StandInServer.status("1", "Number verified");
    }

    /** The user's profile edit (name, e-mail, gender, and a new picture when IProfileImageUpdate is "1"). */
    public static Object updateProfileImage(Request request) {
        JsonObject input = request.jsonObject();
        JsonObject user = request.store.find("users", "ID", Store.text(input, "ID"));
        if (user == null) {
            return StandInServer.status("0", "No such account");
        }
        for (String field : new String[]{"Name", "EmailAddress", "Gender"}) {
            if (Store.text(input, field) != null && !Store.text(input, field).trim().isEmpty()) {
                user.addProperty(field, Store.text(input, field).trim());
            }
        }
        if ("1".equals(request.param("IProfileImageUpdate"))) {
            request.store.removeAll("pictures", "Key", "user-" + Store.text(user, "ID"));
            request.store.insert("pictures", "Key", "user-" + Store.text(user, "ID"), "Data", Store.text(input, "PicUrl"));
            user.addProperty("PicUrl", pictureUrl(request, "user-" + Store.text(user, "ID")));
        }
        JsonObject answer = StandInServer.status("1", "Profile updated");
        answer.add("CS", Store.copy(user, "Password"));
        return answer;
    }

    /** A picture the app uploaded (JPEG), at /Pictures/<key>; 404 when there is none. */
    public static Object Pictures(Request request) {
        JsonObject picture = request.pathValues.isEmpty() ? null : request.store.find("pictures", "Key", request.pathValues.get(0));
        if (picture == null) {
            return new Reply(404, StandInServer.status("0", "No picture"));
        }
        return new Reply(200, Base64.getMimeDecoder().decode(Store.text(picture, "Data")), "image/jpeg");
    }

    // ---- geofences ----

    /** The geofences of a member in a group (a list of GeofenceCircleModel). */
    public static Object getGeofences(Request request) {
        return Store.array(request.store.findAll("geofences", "SocialID", request.param("SocialID"), "GroupId", request.param("GroupID")));
    }

    /** Saves a member's geofences: an ID of "0" is a new one, any other replaces the stored one. */
    public static Object updateGeofences(Request request) {
        JsonArray fences = request.json().getAsJsonArray();
        for (JsonElement element : fences) {
            JsonObject fence = element.getAsJsonObject().deepCopy();
            JsonObject group = request.store.find("groups", "ID", Store.text(fence, "GroupId"));
            if (!isAdmin(group, Store.text(fence, "Requester_SocialID"))) {
                return StandInServer.status("0", "Only the group admin can set geofences");
            }
            String id = Store.text(fence, "ID");
            if (id == null || id.equals("0") || id.isEmpty()) {
                fence.addProperty("ID", String.valueOf(request.store.nextId("geofences", "ID")));
            } else {
                request.store.removeAll("geofences", "ID", id);
            }
            request.store.insert("geofences", fence);
        }
        return StandInServer.status("1", fences.size() + " geofence(s) saved");
    }

    /** Deletes a geofence, for the admin who set it. */
    public static Object deleteGeofence(Request request) {
        JsonObject fence = request.store.find("geofences", "ID", request.param("ID"), "Requester_SocialID", request.param("requester_SocialID"));
        if (fence == null) {
            return StandInServer.status("0", "No such geofence");
        }
        request.store.remove("geofences", fence);
        return StandInServer.status("1", "Geofence deleted");
    }

    // ---- helpers ----

    private static JsonObject membership(String groupId, String socialId, String addBy) {
        JsonObject member = new JsonObject();
        member.addProperty("GroupID", Integer.parseInt(groupId));
        member.addProperty("SocialID", socialId);
        member.addProperty("AddBy", addBy);
        return member;
    }

    /** A group request from the admin (the receiver is added by the caller). */
    private static JsonObject groupRequest(Request request, JsonObject group, String fromSocialId) {
        JsonObject from = request.store.find("users", "ID", fromSocialId);
        JsonObject row = new JsonObject();
        row.addProperty("NotificationID", String.valueOf(request.store.nextId("notifications", "NotificationID")));
        row.addProperty("GroupID", Store.text(group, "ID"));
        row.addProperty("GroupName", Store.text(group, "Group_Name"));
        row.addProperty("Notification_Type", "1");
        row.addProperty("Notification_txt", Store.text(from, "Name") + " wants to add you to the group " + Store.text(group, "Group_Name"));
        row.addProperty("USERPIC", Store.text(from, "PicUrl") == null ? "" : Store.text(from, "PicUrl"));
        row.addProperty("NotificationTime", StandInServer.now());
        row.addProperty("NotificationBy", Store.text(from, "Name"));
        row.addProperty("FromSocialID", fromSocialId);
        return row;
    }

    /** The pending group requests to a user: those to the user's account and those to the user's cell number. */
    private static List<JsonObject> requestsFor(Store store, String socialId) {
        Set<JsonObject> found = new LinkedHashSet<>(store.findAll("notifications", "SocialID", socialId));
        JsonObject user = store.find("users", "ID", socialId);
        if (user != null && Store.text(user, "CellNumber") != null) {
            found.addAll(store.findAll("notifications", "Cellnumber", Store.text(user, "CellNumber")));
        }
        return new ArrayList<>(found);
    }

    /** The other users in the groups that the user is admin of (the members the user's package holds). */
    private static Set<String> addedBy(Store store, String socialId) {
        Set<String> added = new LinkedHashSet<>();
        for (JsonObject group : store.findAll("groups", "Admin_Social_ID", socialId)) {
            for (JsonObject membership : store.findAll("members", "GroupID", Store.text(group, "ID"))) {
                if (!socialId.equals(Store.text(membership, "SocialID"))) {
                    added.add(Store.text(membership, "SocialID"));
                }
            }
        }
        return added;
    }

    /** Whether the group is there and the user is its admin. */
    private static boolean isAdmin(JsonObject group, String socialId) {
        return group != null && socialId.equals(Store.text(group, "Admin_Social_ID"));
    }

    private static int addedMembers(Store store, String socialId) {
        return addedBy(store, socialId).size();
    }

    private static JsonObject findUser(Store store, String trackIdOrCell) {
        String wanted = trackIdOrCell == null ? "" : trackIdOrCell.replace("-", "").replace(" ", "");
        for (JsonObject user : store.all("users")) {
            String trackId = Store.text(user, "TrackId");
            String cell = Store.text(user, "CellNumber");
            if ((trackId != null && trackId.replace("-", "").equalsIgnoreCase(wanted))
                    || (cell != null && !cell.isEmpty() && cell.replace("-", "").replace(" ", "").equals(wanted))) {
                return user;
            }
        }
        return null;
    }

    private static List<JsonObject> helpersOf(Store store, String socialId, String groupId) {
        List<JsonObject> helpers = new ArrayList<>();
        for (JsonObject row : store.findAll("helpers", "SocialID", socialId, "GroupID", groupId)) {
            JsonObject user = store.find("users", "ID", Store.text(row, "HelperSocialID"));
            if (user != null) {
                helpers.add(user);
            }
        }
        return helpers;
    }

    private static JsonObject latestLocation(Store store, String socialId) {
        JsonObject latest = null;
        for (JsonObject location : store.findAll("locations", "SocialID", socialId)) {
            if (latest == null || dateTime(Store.text(location, "AddOn")).compareTo(dateTime(Store.text(latest, "AddOn"))) >= 0) {
                latest = location;
            }
        }
        return latest;
    }

    /** Where a location is, as text: its Place when it has one, else its coordinates. */
    private static String place(JsonObject location) {
        return Store.text(location, "Place") != null ? Store.text(location, "Place")
                : Store.text(location, "latitude") + ", " + Store.text(location, "longitude");
    }

    private static String pictureUrl(Request request, String key) {
        return "http://" + request.header("Host") + "/Pictures/" + key;
    }

    /** A stored date-time in the app's form (yyyy-MM-dd HH:mm:ss); the seed also holds MM/dd/yyyy HH:mm:ss. */
    private static String dateTime(String text) {
        if (text == null) {
            return "";
        }
        for (String pattern : new String[]{StandInServer.APP_TIME, "MM/dd/yyyy HH:mm:ss"}) {
            try {
                SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
                format.setLenient(false);
                return new SimpleDateFormat(StandInServer.APP_TIME, Locale.US).format(format.parse(text));
            } catch (ParseException e) {
                // the other form
            }
        }
        return text;
    }

    private static boolean within(String when, String start, String end) {
        String at = dateTime(when);
        return at.compareTo(dateTime(start)) >= 0 && at.compareTo(dateTime(end)) <= 0;
    }
}
