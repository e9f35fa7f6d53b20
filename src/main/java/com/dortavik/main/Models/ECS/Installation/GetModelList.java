/*
 * Wraps a list of ModleListResult items under one field.
 */
package com.dortavik.main.Models.ECS.Installation;

import java.util.ArrayList;

public class GetModelList {
    private ArrayList<ModleListResult> ModleListResult;

    public ArrayList<ModleListResult> getModleListResult ()
    {
        return ModleListResult;
    }

    public void setModleListResult (ArrayList<ModleListResult> ModleListResult)
    {
        this.ModleListResult = ModleListResult;
    }

    /**
     * Brackets the list's element texts through ArrayList's toString, or prints null when no list
     * was set.
     */
    @Override
    public String toString()
    {
        return "ClassPojo [ModleListResult = "+ModleListResult+"]";
    }
}
