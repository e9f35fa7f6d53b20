/*
 * Wraps one list of GetAllNotificationListResult entries, kept by reference with no copy and no
 * null check.
 */
package com.dortavik.main.Models;

import java.util.ArrayList;

public class Notification_Model_Vt {

    private ArrayList<GetAllNotificationListResult> GetAllNotificationListResult;

    public ArrayList<GetAllNotificationListResult> getGetAllNotificationListResult() {
        return GetAllNotificationListResult;
    }

    public void setGetAllNotificationListResult(ArrayList<GetAllNotificationListResult> getAllNotificationListResult) {
        this.GetAllNotificationListResult = getAllNotificationListResult;
    }

    @Override
    public String toString() {
        // An empty list prints as "ClassPojo [GetAllNotificationListResult = []]" and an unset one
        // as "ClassPojo [GetAllNotificationListResult = null]".
        return "ClassPojo [GetAllNotificationListResult = " + GetAllNotificationListResult + "]";
    }
}
