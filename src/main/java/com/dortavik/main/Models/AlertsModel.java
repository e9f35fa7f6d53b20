/*
 * Groups two lists, one of member-wise alert settings and one of alert definitions.
 */
package com.dortavik.main.Models;

import java.util.ArrayList;

public class AlertsModel {


    /**
     * Both lists are null until their setters run. The getters return the stored list reference
     * itself, so a caller's changes to it show through here.
     */
    private ArrayList<MemberWiseAlertModel> MemberWiseAlert;
    private ArrayList<AlertsDataModel> Alerts;

    public ArrayList<MemberWiseAlertModel> getMemberWiseAlert() {
        return MemberWiseAlert;
    }

    public void setMemberWiseAlert(ArrayList<MemberWiseAlertModel> MemberWiseAlert) {
        this.MemberWiseAlert = MemberWiseAlert;
    }

    public ArrayList<AlertsDataModel> getAlerts() {
        return Alerts;
    }

    public void setAlerts(ArrayList<AlertsDataModel> Alerts) {
        this.Alerts = Alerts;
    }

    @Override
    public String toString() {
        return "ClassPojo [MemberWiseAlert = " + MemberWiseAlert + ", Alerts = " + Alerts + "]";
    }
}
