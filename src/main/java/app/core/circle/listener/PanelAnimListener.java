package app.core.circle.listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.youku.socialcircle.fragment.CircleContentFragment;

/**
 * End of the join panel's slide: a panel that slid out takes its target visibility (GONE) only
 * now, so the slide could be seen; a shown panel was made visible before the slide.
 */
public class PanelAnimListener extends AnimatorListenerAdapter {
    public final CircleContentFragment fragment;
    public final boolean show;
    public final int visibility;

    public PanelAnimListener(CircleContentFragment fragment, boolean show, int visibility) {
        this.fragment = fragment;
        this.show = show;
        this.visibility = visibility;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!show && fragment.addCircleBottomPanel != null) {
            fragment.addCircleBottomPanel.setVisibility(visibility);
        }
    }
}
