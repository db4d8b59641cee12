package lib.player.ups.model;

/**
 * One audio track kind of a video, as the video-info answer lists it under an audio language:
 * its type (e.g. "aac2.0"), name, and whether it is a benefit (vip) track or a client-side effect.
 */
public class AudioInfo {
    public String type;
    public String code;
    public String display_name;
    public String audio_desc;
    public boolean audio_vip;
    /** Only benefit tracks can be chosen by type. */
    public boolean audio_benefit;
    /** "source" for a track of its own, "client" for an effect the player applies. */
    public String audio_effect_type;
    /** The sound filter the player applies for a client effect. */
    public int audio_filter;

    @Override
    public String toString() {
        return "AudioInfo{type=" + type + ", effect=" + audio_effect_type + ", benefit=" + audio_benefit + "}";
    }
}
