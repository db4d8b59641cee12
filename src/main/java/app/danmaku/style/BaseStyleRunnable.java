package app.danmaku.style;

import com.youku.danmaku.engine.danmaku.model.BaseDanmaku;

import app.danmaku.view.DanmakuView2;

/**
 * Posted 1500 ms after a tap on a danmaku (a like or a follow): the click animation is over, so
 * it is turned off and the danmaku is redrawn in the view it is shown in.
 */
public class BaseStyleRunnable implements Runnable {
    public final BaseStyle style;
    public final BaseDanmaku danmaku;

    public BaseStyleRunnable(BaseStyle style, BaseDanmaku danmaku) {
        this.style = style;
        this.danmaku = danmaku;
    }

    @Override
    public void run() {
        danmaku.isShowClickAnm = false;
        final DanmakuView2 view = style.viewRef != null ? style.viewRef.get() : null;
        if (view != null) {
            view.updateDanmaku(danmaku, true, 3);
        }
    }
}
