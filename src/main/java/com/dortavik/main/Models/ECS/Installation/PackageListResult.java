/*
 * Describes one package choice: an Id, a display Name, a ProductFeaturesID and two price groups,
 * one for equipment and one for equipment monitoring, each with a price, a tax and a tax amount,
 * all held as text.
 */
package com.dortavik.main.Models.ECS.Installation;

public class PackageListResult {
    /**
     * No method computes a tax amount from its price and tax; each value is stored exactly as set,
     * so the three in a group can disagree.
     */
    private String EquipmentMonitoringPrice;

    private String EquipmentMonitoringTax;

    private String EquipmentMonitoringTaxAmount;

    private String EquipmentPrice;

    private String EquipmentTax;

    private String EquipmentTaxAmount;

    private String Id;

    private String Name;

    /**
     * A single text value, not a list; nothing here splits or checks it.
     */
    private String ProductFeaturesID;

    public String getEquipmentMonitoringPrice ()
    {
        return EquipmentMonitoringPrice;
    }

    public void setEquipmentMonitoringPrice (String EquipmentMonitoringPrice)
    {
        this.EquipmentMonitoringPrice = EquipmentMonitoringPrice;
    }

    public String getEquipmentMonitoringTax ()
    {
        return EquipmentMonitoringTax;
    }

    public void setEquipmentMonitoringTax (String EquipmentMonitoringTax)
    {
        this.EquipmentMonitoringTax = EquipmentMonitoringTax;
    }

    public String getEquipmentMonitoringTaxAmount ()
    {
        return EquipmentMonitoringTaxAmount;
    }

    public void setEquipmentMonitoringTaxAmount (String EquipmentMonitoringTaxAmount)
    {
        this.EquipmentMonitoringTaxAmount = EquipmentMonitoringTaxAmount;
    }

    public String getEquipmentPrice ()
    {
        return EquipmentPrice;
    }

    public void setEquipmentPrice (String EquipmentPrice)
    {
        this.EquipmentPrice = EquipmentPrice;
    }

    public String getEquipmentTax ()
    {
        return EquipmentTax;
    }

    public void setEquipmentTax (String EquipmentTax)
    {
        this.EquipmentTax = EquipmentTax;
    }

    public String getEquipmentTaxAmount ()
    {
        return EquipmentTaxAmount;
    }

    public void setEquipmentTaxAmount (String EquipmentTaxAmount)
    {
        this.EquipmentTaxAmount = EquipmentTaxAmount;
    }

    public String getId ()
    {
        return Id;
    }

    public void setId (String Id)
    {
        this.Id = Id;
    }

    public String getName ()
    {
        return Name;
    }

    public void setName (String Name)
    {
        this.Name = Name;
    }

    public String getProductFeaturesID ()
    {
        return ProductFeaturesID;
    }

    public void setProductFeaturesID (String ProductFeaturesID)
    {
        this.ProductFeaturesID = ProductFeaturesID;
    }
    /**
     * Returns Name alone, so a PackageListResult turned into text, for example inside a list's
     * toString, shows only the name, or null when unset.
     */
    @Override
    public String toString()
    {
        return Name;
    }
}
