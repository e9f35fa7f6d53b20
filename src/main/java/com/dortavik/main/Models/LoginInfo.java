package com.dortavik.main.Models;

import java.io.Serializable;

/**
 * The Trakker account kept on the device: stored as Gson JSON under PreferenceKey.LoginInfo and
 * handed between payment screens as a Serializable extra.
 */
public class LoginInfo implements Serializable {
    private String Cell_Number;

    private String Pin_Code;

    private String Password;

    private String Name;

    private String Email;

    private String FirstName;

    private String LastName;

    private String Cnic;

    public String getCell_Number ()
    {
        return Cell_Number;
    }

    public void setCell_Number (String Cell_Number)
    {
        this.Cell_Number = Cell_Number;
    }

    public String getPin_Code ()
    {
        return Pin_Code;
    }

    public void setPin_Code (String Pin_Code)
    {
        this.Pin_Code = Pin_Code;
    }

    public String getPassword ()
    {
        return Password;
    }

    public void setPassword (String Password)
    {
        this.Password = Password;
    }

    public String getName ()
    {
        return Name;
    }

    public void setName (String Name)
    {
        this.Name = Name;
    }

    public String getEmail ()
    {
        return Email;
    }

    public void setEmail (String Email)
    {
        this.Email = Email;
    }

    public String getFirstName ()
    {
        return FirstName;
    }

    public String getLastName ()
    {
        return LastName;
    }

    public String getCnic ()
    {
        return Cnic;
    }
}
