/*
 * Builds a Lottie animation view from a JSON config and adds it to a container. It replaces any
 * view the host already holds in mLottieAnimationView. The config sets the layout mode, looping,
 * hiding after the animation, the animation URL and whether the view sits under or over the
 * container's other children. mLottieAnimationView is shared state: this task overwrites it, and
 * the listener reads it when each callback fires. Any exception is printed and ends the run.
 */
package app.game.plugin;

import android.animation.Animator;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.home.util.HomeUtils;
import app.log3.DimenUtils;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.RenderMode;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class LottieAnimTask implements Runnable {

    public final GamePlugin host;
    public final String configJson;
    public final Context context;
    public final FrameLayout container;

    public LottieAnimTask(GamePlugin host, String configJson, Context context, FrameLayout container) {
        this.host = host;
        this.configJson = configJson;
        this.context = context;
        this.container = container;
    }

    @Override
    public void run() {

        try {
            JSONObject config = (JSONObject) JSON.parse(this.configJson);
            String url = config.getString("url");
            String axisType = config.getString("axisType");
            // getBooleanValue gives false when playBelow is absent, so by default the view is
            // drawn on top.
            boolean playBelow = config.getBooleanValue("playBelow");
            FrameLayout.LayoutParams layoutParams = null;
            // In 'one' mode the four values are fractions of the screen: width 0.5 and left 0.25
            // on a 1080 px wide screen give a 540 px wide view with a 270 px left margin.
            if ("one".equals(axisType)) {
                float left = config.getFloat("left");
                float top = config.getFloat("top");
                float width = config.getFloat("width");
                float height = config.getFloat("height");
                layoutParams = new FrameLayout.LayoutParams((int) (DimenUtils.getScreenWidth() * width), (int) (DimenUtils.getScreenHeight() * height));
                layoutParams.setMargins((int) (DimenUtils.getScreenWidth() * left), (int) (DimenUtils.getScreenHeight() * top), 0, 0);
            } else if ("abs".equals(axisType)) {
                // In 'abs' mode the values are dp, converted to pixels for this context; only the
                // left and top margins are set, so right and bottom stay 0.
                int left = config.getInteger("left");
                int top = config.getInteger("top");
                int width = config.getInteger("width");
                int height = config.getInteger("height");
                layoutParams = new FrameLayout.LayoutParams(HomeUtils.dpToPx(this.context, width), HomeUtils.dpToPx(this.context, height));
                layoutParams.setMargins(HomeUtils.dpToPx(this.context, left), HomeUtils.dpToPx(this.context, top), 0, 0);
            } else {
                // Any other axisType fills the container, including the 'fitCenter' and
                // 'centerCrop' values tested below.
                layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            }
            // Unlike playBelow, these two keys are unboxed directly, so a missing isLoop or
            // hideAfterAnim throws here and the run ends in the catch before the old view is
            // touched.
            boolean isLoop = config.getBoolean("isLoop").booleanValue();
            final boolean booleanValue3 = config.getBoolean("hideAfterAnim").booleanValue();
            // The old view is detached first so repeated runs do not stack this task's views in
            // the container; with no container it is only dropped from the field.
            if (this.host.mLottieAnimationView != null && this.container != null) {
                this.container.removeView(this.host.mLottieAnimationView);
            }
            this.host.mLottieAnimationView = new LottieAnimationView(this.context);
            this.host.mLottieAnimationView.setLayoutParams(layoutParams);
            this.host.mLottieAnimationView.setRenderMode(RenderMode.HARDWARE);
            this.host.mLottieAnimationView.loop(isLoop);
            this.host.mLottieAnimationView.playAnimation();
            // Scale type reuses axisType, so only the full-container layout can get FIT_CENTER or
            // CENTER_CROP; 'one' and 'abs' fall through to FIT_XY.
            if ("fitCenter".equals(axisType)) {
                this.host.mLottieAnimationView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            } else if ("centerCrop".equals(axisType)) {
                this.host.mLottieAnimationView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            } else {
                this.host.mLottieAnimationView.setScaleType(ImageView.ScaleType.FIT_XY);
            }
            // Callbacks read host.mLottieAnimationView when they fire, so they act on whichever view is
            // current then.
            this.host.mLottieAnimationView.addAnimatorListener(new Animator.AnimatorListener() {
                public void onAnimationStart(Animator animator) {
                    if (LottieAnimTask.this.host.mLottieAnimationView != null) {
                        LottieAnimTask.this.host.mLottieAnimationView.setVisibility(View.VISIBLE);
                    }
                }

                public void onAnimationEnd(Animator animator) {
                    // hideAfterAnim acts only on end and cancel; an animation set to loop does not
                    // end by itself, so it stays visible until cancelled.
                    if (booleanValue3 && LottieAnimTask.this.host.mLottieAnimationView != null) {
                        LottieAnimTask.this.host.mLottieAnimationView.setVisibility(View.GONE);
                    }
                }

                public void onAnimationCancel(Animator animator) {
                    if (booleanValue3 && LottieAnimTask.this.host.mLottieAnimationView != null) {
                        LottieAnimTask.this.host.mLottieAnimationView.setVisibility(View.GONE);
                    }
                }

                public void onAnimationRepeat(Animator animator) {
                }
            });
            this.host.mLottieAnimationView.setAnimationFromUrl(url);
            if (this.container != null) {
                // Index 0 puts the view first among the container's children, so it is drawn
                // beneath them; otherwise it is appended and drawn on top.
                if (playBelow) {
                    this.container.addView(this.host.mLottieAnimationView, 0, layoutParams);
                } else {
                    this.container.addView(this.host.mLottieAnimationView, layoutParams);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
