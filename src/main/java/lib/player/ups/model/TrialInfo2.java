package lib.player.ups.model;

/**
 * The preview of a paid video from the video-info (UPS) answer: whether it may be played, its
 * price and the preview length.
 */
public class TrialInfo2 {
    public boolean can_play;
    /** Whether the trial is one the receiver side pays for (sp pay). */
    public boolean is_sp_pay;
    public double price;
    public int duration;
}
