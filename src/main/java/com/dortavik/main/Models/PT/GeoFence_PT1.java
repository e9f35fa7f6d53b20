/*
 * Holds a login status and a list of fence entries, where each entry is the nested Data class.
 * That nested class hides the package-level Data inside this file, so ArrayList<Data> here means
 * fence entries, not tracker records. toString prints the list through ArrayList's own toString,
 * which calls each entry's toString and so shows only the names; entries named Home and School
 * print as data = [Home, School].
 */
package com.dortavik.main.Models.PT;

import java.util.ArrayList;

public class GeoFence_PT1 {
    private ArrayList<Data> data;

    private String loginStatus;

    public ArrayList<Data> getData ()
    {
        return data;
    }

    public String getLoginStatus ()
    {
        return loginStatus;
    }

    public void setData (ArrayList<Data> data)
    {
        this.data = data;
    }

    public void setLoginStatus (String loginStatus)
    {
        this.loginStatus = loginStatus;
    }

    @Override
    public String toString()
    {
        return "ClassPojo [loginStatus = "+loginStatus+", data = "+data+"]";
    }

    /**
     * Data is a non-static inner class, so every instance is tied to a GeoFence_PT1 object; code
     * outside must create one as outer.new Data() and cannot call new GeoFence_PT1.Data() alone.
     */
    public class Data
    {
        private String checkSMS;

        private String state;

        private String name;

        /**
         * This String field named data is separate from the outer class's list of the same name;
         * getData here returns the String.
         */
        private String data;

        private String condition;

        private String trackerId;

        private String alarmId;

        public String getCheckSMS ()
        {
            return checkSMS;
        }

        public String getState ()
        {
            return state;
        }

        public String getName ()
        {
            return name;
        }

        public String getData ()
        {
            return data;
        }

        public String getCondition ()
        {
            return condition;
        }

        public String getTrackerId ()
        {
            return trackerId;
        }

        public String getAlarmId ()
        {
            return alarmId;
        }

        public void setCheckSMS (String checkSMS)
        {
            this.checkSMS = checkSMS;
        }

        public void setState (String state)
        {
            this.state = state;
        }

        public void setName (String name)
        {
            this.name = name;
        }

        public void setData (String data)
        {
            this.data = data;
        }

        public void setCondition (String condition)
        {
            this.condition = condition;
        }

        public void setTrackerId (String trackerId)
        {
            this.trackerId = trackerId;
        }

        public void setAlarmId (String alarmId)
        {
            this.alarmId = alarmId;
        }

        @Override
        public String toString()
        {
            // Returns only the fence name, which is what the outer toString shows for each list
            // element.
            return name;
        }
    }
}
