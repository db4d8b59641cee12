package lib.player.ups.model;

/**
 * The rights of the user that can pay for the video, from the video-info (UPS) answer.
 */
public class PaidInfo {
    public String[] paid_type;
}
