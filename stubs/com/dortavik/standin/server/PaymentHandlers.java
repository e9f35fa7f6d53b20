/*
 * Part of the stand-in for the app's backend (see StandInServer): the handlers of the licence, package and payment
 * calls, and the payment portal pages. A billing stand-in: it takes no payment and never confirms one as paid.
 * The Track Me package catalogue is "trackme_packages"; a user's package is a row of "trackme_subscriptions" (none in
 * the seed, so the answer is "no paid package" and the app's own Free package applies). Payment requests (cash or
 * cheque, the portal pages, SimSim wallet transactions) are kept in "payments", each one unpaid. My Trakker invoices
 * are "invoices", the charges of a service activity "service_charges", the provinces' taxes "province_taxes".
 */
package com.dortavik.standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.security.SecureRandom;
import java.util.Map;

public class PaymentHandlers {

    private static final SecureRandom RANDOM = new SecureRandom();

    /** The Track Me package catalogue (a TrackMePackagesDetailModel). */
    public static Object getTrackMePackagesDetail(Request request) {
        return StandInServer.answer("TrackMePackageDetails", Store.array(request.store.all("trackme_packages")));
    }

    /** The user's paid package (a MyTackMePackageModel), or null when the user has none. */
    public static Object getTrackMePackage(Request request) {
        JsonObject subscription = request.store.find("trackme_subscriptions", "SocialID", request.param("SocialID"));
        return subscription == null ? null : Store.copy(subscription, "SocialID");
    }

    /** The provinces with their tax percentage (a list of ProvinceTaxModel). */
    public static Object getAdditionalTaxes(Request request) {
        return Store.array(request.store.all("province_taxes"));
    }

    /**
     * A cash or cheque payment request (a PaymentCodModel): kept as an unpaid payment, to be settled when the money
     * arrives. A request without an amount is refused.
     */
    public static Object submitCodPayment(Request request) {
        JsonObject input = request.jsonObject();
        String amount = Store.text(input, "TotalAmount");
        if (amount == null || amount.trim().isEmpty()) {
            return StandInServer.status("0", "The amount is missing");
        }
        JsonObject payment = unpaidPayment(request, input);
        return StandInServer.status("1", "Request " + Store.text(payment, "PaymentID") + " for Rs. " + amount
                + " received; unpaid until the payment arrives");
    }

    /**
     * SimSim wallet, step 1: a transaction is opened for the wallet number and the wallet's one-time password is
     * sent to it (kept in "sms").
     */
    public static Object requestSimSimOtp(Request request) {
        JsonObject input = request.jsonObject();
        String wallet = Store.text(input, "MobileNoFinja");
        String amount = Store.text(input, "TotalAmount");
        if (wallet == null || wallet.trim().isEmpty() || amount == null || amount.trim().isEmpty()) {
            return walletAnswer("400", "Wallet number and amount are required");
        }
        JsonObject payment = unpaidPayment(request, input);
        String otp = String.valueOf(100000 + RANDOM.nextInt(900000));
        payment.addProperty("OTP", otp);
        payment.addProperty("FN_Token", Long.toHexString(RANDOM.nextLong()));
        request.store.insert("sms", "To", wallet, "Text", "Your SimSim one-time password is " + otp);
        JsonObject answer = walletAnswer("200", "OTP sent to " + wallet);
        answer.addProperty("TransaactionId", Store.text(payment, "PaymentID"));
        answer.addProperty("CustomerId", wallet);
        answer.addProperty("CustomerName", (Store.text(input, "FirstName") + " " + Store.text(input, "LastName")).trim());
        answer.addProperty("FN_Token", Store.text(payment, "FN_Token"));
        return answer;
    }

    /**
     * SimSim wallet, step 2: the transaction with its one-time password. The answer is the transaction's status, and
     * this stand-in takes no payment: it stays unpaid.
     */
    public static Object submitSimSimPayment(Request request) {
        JsonObject input = request.jsonObject();
        JsonObject payment = request.store.find("payments", "PaymentID", Store.text(input, "TransactionId"),
                "FN_Token", Store.text(input, "FN_Token"));
        if (payment == null) {
            return walletAnswer("404", "No such transaction");
        } else if (!String.valueOf(Store.text(input, "OTP")).equals(Store.text(payment, "OTP"))) {
            return walletAnswer("401", "Invalid OTP");
        } else if ("paid".equals(Store.text(payment, "Status"))) {
            return walletAnswer("200", "Payment received");
        }
        return walletAnswer("402", "Payment of Rs. " + Store.text(payment, "TotalAmount") + " is unpaid");
    }

