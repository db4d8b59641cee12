/*
 * Receives the outcome of a like request posted by FullFollowAndLikeView and applies it to the
 * like panel. Each result is re-posted to owner.uiHandler, so onInflate must have created that
 * handler first. On success it updates the count label and icon, and broadcasts the new like state
 * with the count. It then loads the matching like or unlike animation for LikeAnimationListener to
 * play. On failure it only shows a toast.
 */
package app.fullplayer.follow;

import android.view.View;

import com.hihonor.youku.video.R;
import com.youku.kubus.Event;
import com.youku.oneplayer.PlayerContext;

import app.core.ui.api.toast.ToastUtil;
import app.player.detail.DetailCallback;
import app.main.player.action.FollowAndLikeTrack;

import java.util.HashMap;

public class LikeResultCallback implements DetailCallback {
    public final FullFollowAndLikeView owner;
    public final FollowAndLikeTrack info;
    /**
     * The requested state, which is the opposite of isPraised() at tap time. It picks the icon,
     * the event value and which animation file is loaded.
     */
    public final boolean isLike;

    public LikeResultCallback(FullFollowAndLikeView owner, FollowAndLikeTrack info, boolean isLike) {
        this.owner = owner;
        this.info = info;
        this.isLike = isLike;
    }

    @Override
    public void onDetailResult(final boolean success, final String message, final int count, final String text) {
        owner.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    // Same rule as bindLike: count 0 shows the plain like label, e.g. count 5
                    // shows text.
                    if (count > 0) {
                        owner.likeCountText.setText(text);
                    } else {
                        owner.likeCountText.setText("点赞");
                    }

                    owner.likeIcon.setImageResource(isLike ? R.drawable.full_follow_and_like_like_icon : R.drawable.full_follow_and_like_unlike_icon);
                    PlayerContext playerContext = owner.presenter.getPlayerContext();
                    if (playerContext != null) {
                        Event event = new Event("kubus://player/notification/follow_and_like_Like_state_change");
                        HashMap<String, Object> map = new HashMap<>(2);
                        map.put("follow_and_like_like_info_key", info);
                        map.put("follow_and_like_like_state_key", isLike);
                        map.put("follow_and_like_like_count_key", count);
                        event.data = map;
                        playerContext.getEventBus().post(event);
                    }

                    owner.likeBtnLottie.setVisibility(View.VISIBLE);
                    if (isLike) {
                        owner.likeBtnLottie.setAnimation("full_like_like_lottie.json");
                    } else {
                        owner.likeBtnLottie.setAnimation("full_like_unlike_lottie.json");
                    }

                    // Replacing the listeners stops an earlier result's listener from also firing
                    // on the new composition.
                    owner.likeBtnLottie.removeAllLottieOnCompositionLoadedListener();
                    owner.likeBtnLottie.addLottieOnCompositionLoadedListener(new LikeAnimationListener(owner));
                } else {
                    ToastUtil.showToast("点赞失败");
                }
            }
        });
    }
}
