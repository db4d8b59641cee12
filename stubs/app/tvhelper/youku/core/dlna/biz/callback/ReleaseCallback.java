// Stand-in for the TV helper casting SDK's callback of the player state query (com.yunos.tvhelper, shipped
// obfuscated): bound to the session the query runs on; start() begins the wait, and fails at once
// when that session was already released.
package app.tvhelper.youku.core.dlna.biz.callback;

public abstract class ReleaseCallback {
    public final NlsEngine session;
    /** When start() was called, 0 before. */
    public long startTime;

    public ReleaseCallback(NlsEngine session) {
        this.session = session;
    }

    public void start() {
        startTime = System.currentTimeMillis();
        if (session != null && session.isReleased()) {
            onError(NlsEngine.ERROR_RELEASED);
        }
    }

    /** The player's state, as the device reports it. */
    public abstract void onStatReceived(String stat);

    public abstract void onError(int code);
}
