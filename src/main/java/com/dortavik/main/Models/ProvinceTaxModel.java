/*
 * Holds a name, an id and a tax percentage, all as strings, with setters that accept any value.
 */
package com.dortavik.main.Models;

public class ProvinceTaxModel {
    private String Name;

    /**
     * The percentage is text: parse it before use, so that "5" becomes 5, or 0.05 as a rate.
     */
    private String TaxPercentage;

    private String Id;

    public String getName ()
    {
        return Name;
    }

    public String getTaxPercentage ()
    {
        return TaxPercentage;
    }

    public String getId ()
    {
        return Id;
    }

    public void setName (String Name)
    {
        this.Name = Name;
    }

    public void setTaxPercentage (String TaxPercentage)
    {
        this.TaxPercentage = TaxPercentage;
    }

    public void setId (String Id)
    {
        this.Id = Id;
    }
}
