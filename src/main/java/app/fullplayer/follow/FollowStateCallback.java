/*
 * Receives the result of a follow-status change started by FullFollowAndLikeView.handleFollowClick
 * and brings the follow button in line with it. On success it resets the button from
 * info.isEnabled() and broadcasts the new state on the player event bus. It then removes the click
 * handler and, for a click that ended with b true, queues FollowAnimationListener to play the
 * follow animation. On failure it reacts only when the change came from a click: it clears the
 * busy flag and shows s as a toast.
 */
package app.fullplayer.follow;

import android.util.Log;
import android.view.View;

import app.common.helpers.MiscUtils;
import app.main.middleware.provider.biz.subscribe.SubscribeCallback;
import app.core.ui.api.toast.ToastUtil;
import app.core.debug.api.config.DebugConfig;
import app.main.player.action.CardSlot;

import com.youku.kubus.Event;
import com.youku.oneplayer.PlayerContext;

import java.util.HashMap;

/**
 * 关注状态改变布局更新布局状态回调
 */
public class FollowStateCallback implements SubscribeCallback {

    public final FullFollowAndLikeView owner;
    public final CardSlot info;

    public FollowStateCallback(FullFollowAndLikeView owner, CardSlot info) {
        this.owner = owner;
        this.info = info;
    }

    @Override
    public void changeSubscribeStatusSuccess(boolean b, boolean isTriggerFromClick, String s) {
        if (DebugConfig.isDebug()) {
            MiscUtils.appendAndLogError(MiscUtils.builderOf("changeSubscribeStatusSuccess: b = ", b, ",isTriggerFromClick = ", isTriggerFromClick, ",s = "), s, "FullFollowAndLikeView");
        }
        // Same rule as bindFollow: when enabled, the button is hidden at frame 0; otherwise it is
        // shown at frame 0.
        if (info.isEnabled()) {
            owner.followBtnLottie.cancelAnimation();
            owner.followBtnLottie.setProgress(0.0f);
            owner.followBtnLottie.setVisibility(View.INVISIBLE);
        } else {
            owner.followBtnLottie.setVisibility(View.VISIBLE);
            owner.followBtnLottie.setProgress(0.0f);
        }

        PlayerContext playerContext = owner.presenter.getPlayerContext();
        if (playerContext != null) {
            Event event = new Event("kubus://player/notification/follow_and_like_follow_state_change");
            HashMap<String, Object> map = new HashMap<>(2);
            map.put("follow_and_like_follow_info_key", info);
            map.put("follow_and_like_follow_state_key", b);
            event.data = map;
            playerContext.getEventBus().post(event);
        }

        owner.followBtnLottie.setOnClickListener(null);//设置null以防止重复点击

        // Only a click-triggered change with b true animates. Other successes end the busy state
        // at once, because no animation end will clear it.
        if (isTriggerFromClick && b) {
            owner.followBtnLottie.removeAllLottieOnCompositionLoadedListener();
            owner.followBtnLottie.addLottieOnCompositionLoadedListener(new FollowAnimationListener(owner));
        } else {
            owner.followAnimating = false;
        }
    }

    @Override
    public void changeSubscribeStatusFailed(boolean isTriggerFromClick, String s) {
        if (DebugConfig.isDebug()) {
            Log.e("FullFollowAndLikeView", "changeSubscribeStatusFailed: isTriggerFromClick = " + isTriggerFromClick + ",s = " + s);
        }
        // A failure that was not triggered by a click is logged in debug builds only and leaves
        // the UI and the busy flag unchanged.
        if (isTriggerFromClick) {
            owner.followAnimating = false;
            ToastUtil.showToast(s);
        }
    }
}
