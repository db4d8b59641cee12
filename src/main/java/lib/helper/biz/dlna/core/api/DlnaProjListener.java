package lib.helper.biz.dlna.core.api;

import com.yunos.tvhelper.youku.dlna.api.DlnaPublic;

/**
 * Hears a cast (projection) to a TV: the request starts and gets its result, the cast succeeds,
 * a player attribute (volume, progress ...) changes, and the cast ends.
 */
public interface DlnaProjListener {
    void onProjReqStart();

    /** 0 when the TV accepted the request, else an error code. */
    void onProjReqResult(int result);

    void onProjSucc(DlnaPublic.DlnaProjSuccReason reason, DlnaPublic.DlnaProjSuccMode mode);

    void onUpdatePlayerAttr(DlnaPublic.DlnaPlayerAttr attr);

    void onProjExit(DlnaPublic.DlnaProjExitReason reason);
}
