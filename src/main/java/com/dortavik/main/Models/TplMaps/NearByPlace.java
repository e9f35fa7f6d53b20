/*
 * Maps one place object from JSON onto typed fields through Gson annotations and exposes them with
 * plain getters and setters. @SerializedName ties each field to a JSON key, so renaming a Java
 * field keeps the mapping intact, while changing an annotation string changes which key is read.
 */
package com.dortavik.main.Models.TplMaps;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NearByPlace {

    @Expose
    @SerializedName("cat_name")
    private String catName;
    @Expose
    @SerializedName("compound_address_parents")
    private String compoundAddressParents;
    /**
     * The numeric fields are boxed, so a missing or null key leaves them null. Unboxing such a
     * value into double or int would then throw a NullPointerException.
     */
    @Expose
    @SerializedName("fkey")
    private Double fkey;
    @Expose
    @SerializedName("id")
    private Integer id;
    @Expose
    @SerializedName("lat")
    private Double lat;
    @Expose
    @SerializedName("lng")
    private Double lng;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("priority")
    private Double priority;
    @Expose
    @SerializedName("subcat_name")
    private String subcatName;
    @Expose
    @SerializedName("type")
    private String type;

    public String getCatName() {
        return catName;
    }

    public String getCompoundAddressParents() {
        return compoundAddressParents;
    }

    public Double getFkey() {
        return fkey;
    }

    public Integer getId() {
        return id;
    }

    public Double getLat() {
        return lat;
    }

    public Double getLng() {
        return lng;
    }

    public String getName() {
        return name;
    }

    public Double getPriority() {
        return priority;
    }

    public String getSubcatName() {
        return subcatName;
    }

    public String getType() {
        return type;
    }

    public void setCatName(String catName) {
        this.catName = catName;
    }

    public void setCompoundAddressParents(String compoundAddressParents) {
        this.compoundAddressParents = compoundAddressParents;
    }

    public void setFkey(Double fkey) {
        this.fkey = fkey;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public void setLng(Double lng) {
        this.lng = lng;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPriority(Double priority) {
        this.priority = priority;
    }

    public void setSubcatName(String subcatName) {
        this.subcatName = subcatName;
    }

    public void setType(String type) {
        this.type = type;
    }
}
