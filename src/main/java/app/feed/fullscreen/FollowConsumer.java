/*
 * Reacts to follow events for the full-screen overlay. When the event's follow state differs from
 * the state stored in the subscribe button's tag, it updates the item's follow data and the
 * button. It can also show a toast naming the uploader.
 */
package app.feed.fullscreen;

import app.feed.util2.FeedUtils;

import com.youku.arch.pom.item.property.FollowDTO;
import com.youku.arch.v2.pom.feed.property.UploaderDTO;
import com.youku.onefeed.widget.autoplay.FeedFullScreenPlayOverView;

import app.feed.player.util.FeedPlayerUtils;
import app.follow.event.FollowEvent;
import io.reactivex.functions.Consumer;

public class FollowConsumer implements Consumer {

    public final FeedFullScreenPlayOverView view;

    public FollowConsumer(FeedFullScreenPlayOverView view) {
        this.view = view;
    }

    @Override
    public void accept(Object convert) throws Exception {
        // The emitted object must be a FollowEvent, or the cast throws ClassCastException; a null
        // event, or one without data, is ignored.
        final FollowEvent event = (FollowEvent) convert;
        if (event != null && event.data != null) {
            boolean newValue = event.data.isFollow;
            FollowDTO followDTO = FeedUtils.getFollow(view.feedItemValue);
            boolean changed = false;
            // The tag must be a Boolean. With no button or no tag nothing changes; for example,
            // tag true with event false marks a change.
            if (this.view.subscribeView != null && this.view.subscribeView.getTag() != null && newValue != ((Boolean) this.view.subscribeView.getTag()).booleanValue()) {
                changed = true;
            }
            if (changed) {
                if (followDTO != null) {
                    followDTO.setFollow(newValue);
                }
                this.view.updateSubscribeState(newValue, false);
            }

            // The toast can show even when the state did not change, but only if the item has an
            // uploader.
            if (event.showToast) {
                FeedFullScreenPlayOverView overView = view;
                UploaderDTO uploaderDTO = FeedUtils.getUploader(overView.feedItemValue);
                if (uploaderDTO != null) {
                    FeedPlayerUtils.showFocusToast(overView.getContext(), event.data.success,
                            event.data.isFollow,
                            uploaderDTO.getName(), uploaderDTO.getIcon());
                }
            }
        }
    }
}
