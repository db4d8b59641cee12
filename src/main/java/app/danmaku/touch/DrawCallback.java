package app.danmaku.touch;

import android.text.TextUtils;

import com.youku.danmaku.engine.danmaku.model.BaseDanmaku;

import org.json.JSONObject;

import app.danmaku.request.AwardCallback;
import app.danmaku.style.TextStyle;

/**
 * Answer to the prize draw of a draw danmaku: on success the selected danmaku is marked drawn
 * (no second draw) and the draw's title and subtitle are shown; a failure shows the server's
 * message. Tips go through the interceptor's main-thread handler.
 */
public class DrawCallback implements AwardCallback {
    public final DanmakuTouchInterceptor controller;

    public DrawCallback(DanmakuTouchInterceptor controller) {
        this.controller = controller;
    }

    @Override
    public void onSuccess(JSONObject data) {
        final BaseDanmaku danmaku = controller.selectedDanmaku;
        if (danmaku != null && danmaku.mExtraStyle instanceof TextStyle) {
            final TextStyle style = (TextStyle) danmaku.mExtraStyle;
            style.drawn = true;
            // The answer may come on a network thread; the redraw is done on the main thread.
            controller.handler.post(new Runnable() {
                @Override
                public void run() {
                    style.markClicked(danmaku);
                }
            });
        }
        final String title = data != null ? data.optString("drawTitle") : "";
        final String subtitle = data != null ? data.optString("drawSubtitle") : "";
        final String tip = TextUtils.isEmpty(subtitle) ? title : title + " " + subtitle;
        if (!TextUtils.isEmpty(tip.trim())) {
            controller.handler.post(new ToastRunnable(controller, tip.trim()));
        }
    }

    @Override
    public void onFailure(int code, String message) {
        if (!TextUtils.isEmpty(message)) {
            controller.handler.post(new ToastRunnable(controller, message));
        }
    }
}
