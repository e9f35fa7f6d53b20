/*
 * Holds, as plain Strings, every value for one request: userid and userpassword, names, contact
 * and billing details, card fields, vehicle fields, nominee fields, TotalAmount, transaction
 * identifiers and payment outcome fields. Each private field pairs with a getter that returns it
 * and a setter that overwrites it. There is no constructor beyond Java's default and no logic, so
 * nothing is validated, trimmed or converted. A new instance holds null in every field until its
 * setter runs, and setters may be called in any order or repeatedly, with the last value kept.
 */
package com.dortavik.main.Models.VT;

/**
 * The class carries no serialization annotations, so a reflection-based mapper such as Gson would
 * use each field name exactly as written, with its mixed capitalization (userid next to Address),
 * as the key, and renaming a field would change its key. No toString is defined, so printing an
 * instance shows only Object's default class-and-hash text, not field values.
 */
public class SimSimOTPRequestModel {
    private String userpassword;
    private String userid;
    private String Address;
    private String Arr;
    private String Country;
    private String TransId;
    private String PostCode;
    private String CardNumber;
    private String CNIC;
    private String CompanyName;
    private String Email;
    private String LastName;
    private String Modle;
    private String ReferenceID;
    private String FatherName;
    private String BillingCity;
    /**
     * CardToken and CardNumber are independent fields: setting one neither clears nor fills the
     * other, and nothing here requires either to be present.
     */
    private String CardToken;
    private String Notes;
    private String Chasis;
    private String Engine;
    private String BillingState;
    private String NomineeCNIC;
    private String IpAdd;
    /**
     * PolicyHolderAge is text, so "35", "thirty-five" and "" are all stored unchanged; any numeric
     * rule belongs to whoever builds or reads the request.
     */
    private String PolicyHolderAge;
    private String TransactionType;
    private String BillingAddress;
    private String FirstName;
    private String RegNo;
    /**
     * TotalAmount is a String, so "1500.00" and "1,500" are kept exactly as given with no rounding
     * or parsing, and the amount's format depends entirely on the caller.
     */
    private String TotalAmount;
    private String Make;
    private String MobileNoFinja;
    private String RegYear;

    public String getUserpassword() {
        return userpassword;
    }

    /**
     * The parameter shadows the field, so the explicit this. is what makes the assignment reach
     * the field. Without it the setter would assign the parameter to itself and the field would
     * stay null. The same holds for every setter in this class.
     */
    public void setUserpassword(String userpassword) {
        this.userpassword = userpassword;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String Address) {
        this.Address = Address;
    }

    public String getArr() {
        return Arr;
    }

    public void setArr(String Arr) {
        this.Arr = Arr;
    }

    public String getCountry() {
        return Country;
    }

    public void setCountry(String Country) {
        this.Country = Country;
    }

    public String getTransId() {
        return TransId;
    }

    public void setTransId(String TransId) {
        this.TransId = TransId;
    }

    public String getPostCode() {
        return PostCode;
    }

    public void setPostCode(String PostCode) {
        this.PostCode = PostCode;
    }

    public String getCardNumber() {
        return CardNumber;
    }

    public void setCardNumber(String CardNumber) {
        this.CardNumber = CardNumber;
    }

    public String getCNIC() {
        return CNIC;
    }

    public void setCNIC(String CNIC) {
        this.CNIC = CNIC;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String CompanyName) {
        this.CompanyName = CompanyName;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String Email) {
        this.Email = Email;
    }

    public String getLastName() {
        return LastName;
    }

    public void setLastName(String LastName) {
        this.LastName = LastName;
    }

    public String getModle() {
        return Modle;
    }

    public void setModle(String Modle) {
        this.Modle = Modle;
    }

    public String getReferenceID() {
        return ReferenceID;
    }

    public void setReferenceID(String ReferenceID) {
        this.ReferenceID = ReferenceID;
    }

    public String getFatherName() {
        return FatherName;
    }

    public void setFatherName(String FatherName) {
        this.FatherName = FatherName;
    }

    public String getBillingCity() {
        return BillingCity;
    }

