/*
 * Describes one package entry with four string fields, each null until set and accepted without
 * checks.
 */
package com.dortavik.main.Models;

public class PackageDetail {
    private String Addon;

    private String ID;

    private String PackageId;

    /**
     * Price is text here: parse it before any arithmetic, and expect null if the setter was never
     * called.
     */
    private String Price;

    public String getAddon ()
    {
        return Addon;
    }

    public String getID ()
    {
        return ID;
    }

    public String getPackageId ()
    {
        return PackageId;
    }

    public String getPrice ()
    {
        return Price;
    }

    public void setAddon (String Addon)
    {
        this.Addon = Addon;
    }

    public void setID (String ID)
    {
        this.ID = ID;
    }

    public void setPackageId (String PackageId)
    {
        this.PackageId = PackageId;
    }

    public void setPrice (String Price)
    {
        this.Price = Price;
    }

    @Override
    public String toString()
    {
        // Prints Price first: with only Price "10" set, the result is "ClassPojo [Price = 10, ID =
        // null, Addon = null, PackageId = null]".
        return "ClassPojo [Price = "+Price+", ID = "+ID+", Addon = "+Addon+", PackageId = "+PackageId+"]";
    }
}
