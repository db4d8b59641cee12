package app.danmaku.touch;

import android.text.TextUtils;

import com.youku.danmaku.data.dao.JoinCircleResult;
import com.youku.danmaku.engine.danmaku.model.BaseDanmaku;

import app.danmaku.request.ResultCallback;
import app.danmaku.style.TextStyle;

/**
 * Answer to the follow request of a circle named by a senior danmaku: on success the circle is
 * kept in the session's joined set (no second request for it), the danmaku is shown as done and
 * a tip names the circle; a failure shows the server's message.
 */
public class JoinCircleCallback implements ResultCallback<JoinCircleResult> {
    public final DanmakuTouchInterceptor controller;
    public final String circleId;
    public final String circleName;
    public final long extraId;

    public JoinCircleCallback(DanmakuTouchInterceptor controller, String circleId, String circleName, long extraId) {
        this.controller = controller;
        this.circleId = circleId;
        this.circleName = circleName;
        this.extraId = extraId;
    }

    @Override
    public void onSuccess(JoinCircleResult result) {
        if (!TextUtils.isEmpty(circleId)) {
            controller.session.joinedCircles.add(circleId);
        }
        final BaseDanmaku danmaku = controller.selectedDanmaku;
        if (danmaku != null && danmaku.mExtraStyle instanceof TextStyle
                && ((TextStyle) danmaku.mExtraStyle).extraId == extraId) {
            ((TextStyle) danmaku.mExtraStyle).markClicked(danmaku);
        }
        if (!TextUtils.isEmpty(circleName)) {
            controller.handler.post(new ToastRunnable(controller, "已加入" + circleName));
        }
    }

    @Override
    public void onFailure(int code, String msg) {
        if (!TextUtils.isEmpty(msg)) {
            controller.handler.post(new ToastRunnable(controller, msg));
        }
    }
}
