package lib.player.ups.model;

/**
 * The video-info (UPS) answer's say on the accessibility offer: whether the player shows the
 * barrier-free (audio description) entry for this video.
 */
public class BarrierShowInfo {
    public boolean no_barrier_show;
}
