/*
 * Wraps a list of MakerListResult items; it declares no toString, and the list stays null until
 * the setter is called.
 */
package com.dortavik.main.Models.ECS.Installation;

import java.util.ArrayList;

public class GetMakeList {
    private ArrayList<MakerListResult> MakerListResult ;

    public ArrayList<MakerListResult> getMakerListResult ()
    {
        return MakerListResult;
    }

    public void setMakerListResult (ArrayList<MakerListResult> MakerListResult)
    {
        this.MakerListResult = MakerListResult;
    }
}
