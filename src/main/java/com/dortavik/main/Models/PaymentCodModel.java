/*
 * Collects contact, billing, account and vehicle details plus a total amount and a transaction
 * type in 24 string fields. Every field starts null, and every setter stores whatever it is given.
 * Required-field checks, trimming, and number or date parsing therefore fall to the code that
 * fills or reads the object.
 */
package com.dortavik.main.Models;

public class PaymentCodModel {
    /**
     * Phone is text, so leading zeros and a plus sign are kept exactly as given; no format is
     * checked.
     */
    private String Phone;

    /**
     * Chasis and Engine are plain strings, so letters and digits are stored as given, with no
     * change of case or spacing.
     */
    private String Chasis;

    /**
     * Stored as given, like userpassword, and both appear in the toString output.
     */
    private String userid;

    /**
     * Billing address, city, state, post code and country are five separate fields; nothing here
     * combines them or checks them against each other.
     */
    private String BillingAddress;

    /**
     * Kept as text, so any dashes or leading zeros in the value stay as entered.
     */
    private String CNIC;

    private String TransactionType;

    private String CompanyName;

    private String LastName;

    private String Country;

    private String Engine;

    private String BillingState;

    private String Notes;

    private String Arr;

    /**
     * An ordinary string field like the rest, and toString includes it in its output.
     */
    private String userpassword;

    private String BillingCity;

    private String Email;

    private String PostCode;

    private String FirstName;

    /**
     * The amount is text, so a caller must parse it (for example "1500.00" into a number) before
     * any sum, and must handle null when it was never set.
     */
    private String TotalAmount;

    private String SalesFor;

    private String Modle;

    /**
     * The year is text, so any string is accepted and no range is enforced.
     */
    private String RegYear;

    private String RegNo;

    private String Make;

    public String getPhone ()
    {
        return Phone;
    }

    public String getChasis ()
    {
        return Chasis;
    }

    public String getUserid() {
        return userid;
    }

    public String getBillingAddress ()
    {
        return BillingAddress;
    }

    public String getCNIC ()
    {
        return CNIC;
    }

    public String getTransactionType ()
    {
        return TransactionType;
    }

    public String getCompanyName ()
    {
        return CompanyName;
    }

    public String getLastName ()
    {
        return LastName;
    }

    public String getCountry ()
    {
        return Country;
    }

    public String getEngine ()
    {
        return Engine;
    }

    public String getBillingState ()
    {
        return BillingState;
    }

    public String getNotes ()
    {
        return Notes;
    }

    public String getArr ()
    {
        return Arr;
    }

    public String getUserpassword ()
    {
        return userpassword;
    }

    public String getBillingCity ()
    {
        return BillingCity;
    }

    public String getEmail ()
    {
        return Email;
    }

    public String getPostCode ()
    {
        return PostCode;
    }

    public String getFirstName ()
    {
        return FirstName;
    }

    public String getTotalAmount ()
    {
        return TotalAmount;
    }

    public String getSalesFor ()
    {
        return SalesFor;
    }

    public String getModle ()
    {
        return Modle;
    }

    public String getRegYear ()
    {
        return RegYear;
    }

    public String getRegNo ()
    {
        return RegNo;
    }

    public String getMake ()
    {
        return Make;
    }

    /**
     * Each setter below overwrites its field with no check, so a second call replaces the first
     * value and passing null clears it.
     */
    public void setPhone (String Phone)
    {
        this.Phone = Phone;
    }

    public void setChasis (String Chasis)
    {
        this.Chasis = Chasis;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setBillingAddress (String BillingAddress)
    {
        this.BillingAddress = BillingAddress;
    }

    public void setCNIC (String CNIC)
    {
        this.CNIC = CNIC;
    }

    public void setTransactionType (String TransactionType)
    {
        this.TransactionType = TransactionType;
    }

    public void setCompanyName (String CompanyName)
    {
        this.CompanyName = CompanyName;
    }

    public void setLastName (String LastName)
    {
        this.LastName = LastName;
    }

    public void setCountry (String Country)
    {
        this.Country = Country;
    }

    public void setEngine (String Engine)
    {
        this.Engine = Engine;
    }

    public void setBillingState (String BillingState)
    {
        this.BillingState = BillingState;
    }

    public void setNotes (String Notes)
    {
        this.Notes = Notes;
    }

    public void setArr (String Arr)
    {
        this.Arr = Arr;
    }

    public void setUserpassword (String userpassword)
    {
        this.userpassword = userpassword;
    }

    public void setBillingCity (String BillingCity)
    {
        this.BillingCity = BillingCity;
    }

    public void setEmail (String Email)
    {
        this.Email = Email;
    }

    public void setPostCode (String PostCode)
    {
        this.PostCode = PostCode;
    }

    public void setFirstName (String FirstName)
    {
        this.FirstName = FirstName;
    }

    public void setTotalAmount (String TotalAmount)
    {
        this.TotalAmount = TotalAmount;
    }

    public void setSalesFor (String SalesFor)
    {
        this.SalesFor = SalesFor;
    }

    public void setModle (String Modle)
    {
        this.Modle = Modle;
    }

    public void setRegYear (String RegYear)
    {
        this.RegYear = RegYear;
    }

    public void setRegNo (String RegNo)
    {
        this.RegNo = RegNo;
    }

    public void setMake (String Make)
    {
        this.Make = Make;
    }

    @Override
    public String toString()
    {
        // Writes all 24 fields in declaration order as name = value pairs, printing null for unset
        // ones. For example, with only Phone "123" set, the output begins "ClassPojo [Phone = 123,
        // Chasis = null, userid = null".
        return "ClassPojo [Phone = "+Phone+", Chasis = "+Chasis+", userid = "+userid+", BillingAddress = "+BillingAddress+", CNIC = "+CNIC+", TransactionType = "+TransactionType+", CompanyName = "+CompanyName+", LastName = "+LastName+", Country = "+Country+", Engine = "+Engine+", BillingState = "+BillingState+", Notes = "+Notes+", Arr = "+Arr+", userpassword = "+userpassword+", BillingCity = "+BillingCity+", Email = "+Email+", PostCode = "+PostCode+", FirstName = "+FirstName+", TotalAmount = "+TotalAmount+", SalesFor = "+SalesFor+", Modle = "+Modle+", RegYear = "+RegYear+", RegNo = "+RegNo+", Make = "+Make+"]";
    }
}
