package app.login.lib.gift.show.frame.sender;

import com.youku.laifeng.lib.gift.showframe.frameAnimation.FrameAnimatorView;

import app.login.live.container.component.widget.gift.event.GiftAnimEvent;
import bus.event.core.EventBus2;

/**
 * Plays a gift's frame animation on a view by asking the gift effect player for it (a
 * GiftAnimEvent on the bus); the view's listener hears when it starts and ends.
 */
public class GiftSender {

    public void playGift(FrameAnimatorView view, String giftId) {
        if (view == null || giftId == null) {
            return;
        }
        EventBus2.getDefault().post(new GiftAnimEvent(view, giftId));
    }
}
