package app.danmaku.view;

import com.youku.danmaku.engine.danmaku.model.BaseDanmaku;
import com.youku.danmaku.engine.danmaku.model.android.DanmakuContext;

import java.util.List;

import app.danmaku.data.DanmakuDataEngine;
import app.danmaku.model.DanmakuParser;
import app.danmaku.model.VisibleDanmakuList;

/** A view that shows danmaku: what the engine's plugins and panels ask of it. */
public interface DanmakuView2 {

    /** Told of taps on the view: on danmaku, or on empty space. */
    interface OnDanmakuClickListener {
        boolean onDanmakuClick(VisibleDanmakuList danmakus);

        boolean onViewClick(DanmakuView2 view);
    }

    void prepare(DanmakuParser parser, DanmakuContext config);

    /** Binds the interaction's session and config to the view (after the engine was prepared). */
    void setup(app.danmaku.interact.InteractParams params, DanmakuContext config);

    boolean isPrepared();

    boolean isReady();

    void start();

    void stop();

    void pause();

    void resume();

    void show();

    void hide();

    void release();

    boolean isPaused();

    boolean isStopped();

    boolean isVisible();

    /** The Android view the danmaku are drawn in (the implementation itself when it is a view), or null. */
    default android.view.View getView() {
        return this instanceof android.view.View ? (android.view.View) this : null;
    }

    boolean isBusy();

    boolean addDanmaku(BaseDanmaku danmaku);

    boolean addDanmakus(List<BaseDanmaku> list);

    void hideDanmaku(BaseDanmaku danmaku, boolean animated);

    void updateDanmaku(BaseDanmaku danmaku, boolean animated, int flag);

    void removeAllDanmakus();

    void clearDanmakus();

    void clear();

    VisibleDanmakuList getCurrentVisibleDanmakus();

    VisibleDanmakuList getDanmakusAt(float x, float y);

    DanmakuDataEngine getDanmakuDataEngine();

    long getCurrentTime();

    long getPlayPosition();

    /** 1 shown, 0 hidden, -1 not started. */
    int getDrawHandlerVisible();

    float getAlpha();

    void updateAlpha(float alpha);

    void updateSpeed(float speed);

    boolean isBarrageEnabled();

    void setBarrageEnabled(boolean enabled);

    void setAutoShow(boolean autoShow);

    OnDanmakuClickListener getOnDanmakuClickListener();

    void setOnDanmakuClickListener(OnDanmakuClickListener listener);
}
