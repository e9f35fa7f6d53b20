/*
 * Describes a fence by status, name, center and radius, all kept as Strings with no parsing, so a
 * center point or a numeric radius must be decoded by the caller.
 */
package com.dortavik.main.Models.PT;

public class _GeoFence_PT2 {
    private String Status;
    private String Name;
    private String Center;
    private String Radius;

    public String getCenter() {
        return Center;
    }

    public String getName() {
        return Name;
    }

    public String getRadius() {
        return Radius;
    }

    public String getStatus() {
        return Status;
    }

    public void setCenter(String center) {
        this.Center = center;
    }

    public void setName(String name) {
        this.Name = name;
    }

    public void setRadius(String radius) {
        this.Radius = radius;
    }

    public void setStatus(String status) {
        this.Status = status;
    }


    @Override
    public String toString() {
        // Returns only the fence name, null if unset, so any text built from this object shows
        // just the name.
        return Name;
    }
}
