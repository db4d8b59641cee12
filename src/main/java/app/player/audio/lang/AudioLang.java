package app.player.audio.lang;

/**
 * An audio language of a video: its code and display name.
 */
public class AudioLang {
    public String langcode;
    public String lang;
    /** The video id of this language's version. */
    public String vid;
}
