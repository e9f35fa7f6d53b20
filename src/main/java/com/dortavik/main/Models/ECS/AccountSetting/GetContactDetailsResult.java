/*
 * Holds one contact's Nic, last name, first name and contact number as plain strings, with a
 * getter and setter for each and a toString that prints all four.
 */
package com.dortavik.main.Models.ECS.AccountSetting;

public class GetContactDetailsResult
{
    private String Nic;

    private String Lastname;

    private String FirstName;

    private String ContactNo;

    public String getNic ()
    {
        return Nic;
    }

    public void setNic (String Nic)
    {
        this.Nic = Nic;
    }

    public String getLastname ()
    {
        return Lastname;
    }

    public void setLastname (String Lastname)
    {
        this.Lastname = Lastname;
    }

    public String getFirstName ()
    {
        return FirstName;
    }

    public void setFirstName (String FirstName)
    {
        this.FirstName = FirstName;
    }

    public String getContactNo ()
    {
        return ContactNo;
    }

    public void setContactNo (String ContactNo)
    {
        this.ContactNo = ContactNo;
    }

    /**
     * Prints every field in declaration order and writes unset ones as null; for example, Nic "1"
     * and FirstName "A" with the rest unset gives "ClassPojo [Nic = 1, Lastname = null, FirstName
     * = A, ContactNo = null]".
     */
    @Override
    public String toString()
    {
        return "ClassPojo [Nic = "+Nic+", Lastname = "+Lastname+", FirstName = "+FirstName+", ContactNo = "+ContactNo+"]";
    }
}
