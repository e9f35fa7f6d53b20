/*
 * Part of the stand-in for the app's backend (see StandInServer): the handlers of the log-in and sign-up calls.
 * Track Me accounts are the rows of "users" (a Common_SocialProfile and, for an e-mail account, its Password);
 * My Trakker customers are the rows of "customers" (cell number, PIN and the password that the SMS brings).
 * Mail the server would send is kept in "mails".
 */
package com.dortavik.standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.Map;
import java.util.Objects;

public class AccountHandlers {

    /** E-mail log-in: the stored password of the account with that e-mail must match. */
    public static Object login(Request request) {
        JsonObject input = request.jsonObject();
        JsonObject user = request.store.find("users", "EmailAddress", Store.text(input, "Email"));
        String password = Store.text(input, "Password");
        if (user == null || password == null || !password.equals(Store.text(user, "Password"))) {
            return StandInServer.status("0", "Invalid email or password");
        }
        return account(user, "Login successful", "1");
    }

    /**
     * Sign-up (or a profile update) with a social or e-mail profile: the profile is stored under its ID and social
     * type, and a new account gets its Track ID.
     */
    public static Object saveSocialProfile(Request request) {
        JsonObject profile = request.jsonObject();
        JsonObject user = request.store.find("users",
                "ID", Store.text(profile, "ID"), "SocialType", Store.text(profile, "SocialType"));
        boolean registered = user != null;
        if (!registered) {
            user = request.store.insert("users", new JsonObject());
            user.addProperty("TrackId", "TPL-" + request.store.nextId("users", "TrackId"));
        }
        for (Map.Entry<String, JsonElement> field : profile.entrySet()) {
            String value = Store.text(profile, field.getKey());
            if (value != null && !value.isEmpty() && !field.getKey().equals("TrackId")) {
                user.addProperty(field.getKey(), value);
            }
        }
        return account(user, registered ? "Profile updated" : "Profile saved", registered ? "1" : "0");
    }

    /** The answer of log-in and sign-up: status "1" and the stored account (a LoginTrackMeModel; "" for no number). */
    private static JsonObject account(JsonObject user, String msg, String alreadyRegistered) {
        JsonObject answer = StandInServer.status("1", msg);
        answer.addProperty("Email", Store.text(user, "EmailAddress"));
        answer.addProperty("Name", Store.text(user, "Name"));
        answer.addProperty("Gender", Store.text(user, "Gender"));
        answer.addProperty("PicUrl", Store.text(user, "PicUrl"));
        answer.addProperty("CellNumber", Objects.toString(Store.text(user, "CellNumber"), ""));
        answer.addProperty("TrackID", Store.text(user, "TrackId"));
        answer.addProperty("IsAlreadyRegistered", alreadyRegistered);
        return answer;
    }

    /**
     * Forgotten password: the account with that e-mail is sent its password (a new one if it has none yet, as an
     * account made by sign-up has not); the mail is kept in "mails".
     */
    public static Object sendEmailVerification(Request request) {
        JsonObject user = request.store.find("users", "EmailAddress", request.param("Email"));
        if (user == null) {
            return StandInServer.status("0", "No user found against this email");
        }
        if (Store.text(user, "Password") == null) {
            user.addProperty("Password", String.valueOf(100000 + new SecureRandom().nextInt(900000)));
        }
        request.store.insert("mails",
                "To", Store.text(user, "EmailAddress"), "Text", "Your password is " + Store.text(user, "Password"));
        return StandInServer.status("1", "Your password has been sent to your email");
    }

    /**
     * My Trakker log-in, step 2: the customer with that cell number and PIN gives the password the SMS brought; the
     * device token is then stored for that customer.
     */
    public static Object saveDeviceToken(Request request) {
        JsonObject customer = request.store.customer(request.param("CellNo"), request.param("PinCode"));
        String password = request.param("Password");
        if (customer == null || password == null || !password.equals(Store.text(customer, "Password"))) {
            return StandInServer.answer("InDeviceTokenResult", StandInServer.statusMessage("0", "Invalid password"));
        }
        customer.addProperty("DeviceToken", request.param("DeviceToken"));
        JsonObject result = StandInServer.statusMessage("1", "Device token saved");
        result.addProperty("PrimiryContactName", Store.text(customer, "Name"));
        result.addProperty("PrimiryContactEmail", Store.text(customer, "Email"));
        return StandInServer.answer("InDeviceTokenResult", result);
    }

    /** A cell number can be verified for an account only while no account holds it. */
    public static Object checkNumber(Request request) {
        if (request.store.find("users", "CellNumber", request.param("Number")) != null) {
            return StandInServer.status("0", "This number is already registered");
        }
        return StandInServer.status("1", "Number is available");
    }
}
