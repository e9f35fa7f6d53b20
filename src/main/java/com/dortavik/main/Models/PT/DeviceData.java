/*
 * Holds a device's settings as fourteen String fields, each with a getter and a setter that store
 * the value unchanged, so an unset setting is null. DeviceSettingsResponse carries one of these as
 * its data. There is no toString override, so printing an instance gives Object's default
 * class-name-and-hash text rather than the settings.
 */
package com.dortavik.main.Models.PT;

public class DeviceData {

    /**
     * numberA, numberB and numberC are three separate Strings rather than a list, so each has its
     * own accessor pair and adding a fourth means adding a new field and accessors.
     */
    private String numberB;
    private String movement;
    private String numberA;
    /**
     * timeInterval and timeZone are kept as text; nothing here parses them or checks a range.
     */
    private String timeInterval;
    private String vibration;
    private String sleepingMode;
    private String reboot;
    private String fallingDetection;
    private String numberC;
    /**
     * Accessor names capitalize the field's first letter, so aGPS maps to getAGPS and lEDstatus to
     * getLEDstatus; by JavaBeans naming rules, a name whose first two letters are capitals stays
     * as it is, so a tool that derives property names from getters sees AGPS and LEDstatus, not
     * the field names.
     */
    private String aGPS;
    private String timeZone;
    private String listenIn;
    private String overSpeed;
    private String lEDstatus;


    public String getAGPS() {
        return aGPS;
    }

    public String getFallingDetection() {
        return fallingDetection;
    }

    public String getLEDstatus() {
        return lEDstatus;
    }

    public String getListenIn() {
        return listenIn;
    }

    public String getMovement() {
        return movement;
    }

    public String getNumberA() {
        return numberA;
    }

    public String getNumberB() {
        return numberB;
    }

    public String getNumberC() {
        return numberC;
    }

    public String getOverSpeed() {
        return overSpeed;
    }

    public String getReboot() {
        return reboot;
    }

    public String getSleepingMode() {
        return sleepingMode;
    }

    public String getTimeInterval() {
        return timeInterval;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public String getVibration() {
        return vibration;
    }

    public void setAGPS(String aGPS) {
        this.aGPS = aGPS;
    }

    public void setFallingDetection(String fallingDetection) {
        this.fallingDetection = fallingDetection;
    }

    public void setLEDstatus(String lEDstatus) {
        this.lEDstatus = lEDstatus;
    }
    public void setListenIn(String listenIn) {
        this.listenIn = listenIn;
    }

    public void setMovement(String movement) {
        this.movement = movement;
    }

    public void setNumberA(String numberA) {
        this.numberA = numberA;
    }

    public void setNumberB(String numberB) {
        this.numberB = numberB;
    }

    public void setNumberC(String numberC) {
        this.numberC = numberC;
    }

    public void setOverSpeed(String overSpeed) {
        this.overSpeed = overSpeed;
    }

    public void setReboot(String reboot) {
        this.reboot = reboot;
    }

    public void setSleepingMode(String sleepingMode) {
        this.sleepingMode = sleepingMode;
    }

    public void setTimeInterval(String timeInterval) {
        this.timeInterval = timeInterval;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public void setVibration(String vibration) {
        this.vibration = vibration;
    }

}
