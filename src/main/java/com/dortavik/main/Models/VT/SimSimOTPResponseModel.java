/*
 * Holds the String values of one reply (code, msg, TransaactionId, CustomerId, CustomerName,
 * FN_Token), each with a getter and setter and no other logic, and every field is null until set.
 */
package com.dortavik.main.Models.VT;

public class SimSimOTPResponseModel {

    public String getCode() {
        return code;
    }

    public String getTransaactionId() {
        return TransaactionId;
    }

    public String getCustomerId() {
        return CustomerId;
    }

    public String getMsg() {
        return msg;
    }

    public String getCustomerName() {
        return CustomerName;
    }

    public String getFN_Token() {
        return FN_Token;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * The parameter starts lowercase while the field starts uppercase, so no this. prefix is
     * needed. Renaming the parameter to match the field would silently turn the line into a
     * self-assignment.
     */
    public void setCustomerId(String customerId) {
        CustomerId = customerId;
    }

    public void setCustomerName(String customerName) {
        CustomerName = customerName;
    }

    public void setTransaactionId(String transaactionId) {
        TransaactionId = transaactionId;
    }

    public void setFN_Token(String FN_Token) {
        this.FN_Token = FN_Token;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    private String code;
    private String TransaactionId;
    private String CustomerId;

    private String msg;
    private String CustomerName;
    private String FN_Token;
}
