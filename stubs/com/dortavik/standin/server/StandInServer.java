/*
 * Stand-in for the app's backend, which is not in the project (README). A small HTTP server (JDK HTTP server and
 * Gson) listening on 127.0.0.1 at the port of the app's setting server_url (network/Endpoints). It keeps its data in
 * memory (Store), seeded from stubs/standin-seed.json, and computes every answer from that data and the request.
 *
 * Routing decodes nothing. The app sends each call to the setting followed by the path of its TrackMeApi annotation
 * as it stands (scrambled), with the path values after "TPL_pak/". The server reads those annotations (TrackMeApi is
 * compiled with the app) and so knows each call by its Java method name; a path that two methods share is told apart
 * by the HTTP method, and where that is shared too, by the request's OperateType value, which then names the handler.
 * A path that TrackMeApi does not declare is a native of Retrofit/WebServiceConstants (the setting followed by the
 * native's name, see KeysLibrary) and is known by that name. A handler is a public static method named so, taking a
 * Request, in one of the handler classes below (one an area); it returns a Reply, or any other object for 200 as JSON.
 * The answer shapes and the app's date-times that the handlers share are here too (status, answer, now, inPeriod).
 */
package com.dortavik.standin.server;

import com.dortavik.main.api.TrackMeApi;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.http.GET;
import retrofit2.http.POST;

public class StandInServer {

    /** The handler classes of this package, one an area; those present are used. */
    static final List<String> HANDLER_CLASSES = Arrays.asList(
            "AccountHandlers", "CoreHandlers", "TrackMeHandlers", "PaymentHandlers", "VehicleHandlers", "PersonalTrackerHandlers");
    /** The seed data file, from the project's folder. */
    public static final String SEED = "stubs/standin-seed.json";
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    /** The app's date-time, as it sends and reads it. */
    static final String APP_TIME = "yyyy-MM-dd HH:mm:ss";

    private final Store store;
    private final String servicePath;
    private final HttpServer http;
    /** TrackMeApi's calls by their declared path (the text before "TPL_pak/"). */
    private final Map<String, List<Route>> routes = new HashMap<>();
    private final Map<String, Method> handlers = new HashMap<>();

    /** One TrackMeApi method: its name, its HTTP method and the names of its TPL_pak placeholders. */
    private static class Route {
        final String name;
        final String httpMethod;
        final List<String> placeholders;

        Route(String name, String httpMethod, List<String> placeholders) {
            this.name = name;
            this.httpMethod = httpMethod;
            this.placeholders = placeholders;
        }
    }

    /** Starts a server for the setting serverUrl, seeded from the seed file. */
    public static StandInServer start(String serverUrl) throws IOException {
        return start(serverUrl, new File(SEED));
    }

    public static StandInServer start(String serverUrl, File seed) throws IOException {
        URI uri = URI.create(serverUrl);
        StandInServer server = new StandInServer(uri.getPort(), uri.getRawPath(), Store.load(seed));
        server.http.start();
        return server;
    }

