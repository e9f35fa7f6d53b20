/*
 * Carries one device record as a flat set of text fields, each with a plain getter and setter that
 * do no checking, conversion or defaulting. Every value is kept as a String, including ones that
 * read like numbers, times or flags, so any arithmetic, comparison or date handling falls to the
 * code that reads it. A new instance has every field null until its setter runs, and a getter
 * called before its setter returns null.
 */
package com.dortavik.main.Models.PT;

public class GetTeletixDeviceLLResult {

    /**
     * Leaves all fields null. Because it is declared explicitly, adding another constructor later
     * will not remove this no-argument form.
     */
    public GetTeletixDeviceLLResult() {

    }

    /**
     * Field names keep mixed capitalization and underscores. Any code that maps fields by name
     * sees these exact spellings, not the names implied by the accessors.
     */
    private String Alarm;

    private String ACC;

    /**
     * Identifiers are kept as text, so comparing them with equals matches exact strings only:
     * "007" and "7" count as different.
     */
    private String cmp_id;

    private String cust_id;

    private String Device;

    private String DeviceStatus;

    private String DirAngle;

    private String Driver;

    private String EngineHrs;

    private String EngineTmp;

    private String ErrorDescription;

    private String Expired;

    private String ExtBatV;

    private String Fence;

    private String FuelConsumed;

    private String GPS;

    /**
     * Held as text in whatever format the source supplies. Nothing here parses it or checks that
     * it is a valid time.
     */
    private String GpsDateTime;

    private String GpsSatelite;

    private String GroupName;

    private String group_id;

    private String GsmSignal;

    /**
     * No range or format is enforced, so empty, out-of-range or non-numeric text is stored exactly
     * as given.
     */
    private String IntBatPercent;

    private String IntBatV;

    private String Location;

    private String Mileage;

    private String Model;

    private String Online;

    private String POI;

    private String Point;

    private String RPM;

    /**
     * Like GpsDateTime, this is unparsed text, so ordering two records by it compares characters
     * rather than instants.
     */
    private String RecDateTime;

    private String RecMode;

    private String Sim;

    /**
     * A caller that needs a number must parse this and handle both null and non-numeric text.
     */
    private String Speed;

    private String Status;

    private String VRN;

    private String vehicleId;

    /**
     * Returns the stored reference unchanged, which is null if setACC has not run.
     */
    public String getACC() {
        return ACC;
    }

    public String getAlarm() {
        return Alarm;
    }

    public String getCmp_id() {
        return cmp_id;
    }

    public String getCust_id() {
        return cust_id;
    }

    public String getDevice() {
        return Device;
    }

    public String getDeviceStatus() {
        return DeviceStatus;
    }

    public String getDirAngle() {
        return DirAngle;
    }

    public String getDriver() {
        return Driver;
    }

    public String getEngineHrs() {
        return EngineHrs;
    }

    public String getEngineTmp() {
        return EngineTmp;
    }

    public String getErrorDescription() {
        return ErrorDescription;
    }

    public String getExpired() {
        return Expired;
    }

    public String getExtBatV() {
        return ExtBatV;
    }

    public String getFence() {
        return Fence;
    }

    public String getFuelConsumed() {
        return FuelConsumed;
    }

    public String getGPS() {
        return GPS;
    }

    public String getGpsDateTime() {
        return GpsDateTime;
    }

    public String getGpsSatelite() {
        return GpsSatelite;
    }

    public String getGroupName() {
        return GroupName;
    }

    public String getGroup_id() {
        return group_id;
    }

    public String getGsmSignal() {
        return GsmSignal;
    }

    public String getIntBatPercent() {
        return IntBatPercent;
    }

    public String getIntBatV() {
        return IntBatV;
    }

    public String getLocation() {
        return Location;
    }

    public String getMileage() {
        return Mileage;
    }

    public String getModel() {
        return Model;
    }

    public String getOnline() {
        return Online;
    }

    public String getPOI() {
        return POI;
    }

    public String getPoint() {
        return Point;
    }

    public String getRPM() {
        return RPM;
    }

    public String getRecDateTime() {
        return RecDateTime;
    }

    public String getRecMode() {
        return RecMode;
    }

    public String getSim() {
        return Sim;
    }

    public String getSpeed() {
        return Speed;
    }

    public String getStatus() {
        return Status;
    }

    public String getVRN() {
        return VRN;
    }

    public String getVehicleId() {
        return vehicleId;
    }

    /**
     * The parameter has the field's exact name, so "this." is needed to reach the field; without
     * it the parameter would be assigned to itself.
     */
    public void setACC(String ACC) {
        this.ACC = ACC;
    }

    /**
     * The parameter differs from the field only in case, so Alarm = alarm writes the field.
     * Renaming the parameter to match the field exactly would turn this into a self-assignment
     * unless "this." is added.
     */
    public void setAlarm(String alarm) {
        Alarm = alarm;
    }

    public void setCmp_id(String cmp_id) {
        this.cmp_id = cmp_id;
    }

    public void setCust_id(String cust_id) {
        this.cust_id = cust_id;
    }

    public void setDevice(String device) {
        Device = device;
    }

    public void setDeviceStatus(String deviceStatus) {
        DeviceStatus = deviceStatus;
    }

    public void setDirAngle(String dirAngle) {
        DirAngle = dirAngle;
    }

    public void setDriver(String driver) {
        Driver = driver;
    }

    public void setEngineHrs(String engineHrs) {
        EngineHrs = engineHrs;
    }

    public void setEngineTmp(String engineTmp) {
        EngineTmp = engineTmp;
    }

    public void setErrorDescription(String errorDescription) {
        ErrorDescription = errorDescription;
    }

    public void setExpired(String expired) {
        Expired = expired;
    }

    public void setExtBatV(String extBatV) {
        ExtBatV = extBatV;
    }

    public void setFence(String fence) {
        Fence = fence;
    }

    public void setFuelConsumed(String fuelConsumed) {
        FuelConsumed = fuelConsumed;
    }

    public void setGPS(String GPS) {
        this.GPS = GPS;
    }

    public void setGpsDateTime(String gpsDateTime) {
        GpsDateTime = gpsDateTime;
    }

    public void setGpsSatelite(String gpsSatelite) {
        GpsSatelite = gpsSatelite;
    }

    public void setGroupName(String groupName) {
        GroupName = groupName;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public void setGsmSignal(String gsmSignal) {
        GsmSignal = gsmSignal;
    }

    public void setIntBatPercent(String intBatPercent) {
        IntBatPercent = intBatPercent;
    }

    public void setIntBatV(String intBatV) {
        IntBatV = intBatV;
    }

    public void setLocation(String location) {
        Location = location;
    }

    public void setMileage(String mileage) {
        Mileage = mileage;
    }

    public void setModel(String model) {
        Model = model;
    }

    public void setOnline(String online) {
        Online = online;
    }

    public void setPOI(String POI) {
        this.POI = POI;
    }

    public void setPoint(String point) {
        Point = point;
    }

    public void setRPM(String RPM) {
        this.RPM = RPM;
    }

    public void setRecDateTime(String recDateTime) {
        RecDateTime = recDateTime;
    }

    public void setRecMode(String recMode) {
        RecMode = recMode;
    }

    public void setSim(String sim) {
        Sim = sim;
    }

    public void setSpeed(String speed) {
        Speed = speed;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public void setVRN(String VRN) {
        this.VRN = VRN;
    }

    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }
}