    /** The SimSim wallet's answer {"code": ..., "msg": ...}, the code being an HTTP status. */
    private static JsonObject walletAnswer(String code, String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("msg", msg);
        return answer;
    }

    /** The invoices of a vehicle that still have an amount due (a list of DueInvoiceResponseModel). */
    public static Object getDueInvoices(Request request) {
        JsonArray due = new JsonArray();
        for (JsonObject invoice : request.store.findAll("invoices", "RegNo", request.param("RegNo"))) {
            BigDecimal amount = number(invoice, "InvoiceAmount").subtract(number(invoice, "ReceivedAmount"))
                    .subtract(number(invoice, "AdjustedAmount"));
            if (amount.signum() > 0) {
                JsonObject answer = invoice.deepCopy();
                answer.addProperty("DueAmount", amount.toPlainString());
                due.add(answer);
            }
        }
        return due;
    }

    /**
     * The charges of a service activity (GetAmountPayable: ActivityID, dtVehiclesiD), one Vehicle_With_Amount a
     * vehicle: the activity's amount and tax, plus its extended-warranty charge for a vehicle that asks for it.
     */
    public static Object getPayableVehicles(Request request) {
        JsonObject input = request.jsonObject();
        JsonObject charges = request.store.find("service_charges", "ActivityID", Store.text(input, "ActivityID"));
        JsonArray answer = new JsonArray();
        JsonElement vehicles = input.get("dtVehiclesiD");
        if (charges == null || vehicles == null || !vehicles.isJsonArray()) {
            return answer;
        }
        int sno = 1;
        for (JsonElement element : vehicles.getAsJsonArray()) {
            JsonObject vehicle = element.getAsJsonObject();
            boolean warranty = "1".equals(Store.text(vehicle, "VehicleExtendedWrantty"));
            BigDecimal total = number(charges, "Amount").add(number(charges, "Tax"))
                    .add(warranty ? number(charges, "ExtendedWarrantyCharges") : BigDecimal.ZERO);
            JsonObject amount = new JsonObject();
            amount.addProperty("Sno", String.valueOf(sno++));
            amount.addProperty("VehicleID", Store.text(vehicle, "VehiclesIDs"));
            amount.addProperty("ActivtyID", Store.text(charges, "ActivityID"));
            amount.addProperty("Description", Store.text(charges, "Description"));
            amount.addProperty("Amount", Store.text(charges, "Amount"));
            amount.addProperty("Tax", Store.text(charges, "Tax"));
            amount.addProperty("ExtendedWarrantyCharges", warranty ? Store.text(charges, "ExtendedWarrantyCharges") : "0");
            amount.addProperty("TotalAmount", total.toPlainString());
            answer.add(amount);
        }
        return answer;
    }

    /** The card payment portal (Endpoints.serverHost + "/PaymentPortal?..."): a page of the request, unpaid. */
    public static Object PaymentPortal(Request request) {
        return portalPage(request, "Payment portal");
    }

    /** The other version's gateway page (Endpoints.serverHost + "/Payments/Default.aspx?..."), the same way. */
    public static Object Payments(Request request) {
        return portalPage(request, "Payments");
    }

    private static Reply portalPage(Request request, String title) {
        JsonObject payment = new JsonObject();
        StringBuilder rows = new StringBuilder();
        for (Map.Entry<String, String> param : request.params().entrySet()) {
            String name = param.getKey();
            String value = param.getValue();
            payment.addProperty(name, value);
            rows.append("<tr><th>").append(escape(name)).append("</th><td>").append(escape(value)).append("</td></tr>");
        }
        payment = unpaidPayment(request, payment);
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>"
                + "<h1>" + title + " (stand-in)</h1><table>" + rows + "</table>"
                + "<p>Payment " + Store.text(payment, "PaymentID") + ": <b>UNPAID</b>. This stand-in takes no payment.</p>"
                + "</body></html>";
        return new Reply(200, page, "text/html; charset=utf-8");
    }

    /** Keeps a payment request, unpaid, under a new PaymentID. */
    private static JsonObject unpaidPayment(Request request, JsonObject input) {
        JsonObject payment = Store.copy(input, "userid", "userpassword");
        payment.addProperty("PaymentID", "PAY-" + request.store.nextId("payments", "PaymentID"));
        payment.addProperty("Via", request.name);
        payment.addProperty("Status", "unpaid");
        return request.store.insert("payments", payment);
    }

    private static BigDecimal number(JsonObject row, String field) {
        String text = Store.text(row, field);
        return text == null || text.trim().isEmpty() ? BigDecimal.ZERO : new BigDecimal(text.trim());
    }

    private static String escape(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;");
    }
}
