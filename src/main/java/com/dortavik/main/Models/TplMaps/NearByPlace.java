package com.dortavik.main.Models.TplMaps;

import v8.a_2;
import v8.c_2;

/**
 * The numeric fields are boxed (Double, Integer) and stay null when unset. Unboxing getLat() into
 * a double then throws NullPointerException.
 */
public class NearByPlace {

    /**
     * Each c_2 string differs from its field name in spelling or case, e.g. "cat_name" for catName
     * and "subcat_name" for subcatName. Renaming a field leaves its string unchanged.
     */
    @a_2
    @c_2("cat_name")
    private String catName;
    @a_2
    @c_2("compound_address_parents")
    private String compoundAddressParents;
    @a_2
    @c_2("fkey")
    private Double fkey;
    @a_2
    @c_2("id")
    private Integer id;
    @a_2
    @c_2("lat")
    private Double lat;
    @a_2
    @c_2("lng")
    private Double lng;
    @a_2
    @c_2("name")
    private String name;
    @a_2
    @c_2("priority")
    private Double priority;
    @a_2
    @c_2("subcat_name")
    private String subcatName;
    @a_2
    @c_2("type")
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
