/*
 * Part of the stand-in for the app's backend (see StandInServer): one call as a handler sees it. Its parameters are
 * the TPL_pak path values (by the names of their placeholders in TrackMeApi), the query and the form fields; its
 * body is the JSON the app sent; its store is the server's data.
 */
package com.dortavik.standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;

import java.util.List;
import java.util.Map;

public class Request {

    /** The handler's name: the TrackMeApi method (or keys native, or OperateType) that the call was told apart as. */
    public final String name;
    /** GET or POST. */
    public final String httpMethod;
    /** The values the app put after "TPL_pak/", in order. */
    public final List<String> pathValues;
    public final Store store;
    private final Map<String, String> params;
    private final String body;
    private final Headers headers;

    Request(String name, String httpMethod, List<String> pathValues, Map<String, String> params, String body,
            Headers headers, Store store) {
        this.name = name;
        this.httpMethod = httpMethod;
        this.pathValues = pathValues;
        this.params = params;
        this.body = body;
        this.headers = headers;
        this.store = store;
    }

    /** A path value, query parameter or form field by its name, or null when the app did not send it. */
    public String param(String name) {
        return params.get(name);
    }

    /** All path values, query parameters and form fields, in the order the app sent them. */
    public Map<String, String> params() {
        return java.util.Collections.unmodifiableMap(params);
    }

    /** The body as the app sent it ("" when none). */
    public String body() {
        return body;
    }

    /** The JSON body (a @Body object or list). */
    public JsonElement json() {
        return new JsonParser().parse(body);
    }

    /** The JSON body as an object. */
    public JsonObject jsonObject() {
        return json().getAsJsonObject();
    }

    /** A request header, or null. */
    public String header(String name) {
        return headers.getFirst(name);
    }
}
