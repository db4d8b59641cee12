package app.video.player.plugin.tips;

import android.view.View;
import android.widget.FrameLayout;

/**
 * A tips holder over a container view of the player: the tips views are added to the container,
 * which shows when a tip comes.
 */
public class TipsHolderView implements TipsHolder {
    public final FrameLayout containerView;

    public TipsHolderView(FrameLayout containerView) {
        this.containerView = containerView;
    }

    @Override
    public void show() {
        if (containerView != null) {
            containerView.setVisibility(View.VISIBLE);
        }
    }
}
