// Stand-in for the TV helper casting SDK's callback of the media duration query (com.yunos.tvhelper, shipped
// obfuscated): bound to the session the query runs on; start() begins the wait, and fails at once
// when that session was already released.
package app.tvhelper.youku.core.dlna.biz.callback;

public class MaterialResult {
    public final NlsEngine session;
    /** When start() was called, 0 before. */
    public long startTime;

    public MaterialResult(NlsEngine session) {
        this.session = session;
    }

    public void start() {
        startTime = System.currentTimeMillis();
        if (session != null && session.isReleased()) {
            onError(NlsEngine.ERROR_RELEASED);
        }
    }

    /** The query failed with the code; the duration stays unknown. */
    public void onError(int code) {
        android.util.Log.w("MaterialResult", "duration query failed: " + code);
    }
}
