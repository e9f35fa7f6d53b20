package com.dortavik.main.Models;

/**
 * One no-go area. toString returns Name, which the selection list shows.
 */
public class GetNogoAreaResult {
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
