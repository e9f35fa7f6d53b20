/*
 * Holds seven String values for a payment step, each with a plain getter and setter and no
 * validation: userid, userpassword, OTP, TransactionId, CustomerId, CustomerName and FN_Token.
 * CustomerId, CustomerName and FN_Token also appear in SimSimOTPResponseModel, but no code here
 * copies values between the two classes.
 */
package com.dortavik.main.Models.VT;

public class SimSimPaymentRequestModel {

    private String userpassword;
    private String userid;
    private String OTP;
    /**
     * This field is named TransactionId, while the response model's is TransaactionId, so under
     * name-based serialization the two are different keys.
     */
    private String TransactionId;
    private String CustomerId;


    public String getUserpassword() {
        return userpassword;
    }

    public void setUserpassword(String userpassword) {
        this.userpassword = userpassword;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getOTP() {
        return OTP;
    }

    public void setOTP(String OTP) {
        this.OTP = OTP;
    }

    public String getTransactionId() {
        return TransactionId;
    }

    public void setTransactionId(String transactionId) {
        TransactionId = transactionId;
    }

    public String getCustomerId() {
        return CustomerId;
    }

    public void setCustomerId(String customerId) {
        CustomerId = customerId;
    }

    public String getCustomerName() {
        return CustomerName;
    }

    public void setCustomerName(String customerName) {
        CustomerName = customerName;
    }

    public String getFN_Token() {
        return FN_Token;
    }

    public void setFN_Token(String FN_Token) {
        this.FN_Token = FN_Token;
    }

    private String CustomerName;
    private String FN_Token;

}
