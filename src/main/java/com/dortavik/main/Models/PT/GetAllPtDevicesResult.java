/*
 * Pairs loginStatus with a list of package-level Data tracker records. toString prints the list
 * through ArrayList's toString, which uses Data.toString, so two trackers named A and B print as
 * data = [A, B].
 */
package com.dortavik.main.Models.PT;

import java.util.ArrayList;

public class GetAllPtDevicesResult {
    private String loginStatus;

    private ArrayList<Data> data;

    public String getLoginStatus ()
    {
        return loginStatus;
    }

    public ArrayList<Data> getData ()
    {
        return data;
    }

    public void setLoginStatus (String loginStatus)
    {
        this.loginStatus = loginStatus;
    }

    public void setData (ArrayList<Data> data)
    {
        this.data = data;
    }

    @Override
    public String toString()
    {
        return "ClassPojo [loginStatus = "+loginStatus+", data = "+data+"]";
    }
}
