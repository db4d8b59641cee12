/*
 * Lazily inflated volume overlay that fades itself out 2.5 seconds after its last activity. show()
 * and resetAutoHide() cancel any running fade, restore full alpha and repost hideRunnable on the
 * holder view. hideRunnable starts a 500 ms alpha fade whose listener hides the view when the fade
 * completes uncancelled.
 */
package app.player.volume;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ProgressBar;

import app.layer.ViewProvider;

import com.airbnb.lottie.LottieAnimationView;
import com.hihonor.youku.video.R;
import com.youku.oneplayer.view.LazyInflatedView;
import com.youku.oneplayer.view.ViewPlaceholder;

public class VolumeSeekView extends LazyInflatedView {
    public ProgressBar progressBar;
    public LottieAnimationView volumeProgressAnimation;
    public LottieAnimationView volumeAlertAnimation;
    public View holderView;
    public ObjectAnimator fadeAnimator;

    /**
     * Starts the fade only while the overlay is showing and no fade is running, so a post that
     * lands after hide() does nothing.
     */
    public Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            if (isShow()) {
                if (fadeAnimator != null && !fadeAnimator.isRunning()) {
                    fadeAnimator.start();
                }
            }
        }
    };

    public VolumeSeekView(Context context, ViewProvider<ViewGroup> layerManager, String layerName, int layoutId, ViewPlaceholder viewPlaceholder) {
        super(context, layerManager, layerName, layoutId, viewPlaceholder);
    }

    @Override
    public void onInflate(View inflatedView) {
        progressBar = (ProgressBar) inflatedView.findViewById(R.id.progress);
        volumeProgressAnimation = (LottieAnimationView) inflatedView.findViewById(R.id.v_volume_progress_lottie);
        volumeAlertAnimation = (LottieAnimationView) inflatedView.findViewById(R.id.v_volume_alert_lottie);
        holderView = inflatedView.findViewById(R.id.ll_holder);
        // A throw here is only printed; a null fadeAnimator then keeps hideRunnable from fading,
        // and the overlay stays until hide() is called elsewhere.
        try {
            volumeProgressAnimation.setAnimationFromUrl("https://cdn.example/assets/volume_progress.zip", "volume_progress_lottie");
            // Lottie shows this drawable when the remote animation cannot be loaded.
            volumeProgressAnimation.setFallbackResource(R.drawable.volumn_progress);
            volumeAlertAnimation.setAnimationFromUrl("https://cdn.example/assets/volume_alert.zip", "volume_alert_lottie");
            volumeAlertAnimation.setFallbackResource(R.drawable.volumn_alert);
            fadeAnimator = ObjectAnimator.ofFloat(holderView, "alpha", 1.0f, 0.0f);
            fadeAnimator.setDuration(500);
            fadeAnimator.setInterpolator(new AccelerateInterpolator());
            fadeAnimator.addListener(new VolumeAnimatorListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void show() {
        super.show();
        resetAutoHide();
    }

    public final void resetAutoHide() {
        if (holderView == null) {
            return;
        }
        holderView.removeCallbacks(hideRunnable);

        if (fadeAnimator != null && fadeAnimator.isRunning()) {
            // Cancelling makes VolumeAnimatorListener skip hide() and restore alpha, so a fade in
            // progress is undone rather than finished.
            fadeAnimator.cancel();
        }

        holderView.setAlpha(1.0f);
        holderView.postDelayed(hideRunnable, 2500);
    }
}
