package app.core.progress;

/**
 * Play progress of the current short video, for the network checks while it buffers: its id and
 * duration, the last position seen (ms), its bitrate (bytes per second) and the last check time.
 */
public class ProgressTracker {
    public String vid;
    public int duration;
    public int position;
    public int bitrate;
    public long lastCheckTime;
}
