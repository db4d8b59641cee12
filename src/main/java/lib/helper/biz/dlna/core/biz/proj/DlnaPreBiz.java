package lib.helper.biz.dlna.core.biz.proj;

import com.youku.multiscreen.Client;
import com.yunos.tvhelper.youku.dlna.api.DlnaApiBu;
import com.yunos.tvhelper.youku.dlna.api.DlnaPublic;
import com.yunos.tvhelper.youku.dlna.biz.proj.DlnaProjMgr;

import app.context.AppContext;
import app.util2.Logger2;
import app.util3.NetworkUtils;

/**
 * The checks a local (non-cloud) projection passes before its request is sent to the TV: the
 * phone is on a network and the chosen device is still alive. The result goes to the projection
 * manager's onStartResult, unless the pre-biz was cancelled first.
 */
public class DlnaPreBiz {
    /** What the checks look at, for the log. */
    public static class Param {
        public String devName;
        public String devUuid;
        public boolean devAlived;
        public String url;
    }

    public final Param param = new Param();
    /** True until started; a pre-biz runs once. */
    public boolean isIdle = true;
    private boolean cancelled;

    public DlnaPreBiz() {
        DlnaPublic.DlnaProjReq req = ((DlnaProjMgr) DlnaApiBu.api().projMgr()).getCurReq();
        Client dev = req.mDev;
        param.devName = dev.getName();
        param.devUuid = dev.getDeviceUuid();
        param.devAlived = dev.isAlived();
        param.url = req.mUrl;
    }

    public final Runnable startRunnable = new Runnable() {
        @Override
        public void run() {
            if (cancelled) {
                Logger2.info(Logger2.getTag(DlnaPreBiz.this), "cancelled");
                return;
            }
            boolean succ = false;
            String msg = "";
            if (!NetworkUtils.isNetworkAvailable(AppContext.getAppContext())) {
                msg = "no network";
            } else if (!param.devAlived) {
                msg = "dev not alived";
            } else {
                succ = true;
            }
            ((DlnaProjMgr) DlnaApiBu.api().projMgr()).onStartResult(succ, msg);
        }
    };

    /** Stops the pre-biz: a result not yet given is not given. */
    public void cancel() {
        cancelled = true;
    }
}
