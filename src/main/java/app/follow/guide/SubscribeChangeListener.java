/*
 * Handles a follow-state change from the subscribe service for the guide view. It clears the
 * owner's following flag, stores the new state in disabled and, when an owner uid exists, copies
 * that state into the follow data and the page's subscribe reporter. On a successful result it
 * swaps the button icon and removes the button's click listener. For a user click it also updates
 * the plugin's followed flag, passes the result and uploader to the helper, calls finishTasks and
 * tracks the click. A click that followed dismisses the view after 300 ms.
 */
package app.follow.guide;

import android.app.Activity;
import android.text.TextUtils;

import com.hihonor.youku.video.R;
import com.youku.onepage.service.subscribe.SubscribeResultInfo;
import com.youku.onepage.service.subscribe.SubscribeService;

import app.core.debug.api.config.DebugConfig;
import app.common.helpers.MiscUtils;
import app.module.service.detail.info.FollowData;
import app.core.service.lookup.TLogReporter;

import java.util.HashMap;

public class SubscribeChangeListener extends SubscribeService.SubscribeCallback {
    public final FollowGuideView owner;

    public SubscribeChangeListener(FollowGuideView owner) {
        this.owner = owner;
    }

    @Override
    public void onSubscribeChanged(SubscribeResultInfo.SubscribeChangeInfo result) {
        if (DebugConfig.isDebug()) {
            MiscUtils.logWithTag(
                    MiscUtils.newBuilder("changeSubscribeStatusSuccess: isFollow = ")
                            .append(result.isFollow)
                            .append(",isTriggerFromClick = ")
                            .append(result.isTriggerFromClick)
                            .append(",s = "),
                    result.resultMsg,
                    "FollowGuideView");
        }
        owner.following = false;
        // disabled holds the follow state, true once followed, and it also drives the follow
        // data's checked flag.
        owner.disabled = result.isFollow;
        final FollowData followData = owner.followData;
        if (followData != null && !TextUtils.isEmpty(followData
                .getOwnerUid())) {
            owner.followData.setChecked(owner.disabled);
            // mContext is cast to Activity, so the view must have been created with an Activity
            // context.
            TLogReporter.getSubscribeReporter((Activity) owner.mContext)
                    .updateSubcribeState(owner.followData
                                    .getOwnerUid(),
                            owner.disabled);
        }
        if (result.result) {
            owner.followButton.setImageResource(result.isFollow ? R.drawable
                    .full_follow_guide_followed_icon : R.drawable
                    .full_follow_guide_follow_icon);
            // Removing the listener stops repeat taps after a result; SubscribeResultListener
            // attaches a new one when a sync reports the uploader as unfollowed.
            owner.followButton.setOnClickListener(null);
            if (result.isTriggerFromClick) {
                FollowGuideView.FollowGuideListener listener = owner.listener;
                if (listener != null) {
                    FollowData clickedData = owner.followData;
                    boolean isFollow = result.isFollow;
                    // Assumes the listener is the FollowGuidePlugin and reaches its guide view and
                    // helper through it.
                    FollowGuidePlugin plugin = (FollowGuidePlugin) listener;
                    plugin.mFollowed = isFollow;
                    FollowGuideView guideView = plugin.guideView;
                    if (guideView != null) {
                        FollowGuideHelper helper = guideView.accessibilityHelper;
                        if (helper != null) {
                            String ownerUid = clickedData.getOwnerUid();
                            // The helper receives the follow result and the uploader id before
                            // finishTasks tracks the click and possibly requests task completion.
                            helper.visible = isFollow;
                            helper.upId = ownerUid;
                            plugin.guideView.accessibilityHelper.finishTasks();
                        }
                    }
                    HashMap<String, String> params = plugin.buildTrackParams(clickedData.getFollowBtnSpm(),
                            clickedData.getFollowBtnScm(), clickedData.getOwnerUid(), clickedData.getFollowBtnTrackInfo(),
                            clickedData.getUserName(), clickedData.getOwnerUid());
                    // ifsuccessful is "1" for a follow and "0" for an unfollow.
                    if (isFollow) {
                        params.put("ifsuccessful", "1");
                    } else {
                        params.put("ifsuccessful", "0");
                    }
                    plugin.trackClick("a2h17_pugvpage_fullplayer_followinduct", params);
                }
            }
            if (result.isTriggerFromClick && result.isFollow) {
                // The 300 ms delay keeps the followed icon set above on screen briefly before
                // dismiss.
                owner.rootView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        owner.dismiss();
                    }
                }, 300L);
            } else {
                owner.following = false;
            }
        }
    }
}