    StandInServer(int port, String servicePath, Store store) throws IOException {
        this.store = store;
        this.servicePath = servicePath;
        for (Method method : TrackMeApi.class.getMethods()) {
            GET get = method.getAnnotation(GET.class);
            POST post = method.getAnnotation(POST.class);
            if (get == null && post == null) {
                continue;
            }
            String declared = get != null ? get.value() : post.value();
            int pak = declared.indexOf("TPL_pak/");
            List<String> placeholders = new ArrayList<>();
            if (pak >= 0) {
                for (String placeholder : declared.substring(pak + "TPL_pak/".length()).split("/")) {
                    placeholders.add(placeholder.replaceAll("[{}]", ""));
                }
            }
            String path = pak < 0 ? declared : declared.substring(0, pak);
            routes.computeIfAbsent(path, p -> new ArrayList<>())
                    .add(new Route(method.getName(), get != null ? "GET" : "POST", placeholders));
        }
        for (String className : HANDLER_CLASSES) {
            Class<?> handlerClass;
            try {
                handlerClass = Class.forName(StandInServer.class.getPackage().getName() + "." + className);
            } catch (ClassNotFoundException absent) {
                continue;
            }
            for (Method method : handlerClass.getDeclaredMethods()) {
                if (Modifier.isPublic(method.getModifiers()) && Modifier.isStatic(method.getModifiers())
                        && Arrays.equals(method.getParameterTypes(), new Class<?>[]{Request.class})
                        && handlers.put(method.getName(), method) != null) {
                    throw new IllegalStateException("Two handlers are named " + method.getName());
                }
            }
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.createContext("/", this::exchange);
    }

    public Store store() {
        return store;
    }

    public void stop() {
        http.stop(0);
    }

    private void exchange(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getRawPath();
        Reply reply;
        try {
            Request request = request(exchange);
            name = request.name;
            Method handler = handlers.get(request.name);
            if (handler == null) {
                reply = new Reply(404, status("0", "The stand-in server has no handler for " + request.name));
            } else {
                Object answer = handler.invoke(null, request);
                reply = answer instanceof Reply ? (Reply) answer : new Reply(200, answer);
            }
        } catch (InvocationTargetException e) {
            e.getCause().printStackTrace();
            reply = new Reply(500, status("0", String.valueOf(e.getCause())));
        } catch (Exception e) {
            e.printStackTrace();
            reply = new Reply(500, status("0", String.valueOf(e)));
        }
        System.out.println("stand-in server: " + exchange.getRequestMethod() + " " + name + " -> " + reply.status);
        // a byte[] body (a picture) goes as it is
        byte[] bytes = reply.body instanceof byte[] ? (byte[]) reply.body
                : (reply.body instanceof String ? (String) reply.body : GSON.toJson(reply.body)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        for (Map.Entry<String, String> header : reply.headers.entrySet()) {
            exchange.getResponseHeaders().set(header.getKey(), header.getValue());
        }
        exchange.sendResponseHeaders(reply.status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The call as a handler sees it, told apart by the path as the app sends it. */
    private Request request(HttpExchange exchange) throws IOException {
        String httpMethod = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getRawPath();
        // a path outside the service (a page, such as the payment portal) is read as a TPL_pak call: its first
        // segment names the call, the segments after it are its path values
        String sent = path.startsWith(servicePath) ? path.substring(servicePath.length())
                : path.substring(1).replaceFirst("/", "TPL_pak/");
        int pak = sent.indexOf("TPL_pak/");
        String declaredPath = pak < 0 ? sent : sent.substring(0, pak);
        List<String> pathValues = new ArrayList<>();
        if (pak >= 0) {
            for (String value : sent.substring(pak + "TPL_pak/".length()).split("/", -1)) {
                // a path value keeps a "+" as it is; only its %-escapes are decoded
                pathValues.add(URLDecoder.decode(value.replace("+", "%2B"), "UTF-8"));
            }
        }
        List<Route> candidates = new ArrayList<>();
        for (Route route : routes.getOrDefault(declaredPath, new ArrayList<>())) {
            if (route.httpMethod.equals(httpMethod)) {
                candidates.add(route);
            }
        }
        Map<String, String> params = new LinkedHashMap<>();
        for (int i = 0; !candidates.isEmpty() && i < candidates.get(0).placeholders.size() && i < pathValues.size(); i++) {
            params.put(candidates.get(0).placeholders.get(i), pathValues.get(i));
        }
        addQuery(exchange.getRequestURI().getRawQuery(), params);
        String body = read(exchange.getRequestBody());
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
            addQuery(body, params);
        }
        String name = candidates.isEmpty() ? declaredPath
                : candidates.size() == 1 ? candidates.get(0).name : params.get("OperateType");
        return new Request(name, httpMethod, pathValues, params, body, exchange.getRequestHeaders(), store);
    }

    private static void addQuery(String query, Map<String, String> params) throws IOException {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int equals = pair.indexOf('=');
            params.put(URLDecoder.decode(equals < 0 ? pair : pair.substring(0, equals), "UTF-8"),
                    equals < 0 ? "" : URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }

    /** The common answer {"Status": ..., "Msg": ...}. */
    public static JsonObject status(String status, String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("Status", status);
        answer.addProperty("Msg", msg);
        return answer;
    }

    /** The other status answer, {"Status": ..., "Message": ...}, of the My Trakker calls. */
    public static JsonObject statusMessage(String status, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("Status", status);
        answer.addProperty("Message", message);
        return answer;
    }

    /** The answer of one field, {field: value}, such as a list of the calls whose answer is {"...Result": [...]}. */
    public static JsonObject answer(String field, JsonElement value) {
        JsonObject answer = new JsonObject();
        answer.add(field, value);
        return answer;
    }

    /** Now, in the app's date-time form (APP_TIME). */
    static String now() {
        return new SimpleDateFormat(APP_TIME, Locale.US).format(new Date());
    }

    /** How the time of a stored row is read (for inPeriod). */
    interface StoredTime {
        Date of(JsonObject row) throws ParseException;
    }

    /**
     * The rows (in their order) whose time lies in a period the app sent, from one date-time to another, both
     * included (the app pads neither month nor day).
     */
    static List<JsonObject> inPeriod(List<JsonObject> rows, StoredTime time, String from, String to) throws ParseException {
        SimpleDateFormat sent = new SimpleDateFormat("yyyy-M-d H:m:s", Locale.US);
        Date start = sent.parse(from);
        Date end = sent.parse(to);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject row : rows) {
            Date at = time.of(row);
            if (!at.before(start) && !at.after(end)) {
                found.add(row);
            }
        }
        return found;
    }

    /**
     * Runs the server as a process: java ... com.dortavik.standin.server.StandInServer [seed file], from the
     * project's folder. It listens at the system property server_url, else at the app's string resource server_url.
     */
    public static void main(String[] args) throws IOException {
        String serverUrl = System.getProperty("server_url");
        if (serverUrl == null) {
            Matcher setting = Pattern.compile("<string name=\"server_url\"[^>]*>([^<]+)</string>").matcher(new String(
                    Files.readAllBytes(Paths.get("src/main/res/values/strings_base.xml")), StandardCharsets.UTF_8));
            serverUrl = setting.find() ? setting.group(1).trim() : null;
        }
        File seed = new File(args.length > 0 ? args[0] : SEED);
        start(serverUrl, seed);
        System.out.println("Stand-in server listening at " + serverUrl + " (seed " + seed + ")");
    }
}
