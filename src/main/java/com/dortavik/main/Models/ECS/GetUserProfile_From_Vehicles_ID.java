/*
 * Holds six string fields (billing and residential addresses, customer, sales order and account
 * ids, and an email) with a getter and setter for each and no checks on the values.
 */
package com.dortavik.main.Models.ECS;

public class GetUserProfile_From_Vehicles_ID {
	
    /**
     * Billing and residential addresses are separate fields; setting one never fills in the other.
     */
    private String UserBillingAddress;

    private String CustomerID;

    private String SalesOrderID;

    private String AccountNo;

    private String UserEmail;

    private String UserResidentialAddress;

    public String getUserBillingAddress ()
    {
        return UserBillingAddress;
    }

    public void setUserBillingAddress (String UserBillingAddress)
    {
        this.UserBillingAddress = UserBillingAddress;
    }

    public String getCustomerID ()
    {
        return CustomerID;
    }

    public void setCustomerID (String CustomerID)
    {
        this.CustomerID = CustomerID;
    }

    public String getSalesOrderID ()
    {
        return SalesOrderID;
    }

    public void setSalesOrderID (String SalesOrderID)
    {
        this.SalesOrderID = SalesOrderID;
    }

    public String getAccountNo ()
    {
        return AccountNo;
    }

    public void setAccountNo (String AccountNo)
    {
        this.AccountNo = AccountNo;
    }

    public String getUserEmail ()
    {
        return UserEmail;
    }

    public void setUserEmail (String UserEmail)
    {
        this.UserEmail = UserEmail;
    }

    public String getUserResidentialAddress ()
    {
        return UserResidentialAddress;
    }

    public void setUserResidentialAddress (String UserResidentialAddress)
    {
        this.UserResidentialAddress = UserResidentialAddress;
    }

    /**
     * Prints all six fields in declaration order, with null for unset ones, so the output includes
     * the email and both addresses; for example, with only CustomerID "7" set it starts "ClassPojo
     * [UserBillingAddress = null, CustomerID = 7, SalesOrderID = null".
     */
    @Override
    public String toString()
    {
        return "ClassPojo [UserBillingAddress = "+UserBillingAddress+", CustomerID = "+CustomerID+", SalesOrderID = "+SalesOrderID+", AccountNo = "+AccountNo+", UserEmail = "+UserEmail+", UserResidentialAddress = "+UserResidentialAddress+"]";
    }
}
