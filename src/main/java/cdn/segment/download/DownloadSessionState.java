package cdn.segment.download;

/** The state of the current download session: when it started and whether the user started it. */
public class DownloadSessionState {
    public static final DownloadSessionState instance = new DownloadSessionState();
    /** When the session's first task started, in ms; 0 for a new session. */
    public long startTime;
    /** The user started a task by hand (rather than the app on its own). */
    public boolean userStarted;
}
