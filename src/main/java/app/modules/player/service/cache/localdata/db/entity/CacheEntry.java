package app.modules.player.service.cache.localdata.db.entity;

/**
 * One stored play-info answer: its play id, type and request mode, the raw answer, when it
 * expires (absolute, ms), the cookie it was requested with and extra JSON.
 */
public class CacheEntry {
    public String playId;
    public String playType;
    public String requestMode;
    public String rawData;
    public long expireTime;
    public String cookie;
    public String extras;

    public CacheEntry(String playId, String playType, String requestMode) {
        this.playId = playId;
        this.playType = playType;
        this.requestMode = requestMode;
    }

    @Override
    public String toString() {
        return "CacheEntry{playId=" + playId + ", playType=" + playType + ", requestMode=" + requestMode
                + ", expireTime=" + expireTime + ", cookie=" + cookie + ", extras=" + extras + "}";
    }
}
