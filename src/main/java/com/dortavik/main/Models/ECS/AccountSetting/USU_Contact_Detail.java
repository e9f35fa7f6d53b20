/*
 * Wraps a single GetContactDetailsResult; its toString nests that object's output, or prints null
 * inside the brackets when none has been set.
 */
package com.dortavik.main.Models.ECS.AccountSetting;

public class USU_Contact_Detail
{
    private GetContactDetailsResult GetContactDetailsResult;

    public GetContactDetailsResult getGetContactDetailsResult ()
    {
        return GetContactDetailsResult;
    }

    public void setGetContactDetailsResult (GetContactDetailsResult GetContactDetailsResult)
    {
        this.GetContactDetailsResult = GetContactDetailsResult;
    }

    @Override
    public String toString()
    {
        return "ClassPojo [GetContactDetailsResult = "+GetContactDetailsResult+"]";
    }
}
