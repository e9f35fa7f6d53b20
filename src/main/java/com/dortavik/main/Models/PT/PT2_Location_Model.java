/*
 * Holds a list of HistoricalPoints under a field named HistoricalPoints, and its toString prints
 * that list through each point's own toString.
 */
package com.dortavik.main.Models.PT;

import java.util.ArrayList;

public class PT2_Location_Model {
    private ArrayList<HistoricalPoints> HistoricalPoints;

    /**
     * The element type is written fully qualified here; the field declaration shows that the
     * simple name also resolves to the class.
     */
    public ArrayList<com.dortavik.main.Models.PT.HistoricalPoints> getHistoricalPoints() {
        return HistoricalPoints;
    }

    public void setHistoricalPoints(ArrayList<com.dortavik.main.Models.PT.HistoricalPoints> HistoricalPoints) {
        this.HistoricalPoints = HistoricalPoints;
    }

    @Override
    public String toString()
    {
        return "HistoricalPoints = "+HistoricalPoints;
    }
}
