// Stand-in for the TV helper casting SDK's callback of the media info query (com.yunos.tvhelper, shipped
// obfuscated): bound to the session the query runs on; start() begins the wait, and fails at once
// when that session was already released.
package app.tvhelper.youku.core.dlna.biz.callback;

public abstract class FeedModule {
    public final NlsEngine session;
    /** When start() was called, 0 before. */
    public long startTime;

    public FeedModule(NlsEngine session) {
        this.session = session;
    }

    public void start() {
        startTime = System.currentTimeMillis();
        if (session != null && session.isReleased()) {
            onError(NlsEngine.ERROR_RELEASED);
        }
    }

    /** The playing media's uri, metadata and duration in milliseconds. */
    public abstract void onMediaInfo(String uri, String metadata, long durationMillis);

    public abstract void onError(int code);
}
