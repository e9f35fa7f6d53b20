/*
 * Gson data holder for a payment receipt. Each field is bound to a JSON key by @SerializedName,
 * and several keys contain spaces or differ in case from the field name, so renaming a field is
 * harmless but editing an annotation string changes which key is read. @Expose is on every field,
 * which matters only when Gson is built to require it. Nearly every value, including the amount
 * and date, is kept as a plain String. ID is an Integer and fathername is an Object, and the
 * getters and setters simply read and write the fields.
 */
package com.dortavik.main.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PaymentReceipt {

    @SerializedName("AddDate")
    @Expose
    private String addDate;
    /**
     * Kept as text, so totals or comparisons need parsing first, and a value that is not numeric
     * fails only at that point.
     */
    @SerializedName("AmountPaid")
    @Expose
    private String amountPaid;
    @SerializedName("ArrTrakkerCount")
    @Expose
    private String arrTrakkerCount;
    @SerializedName("Bank Message")
    @Expose
    private String bankMessage;
    /**
     * The annotation string must match the incoming key character for character, including its
     * spelling and the space.
     */
    @SerializedName("Bank Payment Desision")
    @Expose
    private String bankPaymentDesision;
    @SerializedName("CardNo")
    @Expose
    private String cardNo;
    @SerializedName("City")
    @Expose
    private String city;
    @SerializedName("CNIC")
    @Expose
    private String cnic;
    @SerializedName("companyname")
    @Expose
    private String companyname;
    @SerializedName("email")
    @Expose
    private String email;
    /**
     * Declared as Object, so Gson stores whatever the JSON holds: null for null, a String for
     * text, a Double for a number, and a map for a nested object. Callers must check the type
     * before casting.
     */
    @SerializedName("fathername")
    @Expose
    private Object fathername;
    /**
     * Integer rather than int, so a missing "ID" stays null instead of 0, and unboxing it throws
     * NullPointerException.
     */
    @SerializedName("ID")
    @Expose
    private Integer iD;
    @SerializedName("Name")
    @Expose
    private String name;
    /**
     * The key "Order No" contains a space and keeps a capital letter, so a lowercase or joined-up
     * key from the server would leave this field null.
     */
    @SerializedName("Order No")
    @Expose
    private String orderNo;
    @SerializedName("Payment Type")
    @Expose
    private String paymentType;
    @SerializedName("Phone")
    @Expose
    private String phone;
    @SerializedName("regno")
    @Expose
    private String regno;
    /**
     * Bound to the snake_case key "transaction_id", while the field uses camelCase.
     */
    @SerializedName("transaction_id")
    @Expose
    private String transactionId;

    public String getAddDate() {
        return addDate;
    }

    public String getAmountPaid() {
        return amountPaid;
    }

    public String getArrTrakkerCount() {
        return arrTrakkerCount;
    }

    public String getBankMessage() {
        return bankMessage;
    }

    public String getBankPaymentDesision() {
        return bankPaymentDesision;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getCity() {
        return city;
    }

    public String getCnic() {
        return cnic;
    }

    public String getCompanyname() {
        return companyname;
    }

    public String getEmail() {
        return email;
    }

    public Object getFathername() {
        return fathername;
    }

    public Integer getID() {
        return iD;
    }

    public String getName() {
        return name;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public String getPhone() {
        return phone;
    }

    public String getRegno() {
        return regno;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setAddDate(String addDate) {
        this.addDate = addDate;
    }

    public void setAmountPaid(String amountPaid) {
        this.amountPaid = amountPaid;
    }

    public void setArrTrakkerCount(String arrTrakkerCount) {
        this.arrTrakkerCount = arrTrakkerCount;
    }

    public void setBankMessage(String bankMessage) {
        this.bankMessage = bankMessage;
    }

    public void setBankPaymentDesision(String bankPaymentDesision) {
        this.bankPaymentDesision = bankPaymentDesision;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCnic(String cnic) {
        this.cnic = cnic;
    }

    public void setCompanyname(String companyname) {
        this.companyname = companyname;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFathername(Object fathername) {
        this.fathername = fathername;
    }

    public void setID(Integer iD) {
        this.iD = iD;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRegno(String regno) {
        this.regno = regno;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

}
