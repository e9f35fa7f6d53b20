/*
 * Wraps a single list of GetNogoAreaResult items; the list is held and handed back by reference
 * and reads null until the setter is called.
 */
package com.dortavik.main.Models;

import java.util.ArrayList;

public class NOGoAreas {
    private  ArrayList<GetNogoAreaResult> GetNogoAreaResult;

    public  ArrayList<GetNogoAreaResult> getGetNogoAreaResult ()
    {
        return GetNogoAreaResult;
    }
    public void setGetNogoAreaResult (ArrayList<GetNogoAreaResult> GetNogoAreaResult)
    {
        this.GetNogoAreaResult = GetNogoAreaResult;
    }

    @Override
    public String toString()
    {
        return "ClassPojo [GetNogoAreaResult = "+GetNogoAreaResult+"]";
    }
}
