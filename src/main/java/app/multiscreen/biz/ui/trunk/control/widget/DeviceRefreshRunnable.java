package app.multiscreen.biz.ui.trunk.control.widget;

import com.yunos.tvhelper.ui.trunk.control.view.ControlPanelDeviceView;
import com.yunos.tvhelper.youku.dlna.api.DlnaApiBu;
import com.yunos.tvhelper.youku.dlna.api.DlnaPublic;
import com.yunos.tvhelper.youku.dlna.biz.proj.DlnaProjMgr;

import multiscreen.init.MultiscreenEntry;

/**
 * Shows again, in the panel's header, the device of the projection and whether it is connected:
 * the current request's device while projecting, else the last request's one.
 */
public class DeviceRefreshRunnable implements Runnable {
    public final ControlPanelDeviceView deviceView;

    public DeviceRefreshRunnable(ControlPanelDeviceView deviceView) {
        this.deviceView = deviceView;
    }

    @Override
    public void run() {
        if (!MultiscreenEntry.initialized || deviceView.devNameView == null) {
            return;
        }
        DlnaProjMgr mgr = (DlnaProjMgr) DlnaApiBu.instance().projMgr();
        boolean idle = mgr.stat == DlnaPublic.DlnaProjStat.IDLE;
        DlnaPublic.DlnaProjReq req = idle ? mgr.prevReq : mgr.getCurReq();
        deviceView.updateStatusIcon(!idle);
        if (req != null && req.mDev != null) {
            deviceView.devNameView.setText(req.mDev.getName());
        }
    }
}
