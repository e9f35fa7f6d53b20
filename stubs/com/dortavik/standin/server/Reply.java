/*
 * Part of the stand-in for the app's backend (see StandInServer): an answer with its own HTTP status, for a handler
 * that answers other than 200. Any other object a handler returns is answered with 200 as JSON (a String, or a byte[] such
 * as a picture, as it is).
 */
package com.dortavik.standin.server;

import java.util.LinkedHashMap;
import java.util.Map;

public class Reply {

    public final int status;
    public final Object body;
    public final String contentType;
    /** Response headers beside Content-Type (e.g. a log-in's Set-Cookie). */
    public final Map<String, String> headers = new LinkedHashMap<>();

    public Reply(int status, Object body) {
        this(status, body, "application/json; charset=utf-8");
    }

    public Reply(int status, Object body, String contentType) {
        this.status = status;
        this.body = body;
        this.contentType = contentType;
    }

    /** Adds a response header and gives the reply back. */
    public Reply header(String name, String value) {
        headers.put(name, value);
        return this;
    }
}
