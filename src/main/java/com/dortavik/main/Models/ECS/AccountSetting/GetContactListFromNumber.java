/*
 * Wraps a list of GetContactListResult entries; the setter keeps the caller's list itself and the
 * getter hands that same list back, so later changes to it show here too.
 */
package com.dortavik.main.Models.ECS.AccountSetting;

import java.util.ArrayList;

public class GetContactListFromNumber
{
    private ArrayList<GetContactListResult> GetContactListResult;

    public ArrayList<GetContactListResult> getGetContactListResult ()
    {
        return GetContactListResult;
    }

    public void setGetContactListResult (ArrayList<GetContactListResult> GetContactListResult)
    {
        this.GetContactListResult = GetContactListResult;
    }

    @Override
    public String toString()
    {
        return "ClassPojo [GetContactListResult = "+GetContactListResult+"]";
    }
}
