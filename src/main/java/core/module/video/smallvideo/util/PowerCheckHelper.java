package core.module.video.smallvideo.util;

/**
 * Remembers the outcome of the last VIP check made before a card that needs VIP resumes.
 */
public class PowerCheckHelper {
    public boolean lastVip;
    public long lastCheckTime;

    /** Told the outcome of a VIP check. */
    public interface Callback {
        void onVipChecked(boolean isVip);
    }

    public void record(boolean isVip) {
        lastVip = isVip;
        lastCheckTime = System.currentTimeMillis();
    }
}
