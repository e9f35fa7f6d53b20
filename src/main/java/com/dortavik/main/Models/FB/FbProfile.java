package com.dortavik.main.Models.FB;

/**
 * The Facebook Graph "/me" answer (fields email, id, name, picture), read with Gson.
 */
public class FbProfile {
    private String id;

    private String name;

    private String email;

    private Picture picture;

    public String getId ()
    {
        return id;
    }

    public String getName ()
    {
        return name;
    }

    public String getEmail ()
    {
        return email;
    }

    public Picture getPicture ()
    {
        return picture;
    }

    public static class Picture {
        private Data data;

        public Data getData ()
        {
            return data;
        }
    }

    public static class Data {
        private String url;

        public String getUrl ()
        {
            return url;
        }
    }
}
