/*
 * Holds one vehicle's details as text: identifiers for the record, its user and the installed
 * product, registration number and year, chassis and engine numbers, engine capacity, colour, make
 * and model, an active flag and a unit age. Several values come in pairs of an id and a name, and
 * every field is a private string reached through getters and setters that add no checks.
 */
package com.dortavik.main.Models.ECS.Installation;

public class VehicleDetail {
    /**
     * ModelId and Model, like ColorId/Color, MakeId/Make and RegistrationYearID/RegistrationYear,
     * are set independently; nothing keeps an id and its name consistent.
     */
    private String ModelId;

    private String Model;

    private String ColorId;

    /**
     * ProductInstalledId, Id and UserId are three separate identifiers with no link enforced
     * between them.
     */
    private String ProductInstalledId;

    private String RegistrationNumber;

    private String UserId;

    private String ChasisNumber;

    private String Color;

    private String EngineNumber;

    /**
     * IsActive is a string flag; any text is accepted and nothing interprets it.
     */
    private String IsActive;

    /**
     * UnitAgeOfProduct is stored as given; nothing derives it from RegistrationYear or any date.
     */
    private String UnitAgeOfProduct;

    /**
     * CC is text, so no numeric range or unit is checked.
     */
    private String CC;

    /**
     * RegistrationYear is text as well; nothing parses it as a year.
     */
    private String RegistrationYear;

    private String ProductName;

    private String Id;

    private String RegistrationYearID;

    private String MakeId;

    private String Make;

    public String getModelId ()
    {
        return ModelId;
    }

    public void setModelId (String ModelId)
    {
        this.ModelId = ModelId;
    }

    public String getModel ()
    {
        return Model;
    }

    public void setModel (String Model)
    {
        this.Model = Model;
    }

    public String getColorId ()
    {
        return ColorId;
    }

    public void setColorId (String ColorId)
    {
        this.ColorId = ColorId;
    }

    public String getProductInstalledId ()
    {
        return ProductInstalledId;
    }

    public void setProductInstalledId (String ProductInstalledId)
    {
        this.ProductInstalledId = ProductInstalledId;
    }

    public String getRegistrationNumber ()
    {
        return RegistrationNumber;
    }

    public void setRegistrationNumber (String RegistrationNumber)
    {
        this.RegistrationNumber = RegistrationNumber;
    }

    public String getUserId ()
    {
        return UserId;
    }

    public void setUserId (String UserId)
    {
        this.UserId = UserId;
    }

    public String getChasisNumber ()
    {
        return ChasisNumber;
    }

    public void setChasisNumber (String ChasisNumber)
    {
        this.ChasisNumber = ChasisNumber;
    }

    public String getColor ()
    {
        return Color;
    }

    public void setColor (String Color)
    {
        this.Color = Color;
    }

    public String getEngineNumber ()
    {
        return EngineNumber;
    }

    public void setEngineNumber (String EngineNumber)
    {
        this.EngineNumber = EngineNumber;
    }

    public String getIsActive ()
    {
        return IsActive;
    }

    public void setIsActive (String IsActive)
    {
        this.IsActive = IsActive;
    }

    public String getUnitAgeOfProduct ()
    {
        return UnitAgeOfProduct;
    }

    public void setUnitAgeOfProduct (String UnitAgeOfProduct)
    {
        this.UnitAgeOfProduct = UnitAgeOfProduct;
    }

    public String getCC ()
    {
        return CC;
    }

    public void setCC (String CC)
    {
        this.CC = CC;
    }

    public String getRegistrationYear ()
    {
        return RegistrationYear;
    }

    public void setRegistrationYear (String RegistrationYear)
    {
        this.RegistrationYear = RegistrationYear;
    }

    public String getProductName ()
    {
        return ProductName;
    }

    public void setProductName (String ProductName)
    {
        this.ProductName = ProductName;
    }

    public String getId ()
    {
        return Id;
    }

    public void setId (String Id)
    {
        this.Id = Id;
    }

    public String getRegistrationYearID ()
    {
        return RegistrationYearID;
    }

    public void setRegistrationYearID (String RegistrationYearID)
    {
        this.RegistrationYearID = RegistrationYearID;
    }

    public String getMakeId ()
    {
        return MakeId;
    }

    public void setMakeId (String MakeId)
    {
        this.MakeId = MakeId;
    }

    public String getMake ()
    {
        return Make;
    }

    public void setMake (String Make)
    {
        this.Make = Make;
    }

    /**
     * Prints all eighteen fields by name in declaration order; an unset field appears as null, so
     * a fresh instance yields ModelId = null, Model = null and so on.
     */
    @Override
    public String toString()
    {
        return "ClassPojo [ModelId = "+ModelId+", Model = "+Model+", ColorId = "+ColorId+", ProductInstalledId = "+ProductInstalledId+", RegistrationNumber = "+RegistrationNumber+", UserId = "+UserId+", ChasisNumber = "+ChasisNumber+", Color = "+Color+", EngineNumber = "+EngineNumber+", IsActive = "+IsActive+", UnitAgeOfProduct = "+UnitAgeOfProduct+", CC = "+CC+", RegistrationYear = "+RegistrationYear+", ProductName = "+ProductName+", Id = "+Id+", RegistrationYearID = "+RegistrationYearID+", MakeId = "+MakeId+", Make = "+Make+"]";
    }
}
