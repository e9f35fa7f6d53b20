/*
 * Orders tracker Data items by tracker name, ignoring case by comparing lower-cased copies. As a
 * raw Comparator it casts both arguments, so a non-Data element throws ClassCastException and a
 * null name throws NullPointerException.
 */
package com.dortavik.main.Utils;

import com.dortavik.main.Models.PT.Data;

import java.util.Comparator;

public class TrackerNameComparator implements Comparator {

    public int compareTrackerNames(Data p1, Data p2){
        return p1.getTrackerName().toLowerCase().compareTo(p2.getTrackerName().toLowerCase());
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareTrackerNames((Data)o1, (Data)o2);
    }
}
