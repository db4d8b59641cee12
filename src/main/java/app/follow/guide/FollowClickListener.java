/*
 * Click handler that passes a tap to FollowGuideView.toggleFollow, using the owning view and the
 * follow data given to the constructor.
 */
package app.follow.guide;

import android.view.View;

import app.module.service.detail.info.FollowData;

public class FollowClickListener implements View.OnClickListener {
    public final FollowGuideView owner;
    public final FollowData followData;

    public FollowClickListener(FollowGuideView owner, FollowData followData) {
        this.owner = owner;
        this.followData = followData;
    }

    @Override
    public void onClick(View v) {
        FollowGuideView.toggleFollow(owner, followData);
    }
}
