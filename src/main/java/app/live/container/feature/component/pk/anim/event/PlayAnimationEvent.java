package app.live.container.feature.component.pk.anim.event;

import com.youku.laifeng.lib.gift.showframe.frameAnimation.FrameAnimatorView;

import app.login.live.container.component.widget.gift.event.GiftAnimEvent;

/**
 * Asks the gift effect player to play the lottery box animation on the dialog's view: the same
 * request as a GiftAnimEvent, so the player that receives those receives these too.
 */
public class PlayAnimationEvent extends GiftAnimEvent {

    public PlayAnimationEvent(FrameAnimatorView view, String animId) {
        super(view, animId);
    }
}
