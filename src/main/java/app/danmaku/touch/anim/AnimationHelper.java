package app.danmaku.touch.anim;

import android.content.Context;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.youku.danmaku.engine.danmaku.model.BaseDanmaku;

import app.danmaku.settings.DanmakuSettings;

/**
 * Places and animates the interaction panel of a tapped danmaku: the danmaku's text slides to its
 * place in the panel while the panel fades in around it. Sizes are px.
 */
public class AnimationHelper {
    /** Space above and below the text inside the panel. */
    public final int paddingTop;
    public final int paddingBottom;
    /** The panel's top is this far above the text's top (its top padding) ... */
    public final int marginTop;
    /** ... plus this extra shift up. */
    public final int topOffset;
    /** Added to the free width before the panel is centred. */
    public final int horizontalOffset;
    /** The panel's fade-in; the text's slide is made for each tap. */
    public final Animation panelAnimation;
    public TranslateAnimation textAnimation;
    /** The slide runs: presses are swallowed until the panel is dismissed. */
    public boolean animating;

    public AnimationHelper(Context context) {
        final float density = context.getResources().getDisplayMetrics().density;
        this.paddingTop = (int) (4.0f * density);
        this.paddingBottom = (int) (4.0f * density);
        this.marginTop = this.paddingTop;
        this.topOffset = 0;
        this.horizontalOffset = 0;
        this.panelAnimation = new AlphaAnimation(0.0f, 1.0f);
        this.panelAnimation.setDuration(400L);
        this.panelAnimation.setFillAfter(false);
    }

    /** Height of the panel's text line: the configured title height in landscape, 24dp in portrait (as the panel's title). */
    public int getTextHeight(boolean landscape, float density) {
        return (int) (landscape ? DanmakuSettings.SettingsHolder.values.getTitleHeight() : 24.0f * density);
    }

    /** Top of the text line laid over the danmaku, centred on the danmaku's own height when it is measured. */
    public int getDanmakuTop(BaseDanmaku danmaku, boolean landscape, float density) {
        final float top = danmaku.getTop();
        if (danmaku.paintHeight < 0) {
            return (int) top;
        }
        return (int) (top + (danmaku.paintHeight - getTextHeight(landscape, density)) / 2.0f);
    }
}
