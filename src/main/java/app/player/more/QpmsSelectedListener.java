package app.player.more;

import com.youku.localplayer.plugin.more.FullScreenSettingSwitchView;

/**
 * The full-screen picture switch (qpms): on fills the screen (canvas mode 4, cropping), off fits
 * the video (mode 0); the change is applied and tracked.
 */
public class QpmsSelectedListener implements FullScreenSettingSwitchView.SwitchSelectedListener {
    public final MoreView moreView;

    public QpmsSelectedListener(MoreView moreView) {
        this.moreView = moreView;
    }

    @Override
    public void onSwitchSelected(boolean selected) {
        int mode = selected ? 4 : 0;
        if (moreView.presenter == null) {
            return;
        }
        MoreView.onCanvasModeClick(moreView, mode);
        moreView.presenter.trackPlayClick(mode);
    }
}
