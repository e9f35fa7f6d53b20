package com.dortavik.main.Models.ECS.Installation;

/**
 * One product feature: its Id and Name.
 */
public class FeatureDetailsResult {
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
}
