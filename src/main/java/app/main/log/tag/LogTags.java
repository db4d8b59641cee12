package app.main.log.tag;

public class LogTags {
    public static final String TAG = "YKAdPlayer";
    /** Start-up (launch) steps. */
    public static final String LAUNCH = "YKLaunch";
    /** Copyright protection (DRM) of the video being played. */
    public static final String DRM = "YKDrm";
}
