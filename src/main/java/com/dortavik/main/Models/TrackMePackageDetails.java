/*
 * Describes one package with its name, ID, product ID, price and two lists: PackageDetail entries
 * and PriceDetail rows. The lists are stored and returned as the same references the caller
 * passed. Adding to a list obtained from a getter therefore changes this object too.
 */
package com.dortavik.main.Models;

import java.util.ArrayList;

public class TrackMePackageDetails {
    private String PackageName;

    private ArrayList<PackageDetail> PackageDetail;

    private String Price;

    private ArrayList<PriceDetail> PriceDetail;

    private String ProductId;

    private String PackageID;

    public ArrayList<PackageDetail> getPackageDetail() {
        return PackageDetail;
    }
    public String getPackageID() {
        return PackageID;
    }
    public String getPackageName() {
        return PackageName;
    }

    public String getPrice() {
        return Price;
    }

    public ArrayList<PriceDetail> getPriceDetail() {
        return PriceDetail;
    }

    public String getProductId() {
        return ProductId;
    }

    /**
     * The field and its element type share a name; this bare assignment still targets the field,
     * because a variable name takes precedence over a type name here.
     */
    public void setPackageDetail(ArrayList<PackageDetail> packageDetail) {
        PackageDetail = packageDetail;
    }
    public void setPackageID(String packageID) {
        PackageID = packageID;
    }
    public void setPackageName(String packageName)
    {
        this.PackageName = packageName;
    }

    public void setPrice(String price) {
        Price = price;
    }

    public void setPriceDetail(ArrayList<PriceDetail> priceDetail) {
        PriceDetail = priceDetail;
    }

    public void setProductId(String productId) {
        ProductId = productId;
    }

    @Override
    public String toString()
    {
        // The lists print through ArrayList's toString, so the output nests each PackageDetail's
        // and PriceDetail's own "ClassPojo [...]" string.
        return "ClassPojo [PackageName = "+PackageName+", PackageDetail = "+PackageDetail+", Price = "+Price+", PriceDetail = "+PriceDetail+", ProductId = "+ProductId+", PackageID = "+PackageID+"]";
    }
}
