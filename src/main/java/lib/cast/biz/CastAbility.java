package lib.cast.biz;

import com.youku.multiscreen.Client;
import com.yunos.tvhelper.youku.dlna.api.DlnaApiBu;
import com.yunos.tvhelper.youku.dlna.api.DlnaPublic;
import com.yunos.tvhelper.youku.dlna.biz.proj.DlnaProjMgr;

import youku.player.util.PlayerUtils;

/**
 * What the device being cast to can do beyond playing: speed change and danmaku are offered by
 * the official receiver app and partner devices only. getInstance() reads them for the current
 * projection's device (none while idle).
 */
public class CastAbility {
    private static final CastAbility instance = new CastAbility();

    public boolean supportSpeed;
    public boolean supportDanmaku;

    public static CastAbility getInstance() {
        instance.refresh();
        return instance;
    }

    private void refresh() {
        Client dev = null;
        if (DlnaProjMgr.hasInstance()) {
            DlnaProjMgr mgr = DlnaApiBu.api().projMgr();
            if (mgr.stat != DlnaPublic.DlnaProjStat.IDLE) {
                dev = mgr.getCurReq().mDev;
            }
        }
        boolean official = dev != null && (PlayerUtils.isYunosClient(dev) || dev.isCooperateDev());
        supportSpeed = official;
        supportDanmaku = official;
    }
}
