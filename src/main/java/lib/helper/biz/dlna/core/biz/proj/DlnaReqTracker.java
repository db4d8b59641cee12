package lib.helper.biz.dlna.core.biz.proj;

import android.os.SystemClock;

import com.yunos.tvhelper.youku.dlna.api.DlnaApiBu;
import com.yunos.tvhelper.youku.dlna.api.DlnaPublic;
import com.yunos.tvhelper.youku.dlna.biz.proj.DlnaProjMgr;

/**
 * Follows one projection request for its statistics: the request, the time spent before it was
 * sent (pre-biz) and since it was sent. A tracking request (re-attaching to a cast already on the
 * TV) is not counted: its events are ignored (ignoreUt).
 */
public class DlnaReqTracker {
    /** Measures elapsed milliseconds from start(). */
    public static class Timer {
        /** When started (elapsedRealtime ms); -1 when not started. */
        public long startTick = -1;

        public void start() {
            startTick = SystemClock.elapsedRealtime();
        }

        public boolean isStarted() {
            return startTick >= 0;
        }

        /** Milliseconds since start(); 0 when not started. */
        public long elapsed() {
            return isStarted() ? SystemClock.elapsedRealtime() - startTick : 0;
        }
    }

    public final DlnaPublic.DlnaProjReq req;
    public final Timer preTimer = new Timer();
    public final Timer reqTimer = new Timer();
    public final boolean ignoreUt;

    /** Tracks the projection manager's current request. */
    public DlnaReqTracker() {
        req = ((DlnaProjMgr) DlnaApiBu.api().projMgr()).getCurReq();
        ignoreUt = req.mScene == DlnaPublic.DlnaProjScene.TRACKING;
    }
}
