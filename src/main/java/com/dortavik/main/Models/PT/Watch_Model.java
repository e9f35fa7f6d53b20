/*
 * Holds a list of Watch entries under a field named Watch, so the accessors spell the element type
 * fully qualified.
 */
package com.dortavik.main.Models.PT;

import java.util.ArrayList;

public class Watch_Model {
    private ArrayList<Watch> Watch;

    public ArrayList<com.dortavik.main.Models.PT.Watch> getWatch() {

        return Watch;
    }

    public void setWatch(ArrayList<com.dortavik.main.Models.PT.Watch> watch) {

        Watch = watch;
    }

}
