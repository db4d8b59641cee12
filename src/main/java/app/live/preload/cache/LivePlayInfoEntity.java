package app.live.preload.cache;

/**
 * One row of the live play info cache: the page key, the play info as JSON and when it was saved
 * (seconds since the epoch).
 */
public class LivePlayInfoEntity {
    public final String pageKey;
    public String playInfoJson;
    public long saveTime;

    public LivePlayInfoEntity(String pageKey) {
        this.pageKey = pageKey;
    }
}
