// Stand-in for the TV helper casting SDK's control session (com.yunos.tvhelper, shipped
// obfuscated): the session with one casting device that queries are made on. Once released, a
// query started on it fails at once.
package app.tvhelper.youku.core.dlna.biz.callback;

public class NlsEngine {
    /** The error a query started on a released session gets. */
    public static final int ERROR_RELEASED = -2;

    private volatile boolean released;

    public boolean isReleased() {
        return released;
    }

    /** Ends the session. */
    public void release() {
        released = true;
    }
}
