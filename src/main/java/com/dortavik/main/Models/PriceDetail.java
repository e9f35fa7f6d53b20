/*
 * Describes one price row: a cost and a user count linked to a package ID and its own ID. All four
 * are strings that start null and are stored unchecked.
 */
package com.dortavik.main.Models;

public class PriceDetail {
    /**
     * Cost and Users are text, so a caller must parse each one and deal with null or non-numeric
     * values before comparing rows.
     */
    private String Cost;

    private String PackageId;

    private String PriceDetailId;

    private String Users;

    public String getCost ()
    {
        return Cost;
    }

    public String getPackageId ()
    {
        return PackageId;
    }

    public String getPriceDetailId ()
    {
        return PriceDetailId;
    }

    public String getUsers ()
    {
        return Users;
    }

    public void setCost (String Cost)
    {
        this.Cost = Cost;
    }

    public void setPackageId (String PackageId)
    {
        this.PackageId = PackageId;
    }

    public void setPriceDetailId (String PriceDetailId)
    {
        this.PriceDetailId = PriceDetailId;
    }

    public void setUsers (String Users)
    {
        this.Users = Users;
    }

    @Override
    public String toString()
    {
        // Prints Cost, Users, PriceDetailId and then PackageId, which differs from the declaration
        // order.
        return "ClassPojo [Cost = "+Cost+", Users = "+Users+", PriceDetailId = "+PriceDetailId+", PackageId = "+PackageId+"]";
    }
}
