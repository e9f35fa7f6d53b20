/*
 * Holds one complaint sub-category record as text: its own Id, the CategoryId of its parent
 * category, and a display Name.
 */
package com.dortavik.main.Models.ECS.Complaints;

public class GetComplaintSubCategoriesDetailsResult {
    private String CategoryId;

    private String Id;

    private String Name;

    public String getCategoryId ()
    {
        return CategoryId;
    }

    public void setCategoryId (String CategoryId)
    {
        this.CategoryId = CategoryId;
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

    /**
     * Returns Name alone, so string concatenation or String.valueOf shows only the name, or "null"
     * when Name was never set.
     */
    @Override
    public String toString()
    {
        return Name;
    }
}
