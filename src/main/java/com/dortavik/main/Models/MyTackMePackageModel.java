/*
 * Carries one package record as eight strings and a list of Addons, each null until its setter
 * runs and accepted without checks. Values that look numeric or date-like, such as price, member
 * limit and expiry, are kept as text. Any caller that compares or adds them must parse them first
 * and handle a null or malformed string itself.
 */
package com.dortavik.main.Models;

import java.util.ArrayList;

public class MyTackMePackageModel {
    /**
     * The list is stored and returned by reference, so edits a caller makes to it after setAddons
     * are seen by later getAddons calls.
     */
    private ArrayList<Addons> Addons;

    private String ExpireOn;

    private String MaxAllowedMembers;

    private String PackageID;

    private String PackageName;

    private String PackageType;

    private String Price;

    private String ProductName;

    private String SocialIDStatus;

    public ArrayList<Addons> getAddons() {
        return Addons;
    }

    public String getExpireOn() {
        return ExpireOn;
    }

    public String getMaxAllowedMembers() {
        return MaxAllowedMembers;
    }

    public String getPackageID() {
        return PackageID;
    }

    public String getPackageName() {
        return PackageName;
    }

    public String getPackageType() {
        return PackageType;
    }

    public String getPrice() {
        return Price;
    }

    public String getProductName() {
        return ProductName;
    }

    public String getSocialIDStatus() {
        return SocialIDStatus;
    }

    public void setAddons(ArrayList<Addons> addons) {
        this.Addons = addons;
    }

    public void setExpireOn(String expireOn) {
        this.ExpireOn = expireOn;
    }

    public void setMaxAllowedMembers(String maxAllowedMembers) {
        this.MaxAllowedMembers = maxAllowedMembers;
    }

    public void setPackageID(String packageID) {
        this.PackageID = packageID;
    }

    public void setPackageName(String packageName) {
        this.PackageName = packageName;
    }

    public void setPackageType(String packageType) {
        this.PackageType = packageType;
    }

    public void setPrice(String price) {
        this.Price = price;
    }

    public void setProductName(String productName) {
        this.ProductName = productName;
    }

    public void setSocialIDStatus(String socialIDStatus) {
        this.SocialIDStatus = socialIDStatus;
    }

    @Override
    public String toString() {
        // Fields print in a different order from their declarations, starting with SocialIDStatus.
        // Addons prints through ArrayList's toString, which calls each element's toString, giving
        // "Addons = []" for an empty list and "Addons = null" when unset.
        return "ClassPojo [SocialIDStatus = " + SocialIDStatus + ", PackageType = " + PackageType + ", PackageName = " + PackageName + ", Price = " + Price + ", ExpireOn = " + ExpireOn + ", ProductName = " + ProductName + ", Addons = " + Addons + ", PackageID = " + PackageID + ", MaxAllowedMembers = " + MaxAllowedMembers + "]";
    }
}
