/*
 * Wraps a list of TrackMePackageDetails records, holding it by reference and returning it
 * unchanged.
 */
package com.dortavik.main.Models;

import java.util.ArrayList;

public class TrackMePackagesDetailModel {
    private ArrayList<TrackMePackageDetails> TrackMePackageDetails;

    public ArrayList<TrackMePackageDetails> getTrackMePackageDetails() {
        return TrackMePackageDetails;
    }

    public void setTrackMePackageDetails(ArrayList<TrackMePackageDetails> trackMePackageDetails) {
        TrackMePackageDetails = trackMePackageDetails;
    }

    @Override
    public String toString()
    {
        // Each element prints through its own toString, so the text nests one "ClassPojo [...]"
        // block per package.
        return "ClassPojo [TrackMePackageDetails = "+TrackMePackageDetails+"]";
    }
}
