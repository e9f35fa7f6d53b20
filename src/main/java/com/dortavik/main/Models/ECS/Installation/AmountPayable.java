/*
 * Describes one payable line for an installation, with a serial number, description, amount,
 * out-call charges, tax and total, all as text.
 */
package com.dortavik.main.Models.ECS.Installation;

public class AmountPayable {
    private String Amount;

    private String Description;

    private String OutCallCharges;

    private String SNo;

    private String Tax;

    /**
     * TotalAmount is stored as given; nothing adds Amount, OutCallCharges and Tax, so the total
     * may disagree with its parts.
     */
    private String TotalAmount;

    public String getAmount ()
    {
        return Amount;
    }

    public void setAmount (String Amount)
    {
        this.Amount = Amount;
    }

    public String getDescription ()
    {
        return Description;
    }

    public void setDescription (String Description)
    {
        this.Description = Description;
    }

    public String getOutCallCharges ()
    {
        return OutCallCharges;
    }

    public void setOutCallCharges (String OutCallCharges)
    {
        this.OutCallCharges = OutCallCharges;
    }

    public String getSNo ()
    {
        return SNo;
    }

    public void setSNo (String SNo)
    {
        this.SNo = SNo;
    }

    public String getTax ()
    {
        return Tax;
    }

    public void setTax (String Tax)
    {
        this.Tax = Tax;
    }

    public String getTotalAmount ()
    {
        return TotalAmount;
    }

    public void setTotalAmount (String TotalAmount)
    {
        this.TotalAmount = TotalAmount;
    }

    /**
     * Prints every field by name in a fixed order that places SNo after Description rather than in
     * declaration order; an unset field shows as null, e.g. Tax = null.
     */
    @Override
    public String toString()
    {
        return "ClassPojo [Amount = "+Amount+", Description = "+Description+", SNo = "+SNo+", OutCallCharges = "+OutCallCharges+", Tax = "+Tax+", TotalAmount = "+TotalAmount+"]";
    }
}
