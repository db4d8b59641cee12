package player.sports.fps.ui.fade;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;

/**
 * Frame of the sports frame-rate (fps) tip whose content fades in: the fade's eased value is also
 * applied to the content view's own alpha (AlphaInterpolator), so the content stays at the
 * reached opacity when the animation ends.
 */
public class FadeContainer extends FrameLayout {
    public static final long FADE_DURATION = 300L;

    /** The faded content: the first child, unless set otherwise. */
    public View contentView;

    public FadeContainer(Context context) {
        super(context);
    }

    public FadeContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        if (contentView == null && getChildCount() > 0) {
            contentView = getChildAt(0);
        }
    }

    /** Fades the content in with the standard ease (0.4, 0, 0.2, 1). */
    public void fadeIn() {
        if (contentView == null) {
            return;
        }
        contentView.setAlpha(0f);
        setVisibility(View.VISIBLE);
        Animation animation = new AlphaAnimation(1f, 1f);
        animation.setDuration(FADE_DURATION);
        animation.setInterpolator(new AlphaInterpolator(this, 0.4f, 0.0f, 0.2f, 1.0f));
        startAnimation(animation);
    }
}
