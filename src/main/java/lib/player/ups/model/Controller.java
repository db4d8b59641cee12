package lib.player.ups.model;

/**
 * The "controller" part of the video-info (UPS) answer: how the client should play; field names
 * are the answer's JSON keys.
 */
public class Controller {
    /** "1" when the streams are the phone (vertical) streams. */
    public String is_phone_stream;
    public int stream_mode;
    /** Quality code the play should start with. */
    public String startClarity;
    /** Whether the answer's stream types should be read into MediaMap first. */
    public boolean pretreatment;

    public boolean hasPretreatment() {
        return pretreatment;
    }
}