    public void setBillingCity(String BillingCity) {
        this.BillingCity = BillingCity;
    }

    public String getCardToken() {
        return CardToken;
    }

    public void setCardToken(String CardToken) {
        this.CardToken = CardToken;
    }

    public String getNotes() {
        return Notes;
    }

    public void setNotes(String Notes) {
        this.Notes = Notes;
    }

    public String getChasis() {
        return Chasis;
    }

    public void setChasis(String Chasis) {
        this.Chasis = Chasis;
    }

    public String getEngine() {
        return Engine;
    }

    public void setEngine(String Engine) {
        this.Engine = Engine;
    }

    public String getBillingState() {
        return BillingState;
    }

    public void setBillingState(String BillingState) {
        this.BillingState = BillingState;
    }

    public String getNomineeCNIC() {
        return NomineeCNIC;
    }

    public void setNomineeCNIC(String NomineeCNIC) {
        this.NomineeCNIC = NomineeCNIC;
    }

    public String getIpAdd() {
        return IpAdd;
    }

    public void setIpAdd(String IpAdd) {
        this.IpAdd = IpAdd;
    }

    public String getPolicyHolderAge() {
        return PolicyHolderAge;
    }

    public void setPolicyHolderAge(String PolicyHolderAge) {
        this.PolicyHolderAge = PolicyHolderAge;
    }

    public String getTransactionType() {
        return TransactionType;
    }

    public void setTransactionType(String TransactionType) {
        this.TransactionType = TransactionType;
    }

    public String getBillingAddress() {
        return BillingAddress;
    }

    public void setBillingAddress(String BillingAddress) {
        this.BillingAddress = BillingAddress;
    }

    public String getFirstName() {
        return FirstName;
    }

    public void setFirstName(String FirstName) {
        this.FirstName = FirstName;
    }

    public String getRegNo() {
        return RegNo;
    }

    public void setRegNo(String RegNo) {
        this.RegNo = RegNo;
    }

    public String getTotalAmount() {
        return TotalAmount;
    }

    public void setTotalAmount(String TotalAmount) {
        this.TotalAmount = TotalAmount;
    }

    public String getMake() {
        return Make;
    }

    public void setMake(String Make) {
        this.Make = Make;
    }

    public String getMobileNoFinja() {
        return MobileNoFinja;
    }

    public void setMobileNoFinja(String MobileNoFinja) {
        this.MobileNoFinja = MobileNoFinja;
    }

    public String getRegYear() {
        return RegYear;
    }

    public void setRegYear(String RegYear) {
        this.RegYear = RegYear;
    }

    /**
     * These six fields are declared after the accessors above. Placement inside the class body has
     * no effect on behavior, and they start as null like the rest.
     */
    private String PurchasedProduct;
    private String SalesFor;
    private String NomineeName;
    private String NomineeAge;
    /**
     * PaymentStatus and PaymentMessage are ordinary settable fields; nothing in this class fills
     * them, so they stay null unless a caller sets them.
     */
    private String PaymentStatus;
    private String PaymentMessage;

    public String getPurchasedProduct() {
        return PurchasedProduct;
    }

    public void setPurchasedProduct(String PurchasedProduct) {
        this.PurchasedProduct = PurchasedProduct;
    }

    public String getSalesFor() {
        return SalesFor;
    }

    public void setSalesFor(String SalesFor) {
        this.SalesFor = SalesFor;
    }

    public String getNomineeName() {
        return NomineeName;
    }

    public void setNomineeName(String NomineeName) {
        this.NomineeName = NomineeName;
    }

    public String getNomineeAge() {
        return NomineeAge;
    }

    public void setNomineeAge(String NomineeAge) {
        this.NomineeAge = NomineeAge;
    }

    public String getPaymentStatus() {
        return PaymentStatus;
    }

    public void setPaymentStatus(String PaymentStatus) {
        this.PaymentStatus = PaymentStatus;
    }

    public String getPaymentMessage() {
        return PaymentMessage;
    }

    public void setPaymentMessage(String PaymentMessage) {
        this.PaymentMessage = PaymentMessage;
    }
}
