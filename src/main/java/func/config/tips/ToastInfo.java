package func.config.tips;

/**
 * A player toast configured remotely (node 20008): when it shows and what it says.
 */
public class ToastInfo {
    public int toastId;
    /** How long it stays (ms). */
    public int duration;
    /** The playback second at which it shows. */
    public long displayPoint;
    /** The right button's text. */
    public String button;
    /** Whether it has a close button. */
    public boolean enableX;
    public String text;

    @Override
    public String toString() {
        return "ToastInfo{toastId=" + toastId + ", duration=" + duration + ", displayPoint=" + displayPoint
                + ", button=" + button + ", enableX=" + enableX + ", text=" + text + "}";
    }
}
