/*
 * Wraps a list of FeatureDetailsResult items under a single field with plain access.
 */
package com.dortavik.main.Models.ECS.Installation;

import java.util.ArrayList;

public class GetFeatureList {
    private ArrayList<FeatureDetailsResult> FeatureDetailsResult;

    public ArrayList<FeatureDetailsResult> getFeatureDetailsResult ()
    {
        return FeatureDetailsResult;
    }

    public void setFeatureDetailsResult (ArrayList<FeatureDetailsResult> FeatureDetailsResult)
    {
        this.FeatureDetailsResult = FeatureDetailsResult;
    }

    /**
     * ArrayList's own toString lists each element's text in brackets; a list never set prints as
     * null.
     */
    @Override
    public String toString()
    {
        return "ClassPojo [FeatureDetailsResult = "+FeatureDetailsResult+"]";
    }
}
