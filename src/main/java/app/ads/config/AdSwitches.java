package app.ads.config;

/**
 * Which player ad plugins a play session runs, each set before the plugins are made. All start
 * on.
 */
public class AdSwitches {
    /** Paster (type 7). */
    public boolean halfScreenEnabled = true;
    /** Scene ads (type 8). */
    public boolean pasterEnabled = true;
    /** Bid playback (type 27). */
    public boolean bidPlaybackEnabled = true;
    /** Pop-up (type 10). */
    public boolean popupEnabled = true;
    /** Corner scene (type 23). */
    public boolean cornerEnabled = true;
    /** Floating layer (type 917). */
    public boolean floatEnabled = true;
    /** Impression reporting (type 932). */
    public boolean impressionEnabled = true;
    /** Pop ad (type 2008). */
    public boolean popAdEnabled = true;
    /** Mid-roll ad points. */
    public boolean adPointEnabled = true;

    /** The switch of the plugin kept under the ad type; a type with no switch is on. */
    public boolean isEnabled(int adType) {
        switch (adType) {
            case 7:
                return halfScreenEnabled;
            case 8:
                return pasterEnabled;
            case 10:
                return popupEnabled;
            case 23:
                return cornerEnabled;
            case 27:
                return bidPlaybackEnabled;
            case 917:
                return floatEnabled;
            case 932:
                return impressionEnabled;
            case 2008:
                return popAdEnabled;
            default:
                return true;
        }
    }
}
