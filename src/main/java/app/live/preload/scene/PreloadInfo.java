package app.live.preload.scene;

/**
 * A live room preloaded for a scene: the room id and until when it may be used.
 */
public class PreloadInfo {
    public String id;
    /** Wall-clock millis after which the preload is stale; 0 or less never expires. */
    public long expireTime;

    public boolean isExpired() {
        return expireTime > 0 && System.currentTimeMillis() > expireTime;
    }
}
