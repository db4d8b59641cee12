/*
 * Reads and writes video playback settings in the app's default shared preferences and keeps
 * static copies in fields. The setters update their field and then write with commit.
 * qualityToHeight maps a quality code to a fixed value without touching preferences.
 */
package video.prefs;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.core.context.holder.AppContextHolder;

/**
 * Static mirror of the video playback settings. Each getter rereads the default shared preferences
 * and overwrites its field, so a field holds only the last value read or written, except
 * getZrealConfitType, which reads once while the field is -2.
 */
public class VideoPreferences {
    public static int cachedQualityCode = -2;
    public static boolean autoSwitchQuality = true;
    /**
     * Starts at 3, but the first getVideoQuality call replaces it with the stored value, or -1 if
     * none is stored.
     */
    public static int videoQuality = 3;
    public static int zrealConfitType = -2;

    /**
     * Returns the stored abr_pref4g string, or the text 0 when it is unset; unlike the other
     * getters, it keeps no field.
     */
    public static String getAbrPref4g() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(AppContextHolder.context);
        return prefs.getString("abr_pref4g", "0");
    }

    public static int getVideoQuality() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(AppContextHolder.context);
        videoQuality = prefs.getInt("video_quality", -1);
        return videoQuality;
    }

    public static int getZrealConfitType() {
        // -2 means not read yet. The field is set to -1 first, so -1 is the default for the read.
        // A stored -2 leaves the field at -2, and the next call reads again.
        if (zrealConfitType == -2) {
            zrealConfitType = -1;
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(AppContextHolder.context);
            zrealConfitType = prefs.getInt("zreal_confit_type", zrealConfitType);
        }
        return zrealConfitType;
    }

    public static boolean getAutoSwitchQuality() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(AppContextHolder.context);
        autoSwitchQuality = prefs.getBoolean("selectAutoSwitchQuality", true);
        return autoSwitchQuality;
    }

    public static void setAutoSwitchQuality(boolean autoQuality) {
        autoSwitchQuality = autoQuality;
        // commit writes synchronously before returning, on the calling thread.
        PreferenceManager.getDefaultSharedPreferences(AppContextHolder.context).edit().putBoolean("selectAutoSwitchQuality", autoQuality).commit();
    }


    public static void setVideoQuality(int quality) {
        videoQuality = quality;
        PreferenceManager.getDefaultSharedPreferences(AppContextHolder.context).edit().putInt("video_quality", quality).commit();
    }

    /**
     * Codes 1, 0 and 4 have their own values; any other code, such as 2, 3 or -1, gives 432.
     */
    public static int qualityToHeight(int quality) {
        switch (quality) {
            case 1:
                return 486;
            case 0:
                return 648;
            case 4:
                return 972;
            default:
                return 432;
        }
    }

}
