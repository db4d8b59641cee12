package app.main.log.tag;

public class LogTags {
    public static final String TAG = "YKAdPlayer";
}
