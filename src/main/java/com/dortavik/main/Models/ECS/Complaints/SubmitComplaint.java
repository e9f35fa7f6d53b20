/*
 * Carries the ten text values of one complaint submission: who raises it (UserID and two contact
 * numbers), what it concerns (category, sub-category, vehicle), free comments, a date, and an
 * attached document as a name plus an image held in a string. No method checks or converts
 * anything, and no toString is declared, so printing an instance gives Object's default text.
 */
package com.dortavik.main.Models.ECS.Complaints;

public class SubmitComplaint {
    /**
     * All fields are public, so callers can set them directly without the setters; both routes
     * write the same field.
     */
    public String AlternateContactNumber;

    public String CategoryId;

    public String Comments;

    public String ContactNumber;

    /**
     * Date is plain text; nothing here parses it or fixes its format.
     */
    public String Date;

    /**
     * The image travels as a string next to DocumentName; nothing here encodes it or checks that
     * the two match.
     */
    public String DocumentImageString;

    public String DocumentName;

    public String SubCategoryId;

    public String UserID;

    public String VehicleId;

    public String getAlternateContactNumber ()
    {
        return AlternateContactNumber;
    }

    public void setAlternateContactNumber (String AlternateContactNumber)
    {
        this.AlternateContactNumber = AlternateContactNumber;
    }

    public String getCategoryId ()
    {
        return CategoryId;
    }

    public void setCategoryId (String CategoryId)
    {
        this.CategoryId = CategoryId;
    }

    public String getComments ()
    {
        return Comments;
    }

    public void setComments (String Comments)
    {
        this.Comments = Comments;
    }

    public String getContactNumber ()
    {
        return ContactNumber;
    }

    public void setContactNumber (String ContactNumber)
    {
        this.ContactNumber = ContactNumber;
    }

    public String getDate ()
    {
        return Date;
    }

    public void setDate (String Date)
    {
        this.Date = Date;
    }

    public String getDocumentImageString ()
    {
        return DocumentImageString;
    }

    public void setDocumentImageString (String DocumentImageString)
    {
        this.DocumentImageString = DocumentImageString;
    }

    public String getDocumentName ()
    {
        return DocumentName;
    }

    public void setDocumentName (String DocumentName)
    {
        this.DocumentName = DocumentName;
    }

    public String getSubCategoryId ()
    {
        return SubCategoryId;
    }

    public void setSubCategoryId (String SubCategoryId)
    {
        this.SubCategoryId = SubCategoryId;
    }

    public String getUserID ()
    {
        return UserID;
    }

    public void setUserID (String UserID)
    {
        this.UserID = UserID;
    }

    public String getVehicleId ()
    {
        return VehicleId;
    }

    public void setVehicleId (String VehicleId)
    {
        this.VehicleId = VehicleId;
    }


}
