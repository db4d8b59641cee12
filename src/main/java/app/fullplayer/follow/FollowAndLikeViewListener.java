/*
 * Follow-status listener that updates the follow button of a FullFollowAndLikeView when follow
 * state changes from a click or from a sync. Both updates are skipped while the view's
 * followAnimating flag is set. A followed state stops the lottie, resets its progress and makes
 * the button invisible. An unfollowed state shows it at progress 0. A sync to unfollowed with
 * followInfo present also sets the button's click to handleFollowClick.
 */
package app.fullplayer.follow;

import android.view.View;
import android.widget.ImageView;

import app.common.helpers.MiscUtils;
import app.core.debug.api.config.DebugConfig;
import app.main.middleware.provider.biz.subscribe.FollowStatusListener;

/**
 * 关注服务通知UI，填充数据。
 */
public class FollowAndLikeViewListener implements FollowStatusListener {
    public final FullFollowAndLikeView view;

    public FollowAndLikeViewListener(FullFollowAndLikeView view) {
        this.view = view;
    }

    /**
     * First-follow notifications change nothing.
     */
    @Override
    public void isFirstTimeTriggerFollow(boolean b) {
    }

    @Override
    public void isChangedFromClick(boolean b) {
        // Skipped during an animation so the follow animation that is running is not reset.
        if (this.view.followAnimating) {
            return;
        }

        if (DebugConfig.isDebugEnabled()) {
            MiscUtils.logBoolean("isChangedFromClick: b = ", b, "FullFollowAndLikeView");
        }

        if (b) {
            FullFollowAndLikeView followView = this.view;
            followView.followBtnLottie.cancelAnimation();
            // Progress is reset before hiding so that a later show starts from the first frame.
            followView.followBtnLottie.setProgress(0.0F);
            followView.followBtnLottie.setVisibility(View.INVISIBLE);
        } else {
            view.followBtnLottie.setVisibility(View.VISIBLE);
            view.followBtnLottie.setProgress(0f);
        }

    }

    @Override
    public void isChangedFromSync(boolean ifFollowed) {
        if (view.followAnimating) {
            return;
        }

        if (DebugConfig.isDebugEnabled()) {
            MiscUtils.logBoolean("isChangedFromSync: b = ", ifFollowed, "FullFollowAndLikeView");
        }

        if (ifFollowed) {
            // 关注状态
            FullFollowAndLikeView followView = this.view;
            followView.followBtnLottie.cancelAnimation();
            followView.followBtnLottie.setProgress(0.0F);
            followView.followBtnLottie.setVisibility(View.INVISIBLE);
        } else {
            // 取关状态
            view.followBtnLottie.setVisibility(View.VISIBLE);
            view.followBtnLottie.setProgress(0f);
        }

        // Only a sync installs this listener, not a click. The listener reads followInfo when
        // clicked, not when installed.
        if (!ifFollowed && this.view.followInfo != null) {
            ImageView v = this.view.followBtnLottie;
            if (v != null) {
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View clickedView) {
                        FullFollowAndLikeView fullFollowAndLikeView = view;
                        FullFollowAndLikeView.handleFollowClick(fullFollowAndLikeView, fullFollowAndLikeView.followInfo);
                    }
                });
            }
        }

    }
}
