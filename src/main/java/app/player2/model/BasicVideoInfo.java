package app.player2.model;

import com.youku.player.goplay.Language;

/**
 * The basic facts of the video being played, filled from the SdkVideoInfo once the play info
 * arrives (see PlayerEventHandler).
 */
public class BasicVideoInfo {

    public String videoId;

    public String encodeId;

    public String showId;

    public String title;

    /**
     * Duration in milliseconds, 0 while unknown.
     */
    public int durationMs;

    public boolean useLocalUps;

    /**
     * The UPS language of the video, or null; when set its langCode wins.
     */
    public Language languageInfo;

    public String langCode;

    public boolean hasHeadSkip;

    public boolean isPreload;

    /**
     * Start position in milliseconds.
     */
    public int startPosition;
}
