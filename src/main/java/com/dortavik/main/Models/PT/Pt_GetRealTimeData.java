/*
 * Wraps one Data_location reading with a loginStatus. toString embeds the reading's own text, or
 * the word null when no reading was set.
 */
package com.dortavik.main.Models.PT;

public class Pt_GetRealTimeData {
    private Data_location data;
    private String loginStatus;

    public Data_location getData ()
    {
        return data;
    }

    public String getLoginStatus ()
    {
        return loginStatus;
    }

    public void setData (Data_location data)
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
}
