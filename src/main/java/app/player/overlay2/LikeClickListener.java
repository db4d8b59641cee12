package app.player.overlay2;

import android.view.View;

/**
 * A tap on the short-video like area of the full-screen top bar: the like view toggles the like.
 */
public class LikeClickListener implements View.OnClickListener {
    public final FullScreenPlayerTopView topView;

    public LikeClickListener(FullScreenPlayerTopView topView) {
        this.topView = topView;
    }

    @Override
    public void onClick(View v) {
        if (topView.shortVideoLikeView != null) {
            topView.shortVideoLikeView.onClick(topView.shortVideoLikeView);
        }
    }
}
