package app.danmaku.data.params;

import com.youku.danmaku.data.domain.BaseRequestRO;

import app.danmaku.compose.DanmakuSession;
import app.danmaku.compose.DanmakuUtils;

/** Builds the common body of the danmaku module's server calls. */
public final class MtopParams {

    private MtopParams() {
    }

    /** The session's video and programme, the signed-in user and the time. */
    public static BaseRequestRO buildRequest(DanmakuSession session) {
        BaseRequestRO request = new BaseRequestRO();
        if (session != null) {
            request.vid = session.getUploadTitle();
            request.aid = session.getProgramName();
        }
        request.uid = DanmakuUtils.getCurrentUserId();
        request.ctime = System.currentTimeMillis();
        return request;
    }
}
