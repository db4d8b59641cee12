package app.media.ups.data;

/**
 * The language track of a video stored on the device: its UPS stream type, the first slice (or
 * the opening slice) the player starts from, the start time and the play configuration.
 */
public class LanguageInfo {
    public String stream_type;
    /** The audio language (code) of the stream. */
    public String langCode;
    public String firstSlice;
    public String openingSlice;
    /** Seconds; -1 when unset. */
    public double startTime = -1;
    public String playConf;
}
