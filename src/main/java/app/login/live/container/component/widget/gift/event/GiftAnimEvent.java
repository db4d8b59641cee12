package app.login.live.container.component.widget.gift.event;

import com.youku.laifeng.lib.gift.showframe.frameAnimation.FrameAnimatorView;

/**
 * Asks the gift effect player to play an effect: animId names the effect, view is the frame
 * animation view it plays on (null for an effect without a view of its own).
 */
public class GiftAnimEvent {
    public FrameAnimatorView view;
    public String animId;

    public GiftAnimEvent(FrameAnimatorView view, String animId) {
        this.view = view;
        this.animId = animId;
    }
}
