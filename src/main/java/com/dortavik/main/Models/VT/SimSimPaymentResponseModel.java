package com.dortavik.main.Models.VT;

/**
 * Answer to a SimSim payment; code "200" means the payment went through, msg says why not.
 */
public class SimSimPaymentResponseModel {

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    private String code;

    private String msg;
}
