/*
 * Image view for a feed more button that can switch to a share icon and back. showShareIcon saves
 * the current drawable when in DEFAULT, moves footerState to ACTIVATION and shows the share icon,
 * optionally through the shrink-then-grow scale in animateIconChange. resetIcon cancels any
 * running animation, restores the saved drawable and returns to DEFAULT. flashBlueIcon shows a
 * blue more icon for one second and checks the same state. onMeasure can scale an exact size by a
 * factor from ServiceFacade.
 */
package com.youku.feed2.widget.discover.focusfooter;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.appcompat.widget.AppCompatImageView;

import app.feed.player.util.FeedPlayerUtils;
import c.q0.u2.api.app.stream.ServiceFacade;

import com.hihonor.youku.video.R;
import com.youku.share.sdk.shareinterface.ShareInfo;

public class FeedMoreIcon extends AppCompatImageView {
    public AnimatorSet animatorSet;
    /**
     * resetIcon reapplies this when it is set. While it is non-null, showShareIcon removes the
     * view's color filter before showing the share icon.
     */
    public ColorFilter savedColorFilter;
    /**
     * The drawable that resetIcon restores. It is captured when leaving DEFAULT and cleared once
     * restored.
     */
    public Drawable savedDrawable;
    public FeedFooterState footerState = FeedFooterState.DEFAULT;

    /**
     * Skipped while the share icon is shown. After 1000ms it sets the regular more icon, or, if the
     * share icon is shown by then, keeps the regular more icon as the one to restore.
     */
    public void flashBlueIcon() {
        if (footerState == FeedFooterState.ACTIVATION) {
            return;
        }
        setImageResource(R.drawable.yk_feed_discover_card_more_blue);
        postDelayed(new Runnable() {
            public void run() {
                if (footerState == FeedFooterState.ACTIVATION) {
                    // If the share icon appeared during the flash, showShareIcon saved the blue
                    // icon. Replacing it here makes resetIcon bring back the regular one.
                    savedDrawable = getResources().getDrawable(R.drawable.yk_feed_discover_card_more);
                    return;
                }
                setImageResource(R.drawable.yk_feed_discover_card_more);
            }
        }, 1000);
    }

    /**
     * With shrinkOut, scales 1 to 0 over 200ms, swaps in replaceIconResId, then calls itself to
     * grow from 0 to 1. The grow phase never reads the id. When it ends it clears animatorSet and
     * pins the scale at 1.
     */
    public void animateIconChange(int replaceIconResId, boolean shrinkOut) {
        animatorSet = new AnimatorSet();
        float startScale = shrinkOut ? 1.f : 0.f;
        float endScale = shrinkOut ? 0.f : 1.f;
        ObjectAnimator scaleXOut = ObjectAnimator.ofFloat(this, "scaleX", startScale, endScale);
        ObjectAnimator scaleYOut = ObjectAnimator.ofFloat(this, "scaleY", startScale, endScale);
        animatorSet.setDuration(200);
        animatorSet.addListener(
                new Animator.AnimatorListener() {
                    public void onAnimationEnd(Animator animation) {
                        if (animatorSet != null) {
                            animatorSet.removeListener(this);
                        }
                        if (shrinkOut) {
                            setImageDrawable(getResources().getDrawable(replaceIconResId));
                            animateIconChange(-1, false);
                        } else {
                            if (animatorSet != null) {
                                animatorSet.cancel();
                            }
                            animatorSet = null;
                            setScaleX(1);
                            setScaleY(1);
                        }
                    }

                    public void onAnimationStart(Animator animation) {
                    }

                    // Cancel runs the same end logic, so cancelling the shrink phase still swaps
                    // the icon and starts the grow phase.
                    public void onAnimationCancel(Animator animation) {
                        onAnimationEnd(animation);
                    }

                    public void onAnimationRepeat(Animator animation) {
                    }
                }
        );
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.play(scaleXOut).with(scaleYOut);
        animatorSet.start();
    }

    public void resetIcon() {
        // Cancelling mid-shrink starts the grow phase through the listener, so the restored
        // drawable still scales up from 0.
        if (animatorSet != null && animatorSet.isRunning()) {
            animatorSet.cancel();
        }
        if (savedDrawable != null) {
            if (savedColorFilter != null) {
                setColorFilter(savedColorFilter);
            }
            setImageDrawable(savedDrawable);
            savedDrawable = null;
        }
        footerState = FeedFooterState.DEFAULT;
    }


    public void showShareIcon(boolean canAnimate) {
        // 微信与朋友圈都不可分享时不切换为分享图标
        if (!FeedPlayerUtils.isOpenPlatformSupported(
                ShareInfo.SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_WEIXIN
        ) && !FeedPlayerUtils.isOpenPlatformSupported(
                ShareInfo.SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_WEIXINCIRCLE
        )) {
            return;
        }
        int iconResId = R.drawable.yk_ic_feed_more_share;
        // If a swap is already animating, this call is dropped.
        if (animatorSet != null && animatorSet.isRunning()) {
            return;
        }
        // Only a switch from DEFAULT saves the drawable. When the share icon already shows, the
        // first save is kept and the swap skips the animation.
        if (footerState == FeedFooterState.DEFAULT) {
            savedDrawable = getDrawable();
        } else {
            canAnimate = false;
        }
        if (savedColorFilter != null) {
            setColorFilter(null);
        }
        if (canAnimate) {
            animateIconChange(iconResId, true);
        } else {
            setImageDrawable(getResources().getDrawable(iconResId));
        }
        footerState = FeedFooterState.ACTIVATION;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Scales only when both specs are exact, truncating each side to int. For example, 40 by
        // 40 with a scale of 1.25 becomes 50 by 50.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY && MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY && (ServiceFacade.isNeedChangeLayout())) {
            int widthMeasureSpecSize = MeasureSpec.getSize(widthMeasureSpec);
            int heightMeasureSpecSize = MeasureSpec.getSize(heightMeasureSpec);
            setMeasuredDimension((int) (((float) widthMeasureSpecSize) * ServiceFacade.getIconScale()), (int) (((float) heightMeasureSpecSize) * ServiceFacade.getIconScale()));
        }
    }

    public FeedMoreIcon(Context context) {
        super(context);
    }

    public FeedMoreIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FeedMoreIcon(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
