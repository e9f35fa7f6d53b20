/*
 * Callback contract for delivering a single parsed JSON object result.
 */
package com.dortavik.main.api;

import org.json.JSONObject;

public interface JsonCallback {
    void onJsonResult(JSONObject jsonObject);
}
