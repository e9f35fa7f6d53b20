/*
 * Wraps a list of History entries; the list is stored by reference and is null until
 * setHistoricalPoints runs.
 */
package com.dortavik.main.Models.PT;

import java.util.ArrayList;

public class HistoryModel {

    private ArrayList<History> histories;


    public ArrayList<History> getHistories() {
        return histories;
    }

    public void setHistoricalPoints(ArrayList<History> histories) {
        this.histories = histories;
    }

}
