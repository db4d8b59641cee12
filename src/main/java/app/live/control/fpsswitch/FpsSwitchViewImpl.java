/*
 * Draws the fps switch overlay: a dimming mask with a centre hole, a second translucent mask, a
 * Lottie background, an image and two texts. showFpsSwitch fades the mask in and starts the
 * animation. fadeOutMask runs either when that animation ends or on the close event. It widens the
 * hole while fading the mask out, and MaskAnimationListener then fades the whole view and hides it
 * through HideCallback. The view fields stay null until onInflate binds them, so every step checks
 * them first.
 */
package app.live.control.fpsswitch;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.layer.ViewProvider;
import app.live.widget.HoleDrawer;
import app.animation.interpolator.BezierInterpolator;

import com.airbnb.lottie.LottieAnimationView;
import com.hihonor.youku.video.R;
import com.youku.live.dago.oneplayback.widget.CenterHoleFrameLayout;
import com.youku.live.livesdk.wkit.view.LiveUrlImageView;
import com.youku.oneplayer.view.LazyInflatedView;
import com.youku.oneplayer.view.ViewPlaceholder;

public class FpsSwitchViewImpl extends LazyInflatedView implements FpsSwitchView {

    public LottieAnimationView animView;
    public LiveUrlImageView imageView;
    public TextView titleView;
    public TextView subtitleView;
    public CenterHoleFrameLayout maskView;
    public FrameLayout alphaMaskView;

    /**
     * Shared by the fade-in and the fade-out; each run replaces it, and hide cancels whichever one
     * is current.
     */
    public AlphaAnimation fadeAnimation;

    public FpsSwitchViewImpl(Context context, ViewProvider<ViewGroup> viewProvider, String layerId, int layoutResId, ViewPlaceholder viewPlaceholder) {
        super(context, viewProvider, layerId, layoutResId, viewPlaceholder);
    }

    @Override
    public void onInflate(View parent) {
        maskView = parent.findViewById(R.id.dago_center_hole_mask);
        alphaMaskView = parent.findViewById(R.id.alpha_mask);
        animView = parent.findViewById(R.id.fps_switch_bg_animview);
        imageView = parent.findViewById(R.id.fps_switch_img);
        titleView = parent.findViewById(R.id.fps_switch_title);
        subtitleView = parent.findViewById(R.id.fps_switch_subtitle);
        // Chains the fade-out to the end of the Lottie animation, so the overlay also closes by
        // itself without a close event.
        animView.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                fadeOutMask();
            }
        });
    }

    @Override
    public void setPresenter(FpsSwitchPresenter presenter) {

    }

    public void show() {
        super.show();
    }

    /**
     * Besides hiding, stops the Lottie animation and any mask animation, so none of them keeps
     * changing views after the overlay is gone.
     */
    public void hide() {
        super.hide();
        if (animView != null) {
            animView.cancelAnimation();
        }
        if (maskView != null) {
            maskView.clearAnimation();
        }
        if (fadeAnimation != null) {
            fadeAnimation.cancel();
        }
    }

    //50帧节目的动画
    public void showFpsSwitch(String backgroundAnim, String img, String title, String subtitle) {
        show();
        // The light mask stays hidden during the intro; its alpha is reset to 0.3 for when
        // fadeOutMask shows it again.
        if (alphaMaskView != null) {
            alphaMaskView.setVisibility(View.GONE);
            alphaMaskView.setAlpha(0.3f);
        }
        if (maskView != null) {
            maskView.setVisibility(View.VISIBLE);
            maskView.setAlpha(0.7f);
            HoleDrawer holeDrawer = maskView.holeDrawer;
            // Detaches any listener left on the hole drawer before a new run starts.
            if (holeDrawer != null) {
                holeDrawer.listener = null;
            }
            // Fades the mask from 0 to 0.7 over 800 ms; fillAfter keeps the end value applied
            // after the animation stops.
            fadeAnimation = new AlphaAnimation(0f, 0.7f);
            fadeAnimation.setFillAfter(true);
            fadeAnimation.setDuration(800);
            // 插值时同步更新遮罩透明度
            fadeAnimation.setInterpolator(new BezierInterpolator(0.4f, 0.0f, 0.2f, 1f) {
                @Override
                public float getInterpolation(float input) {
                    float output = super.getInterpolation(input);
                    if (maskView != null) {
                        maskView.setAlpha(output);
                    }
                    return output;
                }
            });
            maskView.startAnimation(fadeAnimation);
            // With no animation URL, the Lottie view is never played, so its end listener never
            // fires and the overlay stays until the close event.
            if (!TextUtils.isEmpty(backgroundAnim) && animView != null) {
                try {
                    // A load failure is swallowed and playAnimation is still called, so the
                    // overlay keeps showing.
                    animView.setAnimationFromUrl(backgroundAnim, "fps_switch_animation_lottie");
                } catch (Exception e) {
                    // 动画加载失败时忽略，继续展示
                }
                animView.setVisibility(View.VISIBLE);
                animView.playAnimation();
            }
            // An empty image URL, title or subtitle leaves whatever that view showed before.
            if (!TextUtils.isEmpty(img) && imageView != null) {
                imageView.setImageUrl(img);
            }
            if (!TextUtils.isEmpty(title) && titleView != null) {
                titleView.setText(title);
            }
            if (!TextUtils.isEmpty(subtitle) && subtitleView != null) {
                subtitleView.setText(subtitle);
            }
        }
    }

    /**
     * Can run twice, from the Lottie end listener and from the close event; each run starts a new
     * fade and replaces fadeAnimation.
     */
    public final void fadeOutMask() {
        if (animView != null) {
            animView.cancelAnimation();
            animView.setVisibility(View.GONE);
        }
        // Everything below runs only once the views are bound; before inflation the call does
        // nothing.
        if (animView != null) {
            if (alphaMaskView != null) {
                alphaMaskView.setVisibility(View.VISIBLE);
                alphaMaskView.setAlpha(0.3f);
            }
            if (maskView != null) {
                maskView.setVisibility(View.VISIBLE);
                // Fades the mask from 0.8 to 0 over 1000 ms; MaskInterpolator widens the hole
                // along the same curve, and MaskAnimationListener finishes the hide.
                fadeAnimation = new AlphaAnimation(0.8f, 0f);
                fadeAnimation.setFillAfter(true);
                fadeAnimation.setDuration(1000);
                MaskInterpolator l = new MaskInterpolator(this, 0.4f, 0.0f, 0.2f, 1f);
                fadeAnimation.setInterpolator(l);
                fadeAnimation.setAnimationListener(new MaskAnimationListener(this));
                maskView.startAnimation(fadeAnimation);
            }
        }
    }
}
