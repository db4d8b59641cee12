/*
 * Shows a fixed tip image anchored under the eyes-protect item of the video function container,
 * and lets the caller dismiss it with or without a fade. The constructor loads the image and, when
 * both anchor views are found, sets the root view's right and top margins from their measured
 * sizes. dismissTip acts only while the root is visible.
 */
package app.smallvideo.seriescard;

import android.animation.Animator;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import app.vip.center.ImageLoader;
import smallvideo.feed.card.callback.VisibleView;

public class EyesProtectTipHolder extends BaseCardHolder implements VisibleView {
    public TUrlImageView eyesTipImage;

    public EyesProtectTipHolder(View view, int rootViewId) {
        super(view, rootViewId);
        this.eyesTipImage = (TUrlImageView) this.rootView.findViewById(R.id.child_eyes_protect_tip_imgview);
        ImageLoader.loadImage(this.eyesTipImage, "https://gw.alicdn.com/imgextra/i3/O1CN01wMzMS31MvfkOlyQzB_!!6000000001497-2-tps-672-249.png", false);
        View eyesProtectItem = this.itemView.findViewById(R.id.svf_player_eyes_protected_item);
        ViewGroup functionContainer = (ViewGroup) this.itemView.findViewById(R.id.sv_child_video_function_container);
        if (eyesProtectItem != null && functionContainer != null) {
            // The margins use measured sizes, so they only match the anchor once the container has
            // been laid out. The cast requires the root view's parent to be a ConstraintLayout.
            // The right margin is the distance from the item's horizontal centre to the
            // container's right edge, minus an anchor offset: a container width of 1080, item x of
            // 900 and item width of 120 give 1080 - 900 - 60 = 120 before the offset.
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) this.rootView.getLayoutParams();
            layoutParams.rightMargin = (functionContainer.getMeasuredWidth() - ((int) eyesProtectItem.getX())) - (eyesProtectItem.getMeasuredWidth() / 2);
            layoutParams.rightMargin -= this.rootView.getResources().getDimensionPixelSize(R.dimen.svf_child_feed_eyes_protect_tip_anchor_right);
            // The top margin places the tip at the container's bottom edge, pulled up by the
            // anchor dimension.
            layoutParams.topMargin = functionContainer.getMeasuredHeight();
            layoutParams.topMargin -= this.rootView.getResources().getDimensionPixelSize(R.dimen.svf_child_feed_eyes_protect_tip_anchor_top);
            this.rootView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Animated: fades alpha to 0 over 500 ms and sets GONE when the fade ends; otherwise it sets
     * GONE at once. A tip that is not VISIBLE is left untouched.
     */
    public void dismissTip(boolean animated) {
        if (this.rootView.getVisibility() == View.VISIBLE) {
            if (animated) {
                this.rootView.animate().alpha(0.0f).setDuration(500).setListener(new Animator.AnimatorListener() {

                    @Override // android.animation.Animator.AnimatorListener
                    public void onAnimationCancel(Animator animator) {
                    }

                    @Override // android.animation.Animator.AnimatorListener
                    public void onAnimationRepeat(Animator animator) {
                    }

                    @Override // android.animation.Animator.AnimatorListener
                    public void onAnimationStart(Animator animator) {
                    }

                    @Override // android.animation.Animator.AnimatorListener
                    public void onAnimationEnd(Animator animator) {
                        if (EyesProtectTipHolder.this.rootView != null) {
                            EyesProtectTipHolder.this.rootView.setVisibility(View.GONE);
                        }
                    }
                }).start();
            } else {
                this.rootView.setVisibility(View.GONE);
            }
        }
    }
}
