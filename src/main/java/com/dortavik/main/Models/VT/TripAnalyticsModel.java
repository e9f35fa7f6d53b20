/*
 * Holds six Strings (car_num, hours_drived, average_speed, total_trips, distance_travelled,
 * ignition), each with a getter and setter and no conversion or checks. Unlike TripAnalyticsData,
 * every value here, counts included, is text.
 */
package com.dortavik.main.Models.VT;

public class TripAnalyticsModel {

    /**
     * These fields have no access modifier, so any class in com.dortavik.main.Models.VT can read
     * or write them directly, bypassing the setters.
     */
    String car_num;
    String hours_drived;
    String average_speed;
    String total_trips;
    String distance_travelled;
    String ignition;

    public String getIgnition() {
        return ignition;
    }

    public void setIgnition(String ignition) {
        this.ignition = ignition;
    }

    public String getCar_num() {
        return car_num;
    }

    public void setCar_num(String car_num) {
        this.car_num = car_num;
    }

    public String getHours_drived() {
        return hours_drived;
    }

    public void setHours_drived(String hours_drived) {
        this.hours_drived = hours_drived;
    }

    public String getAverage_speed() {
        return average_speed;
    }

    public void setAverage_speed(String average_speed) {
        this.average_speed = average_speed;
    }

    public String getTotal_trips() {
        return total_trips;
    }

    public void setTotal_trips(String total_trips) {
        this.total_trips = total_trips;
    }

    public String getDistance_travelled() {
        return distance_travelled;
    }

    public void setDistance_travelled(String distance_travelled) {
        this.distance_travelled = distance_travelled;
    }
}
