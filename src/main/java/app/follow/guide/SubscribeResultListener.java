/*
 * Applies a subscription state reported by the subscribe service to the guide view. disabled is
 * updated for any non-null result. The rest runs only when no follow toggle is pending and the
 * result is not the first follow trigger. In that case the follow data and subscribe reporter are
 * updated, any button animation is cleared, the icon is set to followed or not followed, and the
 * plugin's followed flag is updated. When a sync reports the uploader as unfollowed, the button
 * gets a click listener again that toggles follow.
 */
package app.follow.guide;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.hihonor.youku.video.R;
import com.youku.onepage.service.subscribe.SubscribeResultInfo;
import com.youku.onepage.service.subscribe.SubscribeService;

import app.core.debug.api.config.DebugConfig;
import app.common.helpers.MiscUtils;
import app.module.service.detail.info.FollowData;
import app.core.service.lookup.TLogReporter;

public class SubscribeResultListener extends SubscribeService.SubscribeCallback {
    public final FollowGuideView owner;

    public SubscribeResultListener(FollowGuideView owner) {
        this.owner = owner;
    }

    @Override
    public void onSubscribeResult(SubscribeResultInfo result) {
        if (result == null) {
            return;
        }
        owner.disabled = result.isFollow;
        // Skipped while owner.following is set; SubscribeChangeListener clears that flag when it
        // handles a change.
        if (!owner.following
                && !result.isFirstTimeTriggerFollow()) {
            final FollowData followData = owner
                    .followData;
            if (followData != null
                    && !TextUtils
                    .isEmpty(followData
                            .getOwnerUid())) {
                owner.followData.setChecked(
                        owner.disabled);
                TLogReporter
                        .getSubscribeReporter(
                                (Activity) owner.mContext)
                        .updateSubcribeState(
                                owner.followData
                                        .getOwnerUid(),
                                owner.disabled);
            }
            if (DebugConfig.isDebug()) {
                MiscUtils.logFlag(
                        MiscUtils.newBuilder("isChangedFromClick = ")
                                .append(result.isChangedFromClick())
                                .append(" isFollow = "),
                        result.isFollow,
                        "FollowGuideView");
            }
            // Stops any running button animation before the icon is replaced.
            owner.followButton.clearAnimation();
            owner.followButton
                    .setImageResource(result.isFollow
                            ? R.drawable
                            .full_follow_guide_followed_icon
                            : R.drawable
                                    .full_follow_guide_follow_icon);
            // As in the other listeners, a non-null listener is cast to FollowGuidePlugin.
            FollowGuideView.FollowGuideListener listener = owner.listener;
            if (listener != null) {
                ((FollowGuidePlugin) listener).mFollowed = result.isFollow;
            }
            // 关注状态有变化时， 再重现按钮控件
            if (result.isChangedFromSync()
                    && !result.isFollow) {
                // Makes the button clickable again after SubscribeChangeListener removed its
                // listener; the new listener reads owner.followData at click time, not now.
                if (owner.followData != null
                        && owner.followButton != null) {
                    owner.followButton
                            .setOnClickListener(
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(
                                                View v) {
                                            FollowGuideView.toggleFollow(owner,
                                                    owner.followData);
                                        }
                                    });
                }
            }
        }
    }
}
