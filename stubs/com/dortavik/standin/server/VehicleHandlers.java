/*
 * Part of the stand-in for the app's backend (see StandInServer): the handlers of the vehicle-tracking calls of My
 * Trakker. The vehicles are the rows of "vehicles" (each with the CellNo of its owner in "customers"); the points
 * they reported are the rows of "locations" that carry a RegNo (AddOn "MM/dd/yyyy HH:mm:ss", latitude, longitude,
 * Speed, Location, Status, Fuel in litres and an Event the unit reported: HarshBraking, HarshAcceleration or
 * HarshCornering). Every report (last location, movement, trips, speed, fuel, driver scores) is computed from those
 * points. Pre-inform requests, poll commands, complaints, removal and installation requests and maintenance
 * reminders are stored as they come; secondary users are the rows of "contacts" and "contact_vehicles".
 */
package com.dortavik.standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class VehicleHandlers {

    /** The time of a stored point (AddOn). */
    static final String POINT_TIME = "MM/dd/yyyy HH:mm:ss";
    /** Above this speed (km/h) a point counts as over speed. */
    static final double SPEED_LIMIT = 80;
    /** A point with this Status has the ignition off; any other status has it on. */
    static final String IGNITION_OFF = "Ignition off";

    // ---- last locations and polling ----

    /** Each vehicle of the customer with that cell number and PIN, at its last point (TPL_pak/.../{CellNo}/{Pin}). */
    public static Object getVehicleStatus(Request request) {
        if (request.store.customer(request.param("CellNo"), request.param("Pin")) == null) {
            return StandInServer.answer("GetLastLocationResult", null);
        }
        JsonArray results = new JsonArray();
        for (JsonObject vehicle : request.store.findAll("vehicles", "CellNo", request.param("CellNo"))) {
            JsonObject last = lastLocation(request.store, Store.text(vehicle, "RegNo"));
            if (last != null) {
                results.add(last);
            }
        }
        return StandInServer.answer("GetLastLocationResult", results);
    }

    /** The last points of the vehicles named (TPL_pak/{userid}/{userpassword}/{RegNos}, comma-separated). */
    public static Object getMultiVehicleLocation(Request request) {
        JsonArray results = new JsonArray();
        for (String regNo : request.param("RegNos").split(",")) {
            JsonObject last = lastLocation(request.store, regNo.trim());
            if (last != null) {
                results.add(last);
            }
        }
        return StandInServer.answer("GetLastLocMultiVRNSResult", results);
    }

    /**
     * Asks the units of the vehicles named (RegNos, comma-separated) to report now: a poll command is stored for
     * each ("polls"). Only the caller's own vehicles can be polled.
     */
    public static Object pollVehicleLocation(Request request) {
        List<JsonObject> vehicles = new ArrayList<>();
        for (String regNo : request.param("RegNos").split(",")) {
            JsonObject vehicle = vehicle(request.store, regNo.trim());
            if (!registeredOn(vehicle, request.param("CellNo"))) {
                return new Reply(403, StandInServer.status("0", "Vehicle " + regNo + " is not registered on this number"));
            }
            vehicles.add(vehicle);
        }
        for (JsonObject vehicle : vehicles) {
            request.store.insert("polls",
                    "RegNo", Store.text(vehicle, "RegNo"), "CellNo", request.param("CellNo"), "RequestedOn", StandInServer.now());
        }
        return StandInServer.status("1", "Poll request sent to " + vehicles.size() + " vehicle(s)");
    }

    // ---- vehicle list and movement history ----

    /** The vehicles of the customer with that cell number and PIN (TPL_pak/{userid}/{userpassword}/{CellNo}/{Pin}). */
    public static Object getVehicleList(Request request) {
        JsonArray results = new JsonArray();
        if (request.store.customer(request.param("CellNo"), request.param("Pin")) != null) {
            for (JsonObject vehicle : request.store.findAll("vehicles", "CellNo", request.param("CellNo"))) {
                JsonObject result = new JsonObject();
                for (String field : new String[]{"Category", "Make", "Model", "Product", "RegNo", "Status", "Year"}) {
                    result.addProperty(field, Store.text(vehicle, field));
                }
                result.add("OnRemovalPortal", vehicle.get("OnRemovalPortal"));
                results.add(result);
            }
        }
        return StandInServer.answer("GetVRNListResult", results);
    }

    /** The points of one vehicle (reg_no) between startdate and enddate. */
    public static Object getMovementReport(Request request) throws ParseException {
        JsonArray results = new JsonArray();
        for (JsonObject point : pointsBetween(request.store, request.param("reg_no"), request.param("startdate"), request.param("enddate"))) {
            JsonObject result = new JsonObject();
            result.addProperty("DateTime", appTime(point));
            result.addProperty("Latitude", point.get("latitude").getAsDouble());
            result.addProperty("Longitude", point.get("longitude").getAsDouble());
            result.addProperty("Location", Store.text(point, "Location"));
            result.addProperty("Speed", Store.text(point, "Speed"));
            result.addProperty("Status", Store.text(point, "Status"));
            results.add(result);
        }
        return StandInServer.answer("GetMovementReportResult", results);
    }

    // ---- pre-inform requests ----

    public static Object getNoGoAreas(Request request) {
        return StandInServer.answer("GetNogoAreaResult", Store.array(request.store.all("nogo_areas")));
    }

    public static Object getBatteryTemperTypes(Request request) {
        return StandInServer.answer("GetBatteryTemperTypesResult", Store.array(request.store.all("battery_temper_types")));
    }

    /**
     * A pre-inform request (CallTypeClassification "2": battery tamper, "3": a trip into a no-go area) for one of
     * the customer's vehicles; it is stored in "preinform_requests" with a request number.
     */
    public static Object submitVehicleRequest(Request request) {
        JsonObject vehicle = vehicle(request.store, request.param("RegNo"));
        String type = request.param("CallTypeClassification");
        String message = null;
        if (request.store.customer(request.param("CellNo"), request.param("Pincode")) == null) {
            message = "Invalid cell number or PIN";
        } else if (!registeredOn(vehicle, request.param("CellNo"))) {
            message = "Vehicle is not registered on this number";
        } else if ("2".equals(type) && request.store.find("battery_temper_types", "Id", request.param("BatteryTemperType")) == null) {
            message = "Invalid battery tamper type";
        } else if ("3".equals(type) && request.store.find("nogo_areas", "Id", request.param("NogoLocationId")) == null) {
            message = "Invalid no-go area";
        } else if (!"2".equals(type) && !"3".equals(type)) {
            message = "Invalid request type";
        }
        if (message != null) {
            return StandInServer.answer("PreinformResult", StandInServer.statusMessage("0", message));
        }
        JsonObject stored = new JsonObject();
        stored.addProperty("RequestNo", "PR-" + request.store.nextId("preinform_requests", "RequestNo"));
        for (String field : new String[]{"CellNo", "CallTypeClassification", "ExpectedOn", "ExpectedReturnOn",
                "Comments", "BatteryTemperType", "NogoLocationId"}) {
            stored.addProperty(field, request.param(field));
        }
        stored.addProperty("RegNo", Store.text(vehicle, "RegNo"));
        request.store.insert("preinform_requests", stored);
        return StandInServer.answer("PreinformResult", StandInServer.statusMessage("1",
                "Your request has been registered. Request No: " + Store.text(stored, "RequestNo")));
    }

    // ---- analytics ----

    /** Each vehicle named (RegNos) scored from its points between Startdate and Enddate. */
    public static Object getDriverScoreboard(Request request) throws ParseException {
        JsonArray results = new JsonArray();
        for (String regNo : request.param("RegNos").split(",")) {
            JsonObject vehicle = vehicle(request.store, regNo.trim());
            if (vehicle == null) {
                continue;
            }
            List<JsonObject> points = pointsBetween(request.store, Store.text(vehicle, "RegNo"), request.param("Startdate"), request.param("Enddate"));
            JsonObject result = new JsonObject();
            result.addProperty("ID", Store.text(vehicle, "VehicleId"));
            result.addProperty("RegNo", Store.text(vehicle, "RegNo"));
            result.addProperty("kmDriven", String.valueOf(Math.round(distance(points))));
            result.addProperty("CountOverSpeed", String.valueOf(overSpeeds(points)));
            result.addProperty("CountHarshBraking", String.valueOf(events(points, "HarshBraking")));
            result.addProperty("CountHarshAcceleration", String.valueOf(events(points, "HarshAcceleration")));
            result.addProperty("CountHarshCornering", String.valueOf(events(points, "HarshCornering")));
            results.add(result);
        }
        return results;
    }

    /** The points of one vehicle between Startdate and Enddate, each with the km driven since the start. */
    public static Object getDriverScoreboardDetail(Request request) throws ParseException {
        JsonArray results = new JsonArray();
        if (request.store.customer(request.param("CellNo"), request.param("Pincode")) == null) {
            return results;
        }
        List<JsonObject> points = pointsBetween(request.store, request.param("RegNo"), request.param("Startdate"), request.param("Enddate"));
        for (int i = 0; i < points.size(); i++) {
            JsonObject point = points.get(i);
            String status = Store.text(point, "Status");
            if (speed(point) > SPEED_LIMIT) {
                status += ", Over speed";
            }
            if (Store.text(point, "Event") != null) {
                status += ", " + Store.text(point, "Event");
            }
            JsonObject result = new JsonObject();
            result.addProperty("GpsDateTime", appTime(point));
            result.addProperty("Lat", Store.text(point, "latitude"));
            result.addProperty("Lng", Store.text(point, "longitude"));
            result.addProperty("kmDrive", oneDecimal(distance(points.subList(0, i + 1))));
            result.addProperty("Location", Store.text(point, "Location"));
            result.addProperty("Reg", Store.text(point, "RegNo"));
            result.addProperty("Speed", Store.text(point, "Speed"));
            result.addProperty("StatusText", status);
            results.add(result);
        }
        return results;
    }

    /** Trip totals of each vehicle of the customer between Startdate and Enddate. */
    public static Object getTripAnalytics(Request request) throws ParseException {
        JsonArray results = new JsonArray();
        if (request.store.customer(request.param("CellNo"), request.param("Pincode")) == null) {
            return results;
        }
        for (JsonObject vehicle : request.store.findAll("vehicles", "CellNo", request.param("CellNo"))) {
            List<JsonObject> points = pointsBetween(request.store, Store.text(vehicle, "RegNo"), request.param("Startdate"), request.param("Enddate"));
            List<List<JsonObject>> trips = trips(points);
            double km = 0;
            long moving = 0;
            int offs = 0;
            for (List<JsonObject> trip : trips) {
                km += distance(trip);
                moving += movingSeconds(trip);
            }
            for (int i = 1; i < points.size(); i++) {
                offs += ignitionOn(points.get(i - 1)) && !ignitionOn(points.get(i)) ? 1 : 0;
            }
            JsonObject result = new JsonObject();
            result.addProperty("ID", Integer.parseInt(Store.text(vehicle, "VehicleId")));
            result.addProperty("RegNo", Store.text(vehicle, "RegNo"));
            result.addProperty("DistanceTravelled", oneDecimal(km));
            result.addProperty("MovingInSecconds", duration(moving));
            result.addProperty("AvgSpeed", averageSpeed(km, moving));
            result.addProperty("AccOnCount", trips.size());
            result.addProperty("AccOffCount", offs);
            results.add(result);
        }
        return results;
    }

    /** The trips of one vehicle (RegNo) between Startdate and Enddate. */
    public static Object getTripSummaries(Request request) throws ParseException {
        JsonArray results = new JsonArray();
        for (List<JsonObject> trip : trips(pointsBetween(request.store, request.param("RegNo"), request.param("Startdate"), request.param("Enddate")))) {
            JsonObject first = trip.get(0);
            JsonObject last = trip.get(trip.size() - 1);
            long moving = movingSeconds(trip);
            double km = distance(trip);
            JsonObject result = new JsonObject();
            result.addProperty("RegNo", Store.text(first, "RegNo"));
            result.addProperty("TripStartTime", appTime(first));
            result.addProperty("TripEndTime", appTime(last));
            result.addProperty("TripStartLocation", Store.text(first, "Location"));
            result.addProperty("TripLastLocation", Store.text(last, "Location"));
            result.addProperty("TripDuration", duration((time(last).getTime() - time(first).getTime()) / 1000));
            result.addProperty("TravelTime", duration(moving));
            result.addProperty("KmDriven", oneDecimal(km));
            result.addProperty("AvgSpeed", averageSpeed(km, moving));
            results.add(result);
        }
        return results;
    }

    /** The highest speed of one vehicle (regno) on each day between startdate and enddate. */
    public static Object getSpeedReport(Request request) throws ParseException {
        Map<String, JsonObject> fastest = new LinkedHashMap<>();
        JsonObject vehicle = vehicle(request.store, request.param("regno"));
        if (registeredOn(vehicle, request.param("cellno"))) {
            for (JsonObject point : pointsBetween(request.store, Store.text(vehicle, "RegNo"), request.param("startdate"), request.param("enddate"))) {
                String day = appTime(point).substring(0, 10);
                if (!fastest.containsKey(day) || speed(point) > speed(fastest.get(day))) {
                    fastest.put(day, point);
                }
            }
        }
        JsonArray results = new JsonArray();
        for (JsonObject point : fastest.values()) {
            JsonObject result = new JsonObject();
            result.addProperty("DateTime", appTime(point));
            result.addProperty("Maxspeed", String.valueOf(Math.round(speed(point))));
            results.add(result);
        }
        return results;
    }

    /** Litres used (falls of the Fuel level) and refuelled (rises) by one vehicle between Startdate and Enddate. */
    public static Object getFuelReport(Request request) throws ParseException {
        List<JsonObject> points = pointsBetween(request.store, request.param("RegNo"), request.param("Startdate"), request.param("Enddate"));
        double consumed = 0;
        double refuel = 0;
        for (int i = 1; i < points.size(); i++) {
            if (points.get(i - 1).has("Fuel") && points.get(i).has("Fuel")) {
                double change = points.get(i).get("Fuel").getAsDouble() - points.get(i - 1).get("Fuel").getAsDouble();
                consumed += Math.max(0, -change);
                refuel += Math.max(0, change);
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("consumed", Math.round(consumed));
        answer.addProperty("Refuel", Math.round(refuel));
        return answer;
    }

    // ---- maintenance reminders ("maintenance_reminders") ----

    public static Object getPeriodicMaintenanceData(Request request) {
        return reminders(request.store, request.param("CellNo"));
    }

    /** Stores a reminder for one of the customer's vehicles (the name follows its MaintenanceType). */
    public static Object InsertPeriodicMaintenanceData(Request request) {
        JsonObject vehicle = vehicle(request.store, request.param("RegNo"));
        if (!registeredOn(vehicle, request.param("CellNo"))) {
            return new Reply(400, StandInServer.status("0", "Vehicle is not registered on this number"));
        }
        String[] names = {null, "Fuel", null, "Service", "Filter", null, "Others"};
        int type = Integer.parseInt(request.param("MaintenanceType"));
        JsonObject reminder = new JsonObject();
        reminder.addProperty("ID", request.store.nextId("maintenance_reminders", "ID"));
        reminder.addProperty("CellNo", request.param("CellNo"));
        reminder.addProperty("RegNo", Store.text(vehicle, "RegNo"));
        reminder.addProperty("MaintenanceType", type);
        reminder.addProperty("MaintenanceName", type < names.length ? names[type] : null);
        for (String field : new String[]{"StartDate", "EndDate", "Comments", "EventID", "OtherMaintenancedesc", "Reminderduration"}) {
            reminder.addProperty(field, request.param(field));
        }
        request.store.insert("maintenance_reminders", reminder);
        return reminders(request.store, request.param("CellNo"));
    }

    public static Object RemovePeriodicMaintenanceData(Request request) {
        JsonObject reminder = request.store.find("maintenance_reminders", "ID", request.param("ID"));
        if (reminder == null) {
            return new Reply(404, StandInServer.status("0", "No such reminder"));
        }
        request.store.remove("maintenance_reminders", reminder);
        return reminders(request.store, Store.text(reminder, "CellNo"));
    }

    private static JsonObject reminders(Store store, String cellNo) {
        return StandInServer.answer("GetPeriodicMaintenanceDataResult",
                Store.array(store.findAll("maintenance_reminders", "CellNo", cellNo)));
    }

    // ---- support (ECS) services ----

    public static Object getComplaintCategory(Request request) {
        return StandInServer.answer("GetComplaintSubCategoriesDetailsResult", Store.array(request.store.all("complaint_categories")));
    }

    /** A complaint about one of the caller's vehicles (VehicleId) under a known category; stored in "complaints". */
    public static Object submitComplaint(Request request) {
        JsonObject complaint = request.jsonObject();
        JsonObject vehicle = vehicleById(request.store, Store.text(complaint, "VehicleId"));
        if (!registeredOn(vehicle, Store.text(complaint, "ContactNumber"))) {
            return StandInServer.status("0", "Vehicle is not registered on this number");
        }
        if (request.store.find("complaint_categories", "Id", Store.text(complaint, "SubCategoryId"),
                "CategoryId", Store.text(complaint, "CategoryId")) == null) {
            return StandInServer.status("0", "Invalid complaint category");
        }
        complaint.addProperty("ComplainNo", "CMP-" + request.store.nextId("complaints", "ComplainNo"));
        request.store.insert("complaints", complaint);
        JsonObject answer = StandInServer.status("1", "Your complaint has been registered");
        answer.addProperty("ComplainNo", Store.text(complaint, "ComplainNo"));
        return answer;
    }

    /** A removal request (ActivityID 700 permanent, 702 temporary) for the caller's vehicles; stored in "service_requests". */
    public static Object submitRemovalActivity(Request request) {
        JsonObject removal = request.jsonObject();
        String cellNo = Store.text(removal, "UserCellNo");
        if (request.store.find("service_charges", "ActivityID", Store.text(removal, "ActivityID")) == null) {
            return StandInServer.statusMessage("0", "Invalid removal type");
        }
        JsonArray vehicles = removal.getAsJsonArray("dtVehiclesiDAndExtended");
        for (JsonElement entry : vehicles == null ? new JsonArray() : vehicles) {
            if (!registeredOn(vehicleById(request.store, Store.text(entry.getAsJsonObject(), "VehiclesIDs")), cellNo)) {
                return StandInServer.statusMessage("0", "Vehicle is not registered on this number");
            }
        }
        if (vehicles == null || vehicles.size() == 0) {
            return StandInServer.statusMessage("0", "No vehicle selected");
        }
        removal.addProperty("RequestNo", "SR-" + request.store.nextId("service_requests", "RequestNo"));
        request.store.insert("service_requests", removal);
        return StandInServer.statusMessage("1",
                "Your removal request has been registered. Request No: " + Store.text(removal, "RequestNo"));
    }

    /** Changes the password of the customer who owns the vehicle; the old one must match. */
    public static Object changePassword(Request request) {
        JsonObject change = request.jsonObject();
        JsonObject customer = request.store.find("customers", "CellNo", Store.text(change, "UserCell"));
        JsonObject vehicle = vehicleById(request.store, Store.text(change, "VehicleId"));
        String newPassword = Store.text(change, "NewPassword");
        if (customer == null || !registeredOn(vehicle, Store.text(customer, "CellNo"))) {
            return StandInServer.statusMessage("0", "Vehicle is not registered on this number");
        }
        if (!Store.text(customer, "Password").equals(Store.text(change, "OldPassword"))) {
            return StandInServer.statusMessage("0", "Old password is incorrect");
        }
        if (newPassword == null || newPassword.isEmpty() || !newPassword.equals(Store.text(change, "ConfirmNewPassword"))) {
            return StandInServer.statusMessage("0", "New password and its confirmation do not match");
        }
        customer.addProperty("Password", newPassword);
        return StandInServer.statusMessage("1", "Password changed successfully");
    }

    /** The account details of the customer who owns the vehicle (TPL_pak/{VehicleID}). */
    public static Object getUserProfileByVehicleId(Request request) {
        JsonObject vehicle = vehicleById(request.store, request.param("VehicleID"));
        JsonObject customer = vehicle == null ? null : request.store.find("customers", "CellNo", Store.text(vehicle, "CellNo"));
        if (customer == null) {
            return new Reply(404, StandInServer.statusMessage("0", "No such vehicle"));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("AccountNo", Store.text(customer, "AccountNo"));
        answer.addProperty("CustomerID", Store.text(customer, "CustomerID"));
        answer.addProperty("SalesOrderID", Store.text(vehicle, "SalesOrderID"));
        answer.addProperty("UserEmail", Store.text(customer, "Email"));
        answer.addProperty("UserResidentialAddress", Store.text(customer, "ResidentialAddress"));
        answer.addProperty("UserBillingAddress", Store.text(customer, "BillingAddress"));
        return answer;
    }

    /** Updates the e-mail and addresses of the account (CellNo, AccountNo and CustomerID must be one customer's). */
    public static Object updateAccountDetails(Request request) {
        JsonObject customer = request.store.find("customers", "CellNo", request.param("CellNo"),
                "AccountNo", request.param("AccountNo"), "CustomerID", request.param("CustomerID"));
        JsonObject vehicle = vehicle(request.store, request.param("RegNo"));
        if (customer == null || !registeredOn(vehicle, request.param("CellNo"))) {
            return StandInServer.statusMessage("0", "No such account");
        }
        customer.addProperty("Email", request.param("EmailAddress"));
        customer.addProperty("ResidentialAddress", request.param("ResidentialAddress"));
        customer.addProperty("BillingAddress", request.param("BillingAddress"));
        return StandInServer.statusMessage("1", "Profile updated");
    }

    /** The secondary users mapped to a vehicle (TPL_pak/{ID}: the vehicle's id). */
    public static Object getContactList(Request request) {
        JsonArray results = new JsonArray();
        for (JsonObject mapping : request.store.findAll("contact_vehicles", "VehicleId", request.param("ID"))) {
            JsonObject contact = request.store.find("contacts", "ID", Store.text(mapping, "ContactID"));
            if (contact != null) {
                results.add(contactEntry(contact));
            }
        }
        return StandInServer.answer("GetContactListFromVehicleIDResult", results);
    }

    /** The secondary users of a customer (TPL_pak/{CellNo}). */
    public static Object getContactByNumber(Request request) {
        JsonArray results = new JsonArray();
        for (JsonObject contact : request.store.findAll("contacts", "PrimaryCellNo", request.param("CellNo"))) {
            results.add(contactEntry(contact));
        }
        return StandInServer.answer("GetContactListResult", results);
    }

    /** Deletes a secondary user of the customer, with all its vehicles (TPL_pak/{CellNo}/{RegNo}/{ContactID}). */
    public static Object deleteContact(Request request) {
        JsonObject contact = request.store.find("contacts", "ID", request.param("ContactID"), "PrimaryCellNo", request.param("CellNo"));
        if (contact == null) {
            return StandInServer.status("0", "No such user");
        }
        request.store.remove("contacts", contact);
        request.store.removeAll("contact_vehicles", "ContactID", request.param("ContactID"));
        return StandInServer.status("1", "Deleted successfully");
    }

    /** Takes a secondary user off one vehicle (TPL_pak/{CellNo}/{RegNo}/{ContactID}, RegNo: the vehicle's id). */
    public static Object removeContact(Request request) {
        JsonObject vehicle = vehicleById(request.store, request.param("RegNo"));
        JsonObject mapping = request.store.find("contact_vehicles", "ContactID", request.param("ContactID"), "VehicleId", request.param("RegNo"));
        if (mapping == null || !registeredOn(vehicle, request.param("CellNo"))) {
            return StandInServer.statusMessage("0", "This user is not mapped to the vehicle");
        }
        request.store.remove("contact_vehicles", mapping);
        return StandInServer.statusMessage("1", "User unmapped from " + Store.text(vehicle, "RegNo"));
    }

    /** Maps a secondary user of the customer to one more vehicle (TPL_pak/{CellNo}/{RegNo}/{ContactID}). */
    public static Object removeContactEntry(Request request) {
        JsonObject vehicle = vehicle(request.store, request.param("RegNo"));
        JsonObject contact = request.store.find("contacts", "ID", request.param("ContactID"), "PrimaryCellNo", request.param("CellNo"));
        if (contact == null || !registeredOn(vehicle, request.param("CellNo"))) {
            return new Reply(400, StandInServer.statusMessage("0", "No such user or vehicle"));
        }
        if (request.store.find("contact_vehicles", "ContactID", Store.text(contact, "ID"), "VehicleId", Store.text(vehicle, "VehicleId")) == null) {
            request.store.insert("contact_vehicles",
                    "ContactID", Store.text(contact, "ID"), "VehicleId", Store.text(vehicle, "VehicleId"));
        }
        return StandInServer.statusMessage("1", "User mapped to " + Store.text(vehicle, "RegNo"));
    }

    /**
     * Adds a secondary user to a vehicle of the customer
     * (TPL_pak/{PrimaryCellNo}/{FirstName}/{LastName}/{Contact}/{NicNo}/{RegNo}); a user with that number is reused.
     */
    public static Object updateCustomerDetails(Request request) {
        String cellNo = request.param("PrimaryCellNo");
        JsonObject vehicle = vehicle(request.store, request.param("RegNo"));
        if (!registeredOn(vehicle, cellNo)) {
            return StandInServer.statusMessage("0", "Vehicle is not registered on this number");
        }
        JsonObject contact = request.store.find("contacts", "PrimaryCellNo", cellNo, "ContactNo", request.param("Contact"));
        if (contact == null) {
            contact = new JsonObject();
            contact.addProperty("ID", String.valueOf(request.store.nextId("contacts", "ID")));
            contact.addProperty("PrimaryCellNo", cellNo);
            contact.addProperty("InCrm", "1");
            request.store.insert("contacts", contact);
        }
        contact.addProperty("FirstName", request.param("FirstName"));
        contact.addProperty("LastName", request.param("LastName"));
        contact.addProperty("ContactNo", request.param("Contact"));
        contact.addProperty("Nic", request.param("NicNo"));
        if (request.store.find("contact_vehicles", "ContactID", Store.text(contact, "ID"), "VehicleId", Store.text(vehicle, "VehicleId")) != null) {
            return StandInServer.statusMessage("0", "This user is already added to " + Store.text(vehicle, "RegNo"));
        }
        request.store.insert("contact_vehicles",
                "ContactID", Store.text(contact, "ID"), "VehicleId", Store.text(vehicle, "VehicleId"));
        return StandInServer.statusMessage("1", "Secondary user added to " + Store.text(vehicle, "RegNo"));
    }

    /** One secondary user's details (TPL_pak/{ContactId}). */
    public static Object getContactDetail(Request request) {
        JsonObject contact = request.store.find("contacts", "ID", request.param("ContactId"));
        if (contact == null) {
            return new Reply(404, StandInServer.statusMessage("0", "No such user"));
        }
        JsonObject details = new JsonObject();
        details.addProperty("FirstName", Store.text(contact, "FirstName"));
        details.addProperty("Lastname", Store.text(contact, "LastName"));
        details.addProperty("ContactNo", Store.text(contact, "ContactNo"));
        details.addProperty("Nic", Store.text(contact, "Nic"));
        return StandInServer.answer("GetContactDetailsResult", details);
    }

    /** Edits a secondary user of the customer (TPL_pak/{FirstName}/{LastName}/{Nic}/{Contactno}/{PrimaryCellNo}/{ContactID}). */
    public static Object updateContact(Request request) {
        JsonObject contact = request.store.find("contacts", "ID", request.param("ContactID"), "PrimaryCellNo", request.param("PrimaryCellNo"));
        if (contact == null) {
            return StandInServer.statusMessage("0", "No such user");
        }
        contact.addProperty("FirstName", request.param("FirstName"));
        contact.addProperty("LastName", request.param("LastName"));
        contact.addProperty("Nic", request.param("Nic"));
        contact.addProperty("ContactNo", request.param("Contactno"));
        return StandInServer.statusMessage("1", "Secondary user updated");
    }

    public static Object getPackageList(Request request) {
        return StandInServer.answer("PackageListResult", Store.array(request.store.all("install_packages")));
    }

    public static Object getFeatureList(Request request) {
        return StandInServer.answer("FeatureDetailsResult", Store.array(request.store.all("install_features")));
    }

    public static Object getMakeList(Request request) {
        return StandInServer.answer("MakerListResult", Store.array(request.store.all("makes")));
    }

    /** The models of one make (TPL_pak/{MakeID}). */
    public static Object getModeList(Request request) {
        return StandInServer.answer("ModleListResult",
                Store.array(request.store.findAll("models", "MakeId", request.param("MakeID"))));
    }

    /**
     * A request for a new installation (a purchase request: it is recorded in "installation_requests", nothing is
     * paid); the package, and the model of the make, must be known.
     */
    public static Object submitInstallation(Request request) {
        JsonObject installation = request.jsonObject();
        JsonObject detail = installation.getAsJsonObject("VehicleDetail");
        if (request.store.find("install_packages", "Id", Store.text(installation, "PackageId")) == null) {
            return StandInServer.statusMessage("0", "Invalid package");
        }
        if (detail == null || request.store.find("models", "Id", Store.text(detail, "ModelId"), "MakeId", Store.text(detail, "MakeId")) == null) {
            return StandInServer.statusMessage("0", "Invalid make or model");
        }
        installation.addProperty("RequestNo", "IR-" + request.store.nextId("installation_requests", "RequestNo"));
        request.store.insert("installation_requests", installation);
        return StandInServer.statusMessage("1", "Your installation request has been registered. Request No: "
                + Store.text(installation, "RequestNo") + ". Our representative will contact you.");
    }

    private static JsonObject contactEntry(JsonObject contact) {
        JsonObject entry = new JsonObject();
        entry.addProperty("ID", Store.text(contact, "ID"));
        entry.addProperty("Name", Store.text(contact, "FirstName") + " " + Store.text(contact, "LastName"));
        entry.addProperty("InCrm", Store.text(contact, "InCrm"));
        return entry;
    }

    static JsonObject vehicleById(Store store, String vehicleId) {
        return vehicleId == null ? null : store.find("vehicles", "VehicleId", vehicleId);
    }

    // ---- the points ----

    /** A vehicle by its registration number, as the app sends it (any case, a space for the dash). */
    static JsonObject vehicle(Store store, String regNo) {
        for (JsonObject vehicle : store.all("vehicles")) {
            if (regNo != null && (regNo.replace(' ', '-').equalsIgnoreCase(Store.text(vehicle, "RegNo"))
                    || regNo.equalsIgnoreCase(Store.text(vehicle, "RegNoWithBase")))) {
                return vehicle;
            }
        }
        return null;
    }

    /** Whether the vehicle is there and registered on that cell number. */
    static boolean registeredOn(JsonObject vehicle, String cellNo) {
        return vehicle != null && Store.text(vehicle, "CellNo").equals(cellNo);
    }

    /** The points of a vehicle, oldest first. */
    static List<JsonObject> points(Store store, String regNo) {
        JsonObject vehicle = vehicle(store, regNo);
        List<JsonObject> points = vehicle == null ? new ArrayList<>()
                : store.findAll("locations", "RegNo", Store.text(vehicle, "RegNo"));
        points.sort(Comparator.comparing(VehicleHandlers::time));
        return points;
    }

    /** The points of a vehicle from one app date-time to another (the app pads neither month nor day). */
    static List<JsonObject> pointsBetween(Store store, String regNo, String from, String to) throws ParseException {
        return StandInServer.inPeriod(points(store, regNo), VehicleHandlers::time, from, to);
    }

    private static JsonObject lastPoint(Store store, String regNo) {
        List<JsonObject> points = points(store, regNo);
        return points.isEmpty() ? null : points.get(points.size() - 1);
    }

    /** The last point of a vehicle as a last-location result, or null when it has reported none. */
    private static JsonObject lastLocation(Store store, String regNo) {
        JsonObject point = lastPoint(store, regNo);
        if (point == null) {
            return null;
        }
        boolean reporting = System.currentTimeMillis() - time(point).getTime() < 24 * 3600 * 1000L;
        JsonObject result = new JsonObject();
        result.addProperty("Registration_No", Store.text(point, "RegNo"));
        result.addProperty("LastReportingDateTime", appTime(point));
        result.addProperty("Latitude", point.get("latitude").getAsDouble());
        result.addProperty("Longitude", point.get("longitude").getAsDouble());
        result.addProperty("Location", Store.text(point, "Location"));
        result.addProperty("Speed", Store.text(point, "Speed"));
        result.addProperty("statustext", Store.text(point, "Status"));
        result.addProperty("Reporting_Status", reporting ? "Reporting" : "Not Reporting");
        return result;
    }

    static Date time(JsonObject point) {
        try {
            return new SimpleDateFormat(POINT_TIME, Locale.US).parse(Store.text(point, "AddOn"));
        } catch (ParseException e) {
            throw new IllegalArgumentException("A point's AddOn is not " + POINT_TIME + ": " + point, e);
        }
    }

    private static String appTime(JsonObject point) {
        return new SimpleDateFormat(StandInServer.APP_TIME, Locale.US).format(time(point));
    }

    private static double speed(JsonObject point) {
        JsonElement speed = point.get("Speed");
        return speed == null || speed.isJsonNull() ? 0 : speed.getAsDouble();
    }

    private static boolean ignitionOn(JsonObject point) {
        return !IGNITION_OFF.equalsIgnoreCase(Store.text(point, "Status"));
    }

    /** Kilometres along the points (great-circle distance from each to the next). */
    static double distance(List<JsonObject> points) {
        double km = 0;
        for (int i = 1; i < points.size(); i++) {
            km += kilometres(points.get(i - 1).get("latitude").getAsDouble(), points.get(i - 1).get("longitude").getAsDouble(),
                    points.get(i).get("latitude").getAsDouble(), points.get(i).get("longitude").getAsDouble());
        }
        return km;
    }

    /** The great-circle distance in kilometres from one point to another (haversine). */
    static double kilometres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2) - Math.toRadians(lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static int overSpeeds(List<JsonObject> points) {
        int count = 0;
        for (JsonObject point : points) {
            count += speed(point) > SPEED_LIMIT ? 1 : 0;
        }
        return count;
    }

    private static int events(List<JsonObject> points, String event) {
        int count = 0;
        for (JsonObject point : points) {
            count += event.equalsIgnoreCase(Store.text(point, "Event")) ? 1 : 0;
        }
        return count;
    }

    /**
     * The trips among the points: a trip starts at a point with the ignition on and ends at the next point with it
     * off (or at the last point); a trip with no movement is not one.
     */
    static List<List<JsonObject>> trips(List<JsonObject> points) {
        List<List<JsonObject>> trips = new ArrayList<>();
        List<JsonObject> trip = null;
        for (JsonObject point : points) {
            if (trip == null && ignitionOn(point)) {
                trip = new ArrayList<>();
            }
            if (trip != null) {
                trip.add(point);
                if (!ignitionOn(point)) {
                    trips.add(trip);
                    trip = null;
                }
            }
        }
        if (trip != null) {
            trips.add(trip);
        }
        trips.removeIf(t -> distance(t) == 0);
        return trips;
    }

    /** Seconds spent between points where the vehicle was moving at the first of the two. */
    private static long movingSeconds(List<JsonObject> trip) {
        long seconds = 0;
        for (int i = 1; i < trip.size(); i++) {
            if (speed(trip.get(i - 1)) > 0) {
                seconds += (time(trip.get(i)).getTime() - time(trip.get(i - 1)).getTime()) / 1000;
            }
        }
        return seconds;
    }

    /** A number with one decimal, as the reports give kilometres and speeds. */
    private static String oneDecimal(double value) {
        return String.format(Locale.US, "%.1f", value);
    }

    /** The average speed (km/h) of kilometres driven in seconds of moving, with one decimal; 0 for no moving. */
    private static String averageSpeed(double km, long seconds) {
        return oneDecimal(seconds == 0 ? 0 : km / (seconds / 3600.0));
    }

    /** Seconds as "HH:mm:ss". */
    private static String duration(long seconds) {
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }
}
