package app.core.social.dynamic.components.feed.comment.area;

import app.core.relation.follow.EventBus2;
import app.core.relation.follow.widget.result.FollowEvent;

import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.social.dynamic.components.feed.comment.area.CommentAreaPresenter;

/**
 * Hears the comment area's follow widget: a follow result that went through sets the follow state
 * of the comment's author in the item and on the follow button.
 */
public class FollowWidgetListener implements EventBus2.EventListener {
    public final CommentAreaPresenter presenter;

    public FollowWidgetListener(CommentAreaPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFollowEvent(FollowEvent event) {
        if (event == null || !event.success || !(event.data instanceof FollowEvent.FollowEventData)) {
            return;
        }
        boolean state = ((FollowEvent.FollowEventData) event.data).followState;
        FeedItemValue item = presenter.mModel != null ? presenter.mModel.getFeedItem() : null;
        if (item != null && item.follow != null) {
            item.follow.isFollow = state;
        }
        if (presenter.mView != null) {
            presenter.mView.setFollowState(state);
        }
    }
}
