package app.danmaku.touch.anim;

import android.view.View;
import android.view.animation.Animation;

import app.danmaku.touch.AvatarEditCallback;

import com.youku.danmaku.interact.plugin.interact.VoteUpDownPanel;

/**
 * The panel fading in: it is shown without its title while the danmaku's text slides in, then
 * shows the title and tells the interceptor the panel is up.
 */
public class PanelAnimListener implements Animation.AnimationListener {
    public final AnimationHelper helper;
    public final VoteUpDownPanel panel;
    public final AvatarEditCallback callback;

    public PanelAnimListener(AnimationHelper helper, VoteUpDownPanel panel, AvatarEditCallback callback) {
        this.helper = helper;
        this.panel = panel;
        this.callback = callback;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        panel.setVisibility(View.VISIBLE);
        panel.setTextInvisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        panel.setTextInvisibility(View.VISIBLE);
        if (callback != null) {
            callback.onPanelShown();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
