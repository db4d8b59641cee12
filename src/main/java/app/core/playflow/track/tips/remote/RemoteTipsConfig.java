package app.core.playflow.track.tips.remote;

/**
 * The remote configuration of one player tips plugin, cached by plugin name.
 */
public class RemoteTipsConfig {
    /** The tip's id, the key it is cached under. */
    public String toastId;
    /** How long the tip stays (ms); 0 or less keeps the local value. */
    public int duration;
    public String title;
    public String text;
    /** The right button's text. */
    public String button;
    public String bigImg;
    public String smallImg;
    /** Whether the tip shows a close button; null keeps the local setting. */
    public Boolean enableX;
    public String icon;
    public String bgImg;
    public int styleType;
    public String spokesmanIcon;
    public String spokesmanBgImg;
    /** How many shows the frequency type allows. */
    public int count;
    public int totalCount;
    public int vvCount;
    /** The TipsConfig.FrequencyType ordinal, -1 to keep the local frequency. */
    public int frequencyType = -1;
    /** For the DAYS frequency type: the days that must pass between two shows. */
    public int intervalDays;
}
