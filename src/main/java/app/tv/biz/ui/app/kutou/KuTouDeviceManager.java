package app.tv.biz.ui.app.kutou;

import com.youku.multiscreen.Client;
import com.yunos.tvhelper.youku.dlna.api.DlnaPublic;
import com.yunos.tvhelper.youku.dlna.biz.proj.DlnaProjMgr;

import app.cast.state.AppConfig;

/**
 * Keeps the device of the one-tap (KuTou) cast. Disconnecting ends a running projection, forgets
 * the device and leaves KuTou mode.
 */
public class KuTouDeviceManager {
    private static final KuTouDeviceManager INSTANCE = new KuTouDeviceManager();

    /** The device the one-tap cast goes to; null when none is connected. */
    public volatile Client curDev;

    public static KuTouDeviceManager getInstance() {
        return INSTANCE;
    }

    public void disconnect() {
        if (DlnaProjMgr.hasInstance() && DlnaProjMgr.getInstance().stat != DlnaPublic.DlnaProjStat.IDLE) {
            DlnaProjMgr.getInstance().stopProj();
        }
        curDev = null;
        AppConfig.getInstance().kuTou = false;
    }
}
