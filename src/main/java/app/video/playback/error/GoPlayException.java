package app.video.playback.error;

/**
 * Error of a failed play-info (UPS) request: the error code and its detail message.
 */
public class GoPlayException extends Exception {
    public int code;
    public String detail;

    public GoPlayException(int code, String detail) {
        super(detail);
        this.code = code;
        this.detail = detail;
    }
}
