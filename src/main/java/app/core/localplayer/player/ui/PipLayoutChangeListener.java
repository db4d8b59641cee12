package app.core.localplayer.player.ui;

import android.view.View;

import com.youku.localplayer.mvp.view.YkLocalPIPView;

/**
 * Watches the local player's video view in the small window: when its size changes, the video is
 * centered in the window's obstacles again.
 */
public class PipLayoutChangeListener implements View.OnLayoutChangeListener {

    public final YkLocalPIPView pipView;

    public PipLayoutChangeListener(YkLocalPIPView pipView) {
        this.pipView = pipView;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // A move without a size change keeps the bounds already set.
        if (right - left == oldRight - oldLeft && bottom - top == oldBottom - oldTop) {
            return;
        }
        pipView.centerViewInObstacles(v);
    }
}
