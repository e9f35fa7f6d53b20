/*
 * Holds a message and a status in public fields, so they can be read or written directly as well
 * as through the accessors.
 */
package com.dortavik.main.Models;

public class OutPutCommonReson {
    public String Message,Status;

    public String getMessage() {
        return Message;
    }

    public String getStatus() {
        return Status;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public void setStatus(String status) {
        Status = status;
    }
}
