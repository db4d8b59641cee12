package app.login.circle.listener;

import android.view.View;

import com.youku.socialcircle.widget.PostDetailHeaderView;

import app.core.follow.presenter.CardPresenter;

/**
 * Follow results of the post header's uploader: the post's follow state and the button follow
 * them (a followed uploader's button goes away, as setData shows it).
 */
public class FollowListener implements CardPresenter.FollowListener {
    public final PostDetailHeaderView header;

    public FollowListener(PostDetailHeaderView header) {
        this.header = header;
    }

    @Override
    public void onFollowChanged(String userId, boolean isFollow) {
        if (header.config == null || header.config.uploader == null || header.config.follow == null
                || userId == null || !userId.equals(header.config.uploader.id)) {
            return;
        }
        header.config.follow.isFollow = isFollow;
        PostDetailHeaderView.setFollowButtonState(header.followButton, isFollow);
        header.followButton.setVisibility(isFollow ? View.GONE : View.VISIBLE);
    }
}
