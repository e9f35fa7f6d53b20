/*
 * Holds one due invoice: account name and customer type, invoice number, date and amount, due date
 * and due amount, received and adjusted amounts, sales order ID and registration number. It also
 * holds the make, model, package and primary user. All fifteen fields are strings with one getter
 * and setter each, and nothing here computes a balance from the amounts or checks that they agree.
 */
package com.dortavik.main.Models;

public class DueInvoiceResponseModel {


    /**
     * Money values are strings, so sums or comparisons need them parsed to numbers first; compared
     * as text, "100" sorts before "90".
     */
    private String ReceivedAmount;
    private String SalesOrderID;
    private String AccountName;
    /**
     * Dates are plain text in whatever format they are set with; nothing here parses or orders
     * them.
     */
    private String DueDate;
    private String DueAmount;
    private String RegNo;
    private String InvoiceNo;
    private String InvoiceAmount;
    private String InvoiceDate;
    private String CustomerType;
    private String AdjustedAmount;
    private String Make;
    private String Model;
    /**
     * The setter's parameter is aPackage because package is a reserved word in Java and cannot be
     * a parameter name.
     */
    private String Package;
    private String PrimaryUser;

    public String getReceivedAmount() {
        return ReceivedAmount;
    }

    public void setReceivedAmount(String ReceivedAmount) {
        this.ReceivedAmount = ReceivedAmount;
    }

    public String getSalesOrderID() {
        return SalesOrderID;
    }

    public void setSalesOrderID(String SalesOrderID) {
        this.SalesOrderID = SalesOrderID;
    }

    public String getAccountName() {
        return AccountName;
    }

    public void setAccountName(String AccountName) {
        this.AccountName = AccountName;
    }

    public String getDueDate() {
        return DueDate;
    }

    public void setDueDate(String DueDate) {
        this.DueDate = DueDate;
    }

    public String getDueAmount() {
        return DueAmount;
    }

    public void setDueAmount(String DueAmount) {
        this.DueAmount = DueAmount;
    }

    public String getRegNo() {
        return RegNo;
    }

    public void setRegNo(String RegNo) {
        this.RegNo = RegNo;
    }

    public String getInvoiceNo() {
        return InvoiceNo;
    }

    public void setInvoiceNo(String InvoiceNo) {
        this.InvoiceNo = InvoiceNo;
    }

    public String getInvoiceAmount() {
        return InvoiceAmount;
    }

    public void setInvoiceAmount(String InvoiceAmount) {
        this.InvoiceAmount = InvoiceAmount;
    }

    public String getInvoiceDate() {
        return InvoiceDate;
    }

    public void setInvoiceDate(String InvoiceDate) {
        this.InvoiceDate = InvoiceDate;
    }

    public String getCustomerType() {
        return CustomerType;
    }

    public void setCustomerType(String CustomerType) {
        this.CustomerType = CustomerType;
    }

    public String getAdjustedAmount() {
        return AdjustedAmount;
    }

    public void setAdjustedAmount(String AdjustedAmount) {
        this.AdjustedAmount = AdjustedAmount;
    }

    public String getMake() {
        return Make;
    }

    public void setMake(String make) {
        Make = make;
    }

    public String getModel() {
        return Model;
    }

    public void setModel(String model) {
        Model = model;
    }

    public String getPackage() {
        return Package;
    }

    public void setPackage(String aPackage) {
        Package = aPackage;
    }

    public String getPrimaryUser() {
        return PrimaryUser;
    }

    public void setPrimaryUser(String primaryUser) {
        PrimaryUser = primaryUser;
    }

    @Override
    public String toString() {
        // Prints nine of the fifteen fields; AccountName, DueDate, Make, Model, Package and
        // PrimaryUser are not included.
        return "ClassPojo [ReceivedAmount = " + ReceivedAmount + ", SalesOrderID = " + SalesOrderID + ", DueAmount = " + DueAmount + ", RegNo = " + RegNo + ", InvoiceNo = " + InvoiceNo + ", InvoiceAmount = " + InvoiceAmount + ", InvoiceDate = " + InvoiceDate + ", CustomerType = " + CustomerType + ", AdjustedAmount = " + AdjustedAmount + "]";
    }
}
