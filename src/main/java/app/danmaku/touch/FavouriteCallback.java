package app.danmaku.touch;

import android.text.TextUtils;

import com.youku.danmaku.data.dao.FavouriteResult;
import com.youku.danmaku.engine.danmaku.model.BaseDanmaku;

import app.core.service.ServiceLocator;
import app.danmaku.host.TipsService;
import app.danmaku.request.ResultCallback;
import app.danmaku.style.TextStyle;

/**
 * Answer to the favourite request of a senior danmaku: on success the selected danmaku's action
 * is shown as done; a failure shows the server's message.
 */
public class FavouriteCallback implements ResultCallback<FavouriteResult> {
    public final DanmakuTouchInterceptor controller;

    public FavouriteCallback(DanmakuTouchInterceptor controller) {
        this.controller = controller;
    }

    @Override
    public void onSuccess(FavouriteResult result) {
        final BaseDanmaku danmaku = controller.selectedDanmaku;
        if (danmaku != null && danmaku.mExtraStyle instanceof TextStyle) {
            ((TextStyle) danmaku.mExtraStyle).markClicked(danmaku);
        }
    }

    @Override
    public void onFailure(int code, String msg) {
        if (!TextUtils.isEmpty(msg)) {
            controller.handler.post(new ToastRunnable(controller, msg));
        }
    }
}
