/*
 * Shows a popup with a vertical volume slider and a Lottie animation whose progress follows the
 * slider. Slide events go through updateProgress, which maps 0–100 to 0–1, moves the animation,
 * clears pending messages on the bottom widget's handler and changes the volume. Releasing the
 * slider also calls adjustVolume. Taps on the animation go to VolumeToggleListener, and dismissal
 * notifies the widget before the popup closes.
 */
package app.hotvideo.volume;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import app.log3.ViewUtils;
import app.core.debug.api.config.DebugConfig;
import app.util3.ColorConstants;

import com.airbnb.lottie.LottieAnimationView;
import com.hihonor.youku.video.R;
import com.youku.player2.plugin.multiscreenbusiness.exp.hotvideo.widget.HotVideoBottomWidget;
import com.youku.player2.plugin.multiscreenbusiness.exp.hotvideo.widget.VerticalSeekBar;

public class VolumePopupWindow extends PopupWindow implements VerticalSeekBar.OnSlideChangeListener {
    /**
     * The last applied slider value; updateProgress skips a call that repeats it, so a first call
     * with 0 is also skipped.
     */
    public float lastProgress;
    public final int edgeOffset;
    public VolumeListener listener;
    public VerticalSeekBar volumeSeekBar;
    public LottieAnimationView volumeAnimView;

    public VolumePopupWindow(Context context) {
        int width = ViewUtils.dpToPx(context, 59.0F);
        int height = ViewUtils.dpToPx(context, 76.0F);
        // 14 dp converted to pixels for this context's density.
        this.edgeOffset = ViewUtils.dpToPx(context, 14.0F);

        setOutsideTouchable(true);
        // With clipping disabled, the popup may be placed partly outside the screen bounds.
        setClippingEnabled(false);
        setAnimationStyle(R.style.HotVideoPopWindow);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        View popupRoot = LayoutInflater.from(context).inflate(R.layout.layout_hot_video_slider_volume, null);
        setContentView(popupRoot);
        setWidth(ViewUtils.dpToPx(context, 38.0F));
        setHeight(ViewUtils.dpToPx(context, 204.0F));

        volumeSeekBar = popupRoot.findViewById(R.id.progress_bar_hot_video_slider);
        volumeSeekBar.setOnSlideChangeListener(this);
        Integer themeColor = ColorConstants.DEFAULT_COLOR;
        volumeSeekBar.setGradientColors(Color.parseColor("#FF0043"), Color.TRANSPARENT,
                Color.parseColor("#F84637"), Color.parseColor("#F84637"), Color.TRANSPARENT);

        volumeAnimView = popupRoot.findViewById(R.id.img_hot_video_slider);
        volumeAnimView.setOnClickListener(new VolumeToggleListener(this));
        try {
            // A failed animation load is caught and printed only in debug builds, and the fallback
            // drawable covers a failed download.
            volumeAnimView.setAnimationFromUrl(
                    "https://g.alicdn.com/eva-assets/40e098e7f0ebfa5a6a4f5c03bac78e5a/0.0.1/tmp/2ca6f90/8dc4cefc-ed42-4e0a-83ff-e1974cb9112c.zip",
                    "volume_progress_lottie");
            volumeAnimView.setFallbackResource(R.drawable.volumn_progress);
        } catch (Exception e) {
            if (DebugConfig.isDebug()) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onSlideStop(View slider, float progress) {
        // On release, the volume is both changed through updateProgress and adjusted through
        // adjustVolume with the 0–1 value, e.g. 40 gives 0.4.
        updateProgress(progress);
        ((HotVideoBottomWidget) listener).adjustVolume(progress / 100.0F);
    }

    @Override
    public void onSlideChange(View slider, float progress) {
        updateProgress(progress);
    }

    public final void updateProgress(float progress) {
        if (volumeAnimView == null) return;
        // Equal values return early, so the widget's handler is not cleared again for a repeated
        // slide position.
        if (lastProgress == progress) return;
        lastProgress = progress;

        float normalizedProgress = progress / 100.0F;
        volumeAnimView.setProgress(normalizedProgress);

        if (listener != null) {
            HotVideoBottomWidget widget = (HotVideoBottomWidget) listener;
            Handler handler = widget.handler;
            // Pending messages on the widget's handler are removed before the new volume is
            // applied.
            if (handler != null) handler.removeCallbacksAndMessages(null);
            widget.changeVolume(normalizedProgress);
        }
    }

    @Override
    public void dismiss() {
        // The widget is told before the popup closes; any exception from either step is printed
        // and swallowed.
        try {
            if (listener != null) {
                ((HotVideoBottomWidget) listener).onVolumePopupDismiss();
            }
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface VolumeListener {
    }
}
