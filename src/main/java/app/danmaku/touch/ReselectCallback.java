package app.danmaku.touch;

import android.view.MotionEvent;

import com.youku.danmaku.engine.danmaku.model.BaseDanmaku;

/**
 * Opens the panel for a newly tapped danmaku once the panel of the one selected before it has been
 * dismissed.
 */
public class ReselectCallback implements DanmakuTouchInterceptor.DismissCallback {
    public final DanmakuTouchInterceptor controller;
    public final BaseDanmaku danmaku;
    public final MotionEvent event;

    public ReselectCallback(DanmakuTouchInterceptor controller, BaseDanmaku danmaku, MotionEvent event) {
        this.controller = controller;
        this.danmaku = danmaku;
        this.event = event;
    }

    @Override
    public void onDismissed() {
        controller.onDanmakuClick(danmaku, event);
    }
}
