package app.video.comment.player.scroll.core.component;

import android.text.TextUtils;
import android.view.View;

import app.core.follow.presenter.CardPresenter;

import com.youku.arch.pom.item.property.FollowDTO;

/**
 * Hears the follow results of the host's card presenter: the follow state of the bound item's
 * uploader is updated and the follow icon shows only while the uploader is followed.
 */
public class HostReadyCallback implements CardPresenter.FollowListener {
    public final ScrollPausableHost host;

    public HostReadyCallback(ScrollPausableHost host) {
        this.host = host;
    }

    @Override
    public void onFollowChanged(String userId, boolean isFollow) {
        if (host.released.get() || host.feedItem == null) {
            return;
        }
        FollowDTO follow = host.feedItem.follow;
        if (follow == null || (!TextUtils.isEmpty(userId) && !TextUtils.equals(userId, follow.id))) {
            return;
        }
        follow.isFollow = isFollow;
        host.setFollowVisibility(isFollow ? View.VISIBLE : View.GONE);
    }
}
