package app.player.more;

import app.core.localplayer.plugin.more.AvatarPresenter;

/** The more panel's listener of its canvas (picture size) row. */
public class CanvasScaleClickListener extends AvatarPresenter {

    public CanvasScaleClickListener(MoreView moreView) {
        super(moreView);
    }
}
