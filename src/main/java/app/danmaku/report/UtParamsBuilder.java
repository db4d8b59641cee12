package app.danmaku.report;

import java.util.Map;

import ad.track.UtTracker;
import app.danmaku.compose.DanmakuSession;
import app.danmaku.compose.DanmakuUtils;
import app.danmaku.util.ListUtils;

/**
 * The arguments every danmaku UT hit carries: the video and show ids, the user, the page the
 * player is on and the spm of the control, then the caller's own extra entries.
 */
public final class UtParamsBuilder {

    private UtParamsBuilder() {
    }

    /**
     * @param base entries to start from (may be null)
     * @param session the danmaku session of the video
     * @param spmD the control's name, the last part of the spm
     * @param portrait whether the in-page (portrait) player is shown
     * @param extend extra entries added last (may be null)
     */
    public static UtTracker.UtParams build(Map<String, String> base, DanmakuSession session, String spmD, boolean portrait, Map<?, ?> extend) {
        UtTracker.UtParams params = new UtTracker.UtParams();
        params.putAll(base);
        params.args.put("vid", session.getUploadTitle());
        params.args.put("aid", session.getProgramName());
        params.args.put("uid", DanmakuUtils.getCurrentUserId());
        params.args.put("spm", ListUtils.getSpm(session, spmD, portrait));
        params.args.put("from", session.from == null ? "" : session.from);
        params.putAll(extend);
        return params;
    }
}
