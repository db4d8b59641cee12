package app.danmaku.touch.anim;

import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.youku.danmaku.engine.danmaku.model.BaseDanmaku;

/**
 * The tapped danmaku's text sliding into the panel: it shows the danmaku's text while it moves and
 * hides when it arrives, where the panel's own title takes over; presses are taken again then.
 */
public class TextAnimListener implements Animation.AnimationListener {
    public final AnimationHelper helper;
    public final TextView text;
    public final BaseDanmaku danmaku;

    public TextAnimListener(AnimationHelper helper, TextView text, BaseDanmaku danmaku) {
        this.helper = helper;
        this.text = text;
        this.danmaku = danmaku;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        text.setText(danmaku.text);
        text.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        text.setVisibility(View.GONE);
        helper.animating = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
