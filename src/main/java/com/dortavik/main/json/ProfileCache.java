/*
 * Keeps the stored social profile, parsed by Gson, in a static field after the first successful
 * read; clearCache forces the next getProfile to read preferences again.
 */
package com.dortavik.main.json;

import android.content.Context;

import com.dortavik.main.Models.Common_SocialProfile;
import com.dortavik.main.enums.PreferenceKey;
import com.dortavik.main.storage.SharedPrefsHelper;

public class ProfileCache {
    private static Common_SocialProfile cachedProfile;

    public static Common_SocialProfile getProfile(Context context) {
        if (cachedProfile == null) {
            String json = SharedPrefsHelper.getStringOrDefault(context, PreferenceKey.SocialProfile.toString());
            // "a" is the default returned when nothing is stored
            cachedProfile = json.equals("a")
                    ? null
                    : GsonHolder.getGson().fromJson(json, Common_SocialProfile.class);
        }
        // May return null; because a null cache counts as unloaded, each call re-reads preferences
        // until a profile is stored.
        return cachedProfile;
    }

    public static void clearCache() {
        cachedProfile = null;
    }
}
