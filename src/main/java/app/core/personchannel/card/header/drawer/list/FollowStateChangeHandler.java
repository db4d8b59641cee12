package app.core.personchannel.card.header.drawer.list;

import com.youku.personchannel.card.header.drawer.view.RecommendFollowView;

/**
 * Hears a recommended account's follow state change (set with
 * RecommendFollowView.setOnFollowStateChange): called when the follow SDK reports a state other
 * than the one the button shows.
 */
public interface FollowStateChangeHandler extends RecommendFollowView.OnFollowStateChangeListener {
    void onFollowStateChange(boolean isFollow);
}
