package lib.core.social.badge;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.TextView;

/**
 * The follow-badge sequence of a square tab: title and count shrink away, the follow icon pops in
 * and shakes, then shrinks away again and the title and count come back. The tab view builds the
 * animator sets; the listeners chain them (TitleHide -> IconShow -> IconHide -> TitleShow).
 * animating turns false when the sequence ends or the tab is selected; the listeners then stop.
 */
public class BadgeAnimator {
    public TextView countView;
    public View iconView;
    public TextView titleView;
    public boolean animating;

    public AnimatorSet countShowSet;
    public AnimatorSet titleShowSet;
    public AnimatorSet countHideSet;
    public AnimatorSet iconHideSet;
    public ObjectAnimator iconShakeAnimator;
    public AnimatorSet countReshowSet;
    public AnimatorSet iconShowSet;
}
