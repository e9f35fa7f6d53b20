/*
 * Pairs two social ID strings, a requester and a member, in a settable holder with no toString
 * override, so printing it shows Object's default class-name-and-hash form.
 */
package com.dortavik.main.Models;

public class NudgeMemberBody {

    private String requester_SocialID;

    private String memeber_SocialID;

    public String getRequester_SocialID ()
    {
        return requester_SocialID;
    }

    public String getmemeber_SocialID ()
    {
        return memeber_SocialID;
    }

    public void setRequester_SocialID (String requester_SocialID)
    {
        this.requester_SocialID = requester_SocialID;
    }

    public void setmemeber_SocialID (String memeber_SocialID)
    {
        this.memeber_SocialID = memeber_SocialID;
    }
}
