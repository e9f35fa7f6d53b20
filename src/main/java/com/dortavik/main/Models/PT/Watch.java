/*
 * Describes one watch device through eight String fields: service number, SIM card, IMEI, a
 * child's name, system number, time zone, family id and interval. Values are stored unchanged with
 * no checks, every field starts as null, and there is no toString override, so printing an
 * instance gives Object's default text.
 */
package com.dortavik.main.Models.PT;

public class Watch {
    private String ServiceNumber;
    private String SimCard;
    private String IMEI;
    private String KidsName;
    private String SystemNo;
    private String TimeZone;
    private String FamilyID;
    private String Interval;

    public String getServiceNumber() {
        return ServiceNumber;
    }

    public String getSimCard() {
        return SimCard;
    }

    public String getIMEI() {
        return IMEI;
    }

    public String getKidsName() {
        return KidsName;
    }

    public String getSystemNo() {
        return SystemNo;
    }

    public String getTimeZone() {
        return TimeZone;
    }

    public String getFamilyID() {
        return FamilyID;
    }

    public String getInterval() {
        return Interval;
    }

    /**
     * Parameter names such as serviceNo and simCardno differ from the field names, so the this.
     * prefix is not needed here, though it is used.
     */
    public void setServiceNumber(String serviceNo) {
        this.ServiceNumber = serviceNo;
    }
    public void setSimCard(String simCardno) {
        this.SimCard = simCardno;
    }
    public void setIMEI(String imei) {
        this.IMEI = imei;
    }
    public void setKidsName(String kidname) {
        this.KidsName = kidname;
    }
    public void setSystemNo(String systemNo) {
        this.SystemNo = systemNo;
    }
    public void setTimeZone(String timeZone) {
        this.TimeZone = timeZone;
    }
    public void setFamilyID(String familyId) {
        this.FamilyID = familyId;
    }
    /**
     * Interval is kept as text under the parameter name val; nothing here parses it or checks a
     * range.
     */
    public void setInterval(String val) {
        this.Interval= val;
    }
}
