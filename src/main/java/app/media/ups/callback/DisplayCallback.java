package app.media.ups.callback;

/**
 * A partial result of a video-info (UPS) request, handed on through onPartial before the final
 * result: the network answer (address, body, success or error code) the result is parsed from.
 */
public class DisplayCallback {
    /** The address the request went to. */
    public String url;
    /** The answer's body, when it succeeded. */
    public String body;
    public boolean success;
    /** Why it failed: the HTTP status plus 10000, or a network error code. */
    public int errorCode;
}
