/*
 * Starts a prepared DLNA projection request through the projection manager when run;
 * ContinueProjUpsCallback posts it to the main thread handler.
 */
package app.dlna.proj;

import com.yunos.tvhelper.youku.dlna.api.DlnaApiBu;
import com.yunos.tvhelper.youku.dlna.api.DlnaPublic;
import com.yunos.tvhelper.youku.dlna.biz.proj.DlnaProjMgr;

public class ProjReqRunnable implements Runnable {
    public final DlnaPublic.DlnaProjReq req;

    public ProjReqRunnable(DlnaConfig ctx, DlnaPublic.DlnaProjReq req) {
        this.req = req;
    }

    @Override
    public void run() {
        ((DlnaProjMgr) DlnaApiBu.h0().c()).startProj(req);
    }
}
