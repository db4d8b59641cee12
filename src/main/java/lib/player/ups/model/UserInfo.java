package lib.player.ups.model;

/**
 * The user part of the video-info (UPS) answer.
 */
public class UserInfo {
    public boolean vip;
    public String uid;
}
