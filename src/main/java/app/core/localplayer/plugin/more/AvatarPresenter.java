package app.core.localplayer.plugin.more;

import app.player.more.MoreView;

import com.youku.localplayer.plugin.more.FullScreenSettingBarView;

/**
 * The listener the canvas (picture size) row reports to: it gives the row the more panel whose
 * canvas mode a tap changes (MoreView.onCanvasModeClick).
 */
public class AvatarPresenter implements FullScreenSettingBarView.OnCanvasScaleClickListener {
    public final MoreView moreView;

    public AvatarPresenter(MoreView moreView) {
        this.moreView = moreView;
    }
}
