package lib.player.ups.model;

/**
 * The user part of the video-info (UPS) answer.
 */
public class UserInfo {
    public boolean vip;
    public String uid;
    /** The user's membership depth as the answer gives it (8: experience member). */
    public int depths;
}
