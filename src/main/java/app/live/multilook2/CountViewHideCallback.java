package app.live.multilook2;

import android.view.View;

import app.player.helpers.AnimationEndCallback;

/**
 * Ends the like count's slide-out: the count view is hidden once it has slid away.
 */
public class CountViewHideCallback implements AnimationEndCallback {
    public final LikeWidget widget;

    public CountViewHideCallback(LikeWidget widget) {
        this.widget = widget;
    }

    @Override
    public void onAnimationEnd() {
        if (widget.likeCountView != null) {
            widget.likeCountView.setVisibility(View.GONE);
        }
    }
}
