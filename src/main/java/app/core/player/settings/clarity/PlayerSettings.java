package app.core.player.settings.clarity;

import video.prefs.VideoPreferences;

/** The playback clarity feed requests ask for, from the user's saved video quality. */
public class PlayerSettings {
    /** The clarity asked for while the user has chosen none. */
    public static final int DEFAULT_CLARITY = 3;

    /** The video quality the user saved; -1 when none. */
    public static int getClarityBase() {
        return VideoPreferences.getVideoQuality();
    }

    /** The quality feed preloads ask for: the saved one, else the default clarity. */
    public static int getDefaultQuality() {
        return getClarityValue(getClarityBase());
    }

    /** The saved quality, or the default clarity when none is saved. */
    public static int getClarityValue(int clarityBase) {
        return clarityBase >= 0 ? clarityBase : DEFAULT_CLARITY;
    }
}
