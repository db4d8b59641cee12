package app.core.dlna.model;

import com.yunos.tvhelper.youku.dlna.api.DlnaApiBu;
import com.yunos.tvhelper.youku.dlna.api.DlnaPublic;
import com.yunos.tvhelper.youku.dlna.biz.proj.DlnaProjMgr;

/** The TV projection's state as pages need it. */
public final class DlnaUtils {
    public static final DlnaUtils INSTANCE = new DlnaUtils();

    private DlnaUtils() {
    }

    /** A projection to a TV is running (the projection manager is not idle). */
    public boolean isConnected() {
        return ((DlnaProjMgr) DlnaApiBu.instance().projApi()).stat != DlnaPublic.DlnaProjStat.IDLE;
    }
}
