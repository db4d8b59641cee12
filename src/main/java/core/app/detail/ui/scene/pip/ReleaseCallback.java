package core.app.detail.ui.scene.pip;

import android.view.View;

import com.youku.newdetail.ui.scenes.pip.PIPView;

/**
 * Watches the small window's video view: when its size changes, the video is fitted to the
 * window's obstacles again (within the window's retry budget).
 */
public class ReleaseCallback implements View.OnLayoutChangeListener {

    public final PIPView pipView;

    public ReleaseCallback(PIPView pipView) {
        this.pipView = pipView;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // A move without a size change keeps the bounds already set.
        if (right - left == oldRight - oldLeft && bottom - top == oldBottom - oldTop) {
            return;
        }
        pipView.fitVideoToObstacles(v);
    }
}
