package app.core.live.feature.pk.bar.event.bus;

import com.youku.laifeng.lib.gift.showframe.frameAnimation.FrameAnimatorView;

import app.login.live.container.component.widget.gift.event.GiftAnimEvent;

/**
 * A PK bar effect to play (smoke bomb, treasure box, result): the same request as a
 * GiftAnimEvent, so the gift effect player that receives those receives these too.
 */
public class PkEvent extends GiftAnimEvent {

    public PkEvent(FrameAnimatorView view, String animId) {
        super(view, animId);
    }
}
