/*
 * Wraps a list of complaint sub-category records under one field, with a getter and setter and no
 * other logic.
 */
package com.dortavik.main.Models.ECS.Complaints;

import java.util.ArrayList;

public class Get_Complain_Category {
    /**
     * Null until the setter runs; the getter hands back this same list, so changes made through it
     * show here too.
     */
    private ArrayList<GetComplaintSubCategoriesDetailsResult> GetComplaintSubCategoriesDetailsResult;

    public ArrayList<GetComplaintSubCategoriesDetailsResult> getGetComplaintSubCategoriesDetailsResult ()
    {
        return GetComplaintSubCategoriesDetailsResult;
    }

    public void setGetComplaintSubCategoriesDetailsResult (ArrayList<GetComplaintSubCategoriesDetailsResult> GetComplaintSubCategoriesDetailsResult)
    {
        this.GetComplaintSubCategoriesDetailsResult = GetComplaintSubCategoriesDetailsResult;
    }

}
