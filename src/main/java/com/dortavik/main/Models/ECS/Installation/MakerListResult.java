package com.dortavik.main.Models.ECS.Installation;

/**
 * One list entry. toString returns Name, which the selection list shows.
 */
public class MakerListResult {
    private String Id;

    private String Name;

    public String getId ()
    {
        return Id;
    }

    public String getName ()
    {
        return Name;
    }

    @Override
    public String toString()
    {
        return Name;
    }
}
