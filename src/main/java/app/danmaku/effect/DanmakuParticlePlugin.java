package app.danmaku.effect;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.danmaku.compose.DanmakuSession;
import app.danmaku.playback.PlayerControl;

import com.youku.danmaku.engine.danmaku.model.android.DanmakuContext;

/**
 * The layer over the danmaku where particle effects of special danmaku play. It follows the
 * visibility setting of special ("magic") danmaku, and drops running effects on seek and reset.
 */
public class DanmakuParticlePlugin implements PlayerControl, DanmakuContext.ConfigChangeListener {
    public final Activity activity;
    public final ViewGroup container;
    public final DanmakuSession session;
    public final DanmakuContext danmakuContext;
    public final FrameLayout particleLayer;
    private boolean magicVisible = true;

    public DanmakuParticlePlugin(Activity activity, ViewGroup container, DanmakuSession session, DanmakuContext danmakuContext) {
        this.activity = activity;
        this.container = container;
        this.session = session;
        this.danmakuContext = danmakuContext;
        particleLayer = new FrameLayout(activity);
        particleLayer.setClickable(false);
        container.addView(particleLayer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public boolean onDanmakuConfigChanged(DanmakuContext context, DanmakuContext.DanmakuConfigTag tag, Object... values) {
        if (tag == DanmakuContext.DanmakuConfigTag.MAGIC_DANMAKU_VISIBILIY && values != null && values.length > 0
                && values[0] instanceof Boolean) {
            magicVisible = (Boolean) values[0];
            particleLayer.setVisibility(magicVisible ? android.view.View.VISIBLE : android.view.View.GONE);
            return true;
        }
        return false;
    }

    @Override
    public void prepare() {
        particleLayer.setVisibility(magicVisible ? android.view.View.VISIBLE : android.view.View.GONE);
    }

    @Override
    public void reset() {
        particleLayer.removeAllViews();
    }

    @Override
    public void release() {
        particleLayer.removeAllViews();
        container.removeView(particleLayer);
    }

    @Override
    public void resume() {
        particleLayer.setVisibility(magicVisible ? android.view.View.VISIBLE : android.view.View.GONE);
    }

    @Override
    public void pause() {
        // Effects are one-shot animations; they finish on their own while paused.
    }

    @Override
    public void seekTo(int milliseconds) {
        // Effects of the old position no longer match the picture.
        particleLayer.removeAllViews();
    }
}
