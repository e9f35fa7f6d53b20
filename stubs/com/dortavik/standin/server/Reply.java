/*
 * Part of the stand-in for the app's backend (see StandInServer): an answer with its own HTTP status, for a handler
 * that answers other than 200. Any other object a handler returns is answered with 200 as JSON (a String as it is).
 */
package com.dortavik.standin.server;

public class Reply {

    public final int status;
    public final Object body;
    public final String contentType;

    public Reply(int status, Object body) {
        this(status, body, "application/json; charset=utf-8");
    }

    public Reply(int status, Object body, String contentType) {
        this.status = status;
        this.body = body;
        this.contentType = contentType;
    }
}
