/*
 * Wraps a list of PackageListResult items; the getter returns the stored list itself, not a copy,
 * and no toString is declared.
 */
package com.dortavik.main.Models.ECS.Installation;

import java.util.ArrayList;

public class GetPackageList {
    private ArrayList<PackageListResult> PackageListResult;

    public ArrayList<PackageListResult> getPackageListResult ()
    {
        return PackageListResult;
    }

    public void setPackageListResult (ArrayList<PackageListResult> PackageListResult)
    {
        this.PackageListResult = PackageListResult;
    }
}
