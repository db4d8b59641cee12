package app.modules.detail.view.widget;

import android.view.View;

import com.youku.newdetail.ui.view.DetailFuncFollowUpView;

/**
 * Keeps a bottom bar follow-up view in step with its uploader's follow state: a followed uploader
 * hides the view's "follow" label.
 */
public class FollowStateHandler implements DetailFuncFollowUpView.FollowStateListener {
    public final DetailFuncFollowUpView followUpView;

    public FollowStateHandler(DetailFuncFollowUpView followUpView) {
        this.followUpView = followUpView;
    }

    /** The follow state changed from oldFollow to isFollow. */
    public void onFollowStateChanged(boolean isFollow, boolean oldFollow) {
        if (followUpView == null) {
            return;
        }
        followUpView.isFollowed = isFollow;
        if (followUpView.addedText != null) {
            followUpView.addedText.setVisibility(isFollow ? View.GONE : View.VISIBLE);
        }
    }
}
