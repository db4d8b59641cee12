package app.core.social.follow;

import android.content.Context;

import app.core.social.follow.request.response.FollowResponse;
import app.follow.event.FollowEvent;
import app.social.follow.widget.FollowWidgetView;

import io.reactivex.functions.Consumer;

/**
 * The follow SDK as a small-video card drives it: the follow widget for one target, set up field by
 * field and then bound; each follow result reaches the callback as a {@link FollowResponse}.
 */
public class FollowController extends FollowWidgetView {

    /** The card's position in the feed, -1 when it is not reported. */
    public int position = -1;

    public FollowController(Context context) {
        super(context);
    }

    public void setTargetId(String targetId) {
        setFollowId(targetId);
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setFollowState(boolean followed) {
        setFollowed(followed);
    }

    /** Shows the follow button in the bound view, when one is bound and it is not shown yet. */
    public void bindData() {
        if (boundView != null && button == null) {
            attachTo(boundView);
        }
    }

    public void setCallback(final Consumer callback) {
        if (callback == null) {
            setConsumer(null);
            return;
        }
        setConsumer(new Consumer<FollowEvent>() {
            @Override
            public void accept(FollowEvent event) throws Exception {
                callback.accept(FollowResponse.from(event == null ? null : event.data));
            }
        });
    }
}
