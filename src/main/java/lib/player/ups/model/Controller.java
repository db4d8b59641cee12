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
    /** Whether the start quality tip is shown ("1"). */
    public String tipSwitch;
    /** Whether the answer's stream types should be read into MediaMap first. */
    public boolean pretreatment;
    /** How a free-view (6DoF) video falls back when the device cannot play it. */
    public int dof_degrade_mode;
    /** Level the automatic quality starts from (0: the player's default). */
    public int autoClarityStartLevel;
    /** True when the answer describes its stream types in the video's stream_ext. */
    public boolean stream_ext_enabled;

    public boolean supportsStreamType() {
        return stream_ext_enabled;
    }

    public boolean hasPretreatment() {
        return pretreatment;
    }
}
