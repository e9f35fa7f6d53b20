/*
 * Describes one live position reading with nineteen fields: four status codes A to D, temperature,
 * velocity, miles, today's mileage, level, oil, locate flags, angle, time, SIM id, signal type and
 * ACC status as Strings, plus latitude and longitude as doubles. Each field has a plain getter and
 * setter and no validation. toString prints every field, and unset values show as null, or 0.0 for
 * the two coordinates.
 */
package com.dortavik.main.Models.PT;

public class PT2_Location {
    /**
     * StatusA through StatusD are four independent Strings; nothing here links them or checks
     * their content.
     */
    private String StatusA;
    private String Temperature;
    private String Velocity;
    private String Miles;
    private String LevelNum;
    private String Oil;
    private String Locate;
    private String Angle;
    private String DateTime;
    private String SimID;
    private String TodayMile;
    private String StatusC;
    private String SignalType;
    private String LocateStatus;
    private String StatusB;
    private String AccStatus;
    /**
     * Latitude and Longitude are the only primitive fields, so a reading with no coordinates set
     * reports 0.0 instead of null.
     */
    private double Latitude;
    private double Longitude;
    private String StatusD;

    public String getStatusA() {
        return StatusA;
    }

    public String getTemperature() {
        return Temperature;
    }

    public String getVelocity() {
        return Velocity;
    }

    public String getMiles() {
        return Miles;
    }

    /**
     * setLevelNum sits among the getters, and getLevelNum is the one-line method further down; the
     * pair works the same way as the other accessors.
     */
    public void setLevelNum(String levelNum) {
        LevelNum = levelNum;
    }

    public String getOil() {
        return Oil;
    }

    public String getLocate() {
        return Locate;
    }

    public String getAngle() {
        return Angle;
    }

    public String getDateTime() {
        return DateTime;
    }

    public String getSimID() {
        return SimID;
    }

    public String getTodayMile() {
        return TodayMile;
    }

    public String getStatusC() {
        return StatusC;
    }

    public String getSignalType() {
        return SignalType;
    }

    public String getLocateStatus() {
        return LocateStatus;
    }

    public String getStatusB() {
        return StatusB;
    }

    public String getAccStatus() {
        return AccStatus;
    }

    public double getLatitude() {
        return Latitude;
    }

    public double getLongitude() {
        return Longitude;
    }

    public String getStatusD() {
        return StatusD;
    }

    /**
     * Returns LevelNum as stored; like the other fields, it is null until setLevelNum is called.
     */
    public String getLevelNum() {return LevelNum;}

    /**
     * Setters assign without this. because each parameter starts in lowercase while each field
     * starts in uppercase, so setStatusA(statusA) writes StatusA; a parameter renamed to match its
     * field exactly would turn the line into a self-assignment and leave the field unchanged.
     */
    public void setStatusA(String statusA) {
        StatusA = statusA;
    }

    public void setTemperature(String temperature) {
        Temperature = temperature;
    }

    public void setVelocity(String velocity) {
        Velocity = velocity;
    }

    public void setMiles(String miles) {
        Miles = miles;
    }

    public void setOil(String oil) {
        Oil = oil;
    }

    public void setLocate(String locate) {
        Locate = locate;
    }

    public void setAngle(String angle) {
        Angle = angle;
    }

    public void setDateTime(String dateTime) {
        DateTime = dateTime;
    }

    public void setSimID(String simID) {
        SimID = simID;
    }

    public void setTodayMile(String todayMile) {
        TodayMile = todayMile;
    }

    public void setStatusC(String statusC) {
        StatusC = statusC;
    }

    public void setSignalType(String signalType) {
        SignalType = signalType;
    }

    public void setLocateStatus(String locateStatus) {
        LocateStatus = locateStatus;
    }

    public void setStatusB(String statusB) {
        StatusB = statusB;
    }

    public void setAccStatus(String accStatus) {
        AccStatus = accStatus;
    }

    public void setLatitude(double latitude) {
        Latitude = latitude;
    }

    public void setLongitude(double longitude) {
        Longitude = longitude;
    }

    public void setStatusD(String statusD) {
        StatusD = statusD;
    }


    @Override
    public String toString() {
        // The print order differs from the declaration order: TodayMile appears between Latitude
        // and Longitude, and LevelNum follows Miles, so tools that read this text must not expect
        // declaration order.
        return "ClassPojo [StatusA = " + StatusA + ", Temperature = " + Temperature + ", " +
                "Velocity = " + Velocity + ", Miles = " + Miles + ", LevelNum = "+LevelNum +", Oil = " + Oil + ", Locate = " + Locate + "," +
                " Angle = " + Angle + ", DateTime = " + DateTime + ", SimID = " + SimID + ", StatusC = " + StatusC + "," +
                " SignalType = " + SignalType + ", LocateStatus = " + LocateStatus + "," +
                " StatusB = " + StatusB + ", AccStatus = " + AccStatus + "," +
                " Latitude = " + Latitude + ", TodayMile = " + TodayMile + ", Longitude = " + Longitude + "," +
                " StatusD = " + StatusD + "]";
    }
}
