/*
 * Holds an operation result and an error message, both as plain Strings.
 */
package com.dortavik.main.Models.PT;

public class WatchDetailSetup {
private String OprResult;
private String ErrorMsg;

    public String getErrorMsg() {
        return ErrorMsg;
    }

    public String getOprResult() {
        return OprResult;
    }

    public void setErrorMsg(String errorMsg) {
        // ErrorMsg is assigned without this., which works because the parameter errorMsg differs
        // from the field name in case.
        ErrorMsg = errorMsg;
    }

    public void setOprResult(String oprResult) {
        this.OprResult = oprResult;
    }


}
