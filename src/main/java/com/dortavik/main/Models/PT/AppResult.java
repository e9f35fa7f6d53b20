/*
 * Wraps a single GetTeletixDeviceLLResult behind a plain getter and setter; the reference starts
 * null and is stored without copying.
 */
package com.dortavik.main.Models.PT;

public class AppResult {

    GetTeletixDeviceLLResult GetTeletixDeviceLLResultObject;

    public GetTeletixDeviceLLResult getGetTeletixDeviceLLResult() {
        return GetTeletixDeviceLLResultObject;
    }

    public void setGetTeletixDeviceLLResult(GetTeletixDeviceLLResult GetTeletixDeviceLLResultObject) {
        this.GetTeletixDeviceLLResultObject = GetTeletixDeviceLLResultObject;
    }
}
