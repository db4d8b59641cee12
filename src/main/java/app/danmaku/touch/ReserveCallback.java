package app.danmaku.touch;

import android.text.TextUtils;

import com.hihonor.youku.video.R;
import com.youku.danmaku.data.dao.RerserverResult;
import com.youku.danmaku.engine.danmaku.model.BaseDanmaku;

import app.danmaku.request.ResultCallback;
import app.danmaku.style.TextStyle;

/**
 * Answer to the reservation request of a senior danmaku (extraId: its id in the business): on
 * success the danmaku is shown as reserved and a tip confirms it; a failure shows the server's
 * message.
 */
public class ReserveCallback implements ResultCallback<RerserverResult> {
    public final DanmakuTouchInterceptor controller;
    public final long extraId;

    public ReserveCallback(DanmakuTouchInterceptor controller, long extraId) {
        this.controller = controller;
        this.extraId = extraId;
    }

    @Override
    public void onSuccess(RerserverResult result) {
        final BaseDanmaku danmaku = controller.selectedDanmaku;
        if (danmaku != null && danmaku.mExtraStyle instanceof TextStyle
                && ((TextStyle) danmaku.mExtraStyle).extraId == extraId) {
            ((TextStyle) danmaku.mExtraStyle).markClicked(danmaku);
        }
        controller.handler.post(new ToastRunnable(controller,
                controller.context.getString(R.string.reservation_success)));
    }

    @Override
    public void onFailure(int code, String msg) {
        if (!TextUtils.isEmpty(msg)) {
            controller.handler.post(new ToastRunnable(controller, msg));
        }
    }
}
