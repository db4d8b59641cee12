/*
 * Shows a popup with a gradient vertical slider and a Lottie icon that control the volume of a
 * target video. updateVolume turns 0–100 slider progress into 0–1 for the animation and for the
 * target. Clicking the icon toggles mute through VolumeClickListener. Dismissing asks the target
 * to check the system volume.
 */
package reaction.volume;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import app.log3.ViewUtils;

import app.core.debug.api.config.DebugConfig;

import com.airbnb.lottie.LottieAnimationView;
import com.hihonor.youku.video.R;
import com.youku.player2.plugin.multiscreenreaction.dialog.VerticalSeekBar;
import com.youku.player2.plugin.multiscreenreaction.fragments.ReactionVideoView;

public class VolumePopup extends PopupWindow implements VerticalSeekBar.OnSlideChangeListener {
    /**
     * Set from outside; updateVolume and dismiss cast it to ReactionVideoView and skip the call
     * when it is null.
     */
    public VolumeTarget target;
    public final int edgeOffset;
    public VerticalSeekBar slider;
    public LottieAnimationView lottieView;
    /**
     * Last progress applied, on the 0–100 scale; it starts at 0, so a first update to 0 is
     * skipped.
     */
    public float progress;

    public VolumePopup(Context context) {
        ViewUtils.dpToPx(context, 59.0F);
        ViewUtils.dpToPx(context, 76.0F);
        edgeOffset = ViewUtils.dpToPx(context, 14.0F);

        setOutsideTouchable(true);
        setClippingEnabled(false);
        setAnimationStyle(R.style.VicVideoVolumePopWindow);
        // A transparent background drawable lets PopupWindow close on outside touches and shows no
        // frame.
        setBackgroundDrawable(new ColorDrawable(0));
        final View view = LayoutInflater.from(context).inflate(R.layout.layout_vic_video_slider_volume, null);
        setContentView(view);
        setWidth(ViewUtils.dpToPx(context, 38.0F));
        setHeight(ViewUtils.dpToPx(context, 204.0F));
        slider = view.findViewById(R.id.progress_bar_hot_video_slider);
        slider.setOnSlideChangeListener(this);
        final int topColor = Color.parseColor("#FF0043");
        final int centerColor = Color.parseColor("#4BE3Fa");
        final int bottomColor = Color.parseColor("#4BE3FA");
        slider.topColor = topColor;
        slider.backgroundColor = 0;
        slider.centerColor = centerColor;
        slider.bottomColor = bottomColor;
        // The fill gradient runs from the top colour to the centre colour.
        slider.gradientColors = new int[]{topColor, centerColor};
        slider.invalidate();
        lottieView = view.findViewById(R.id.img_hot_video_slider);
        lottieView.setOnClickListener(new VolumeClickListener(this));
        try {
            lottieView.setAnimationFromUrl("https://cdn.example/lottie/volume-progress.zip", "volume_progress_lottie");
            // The fallback drawable is shown when the animation from the URL fails to load.
            lottieView.setFallbackResource(R.drawable.vic_volumn_progress);
        } catch (Exception e) {
            if (DebugConfig.isDebug()) {
                e.printStackTrace();
            }
        }
    }

    public interface VolumeTarget {
    }

    public final void updateVolume(float progress) {
        if (lottieView == null) {
            return;
        }
        // Repeated equal values, common while dragging, return early so the target is not set to
        // the same volume again.
        if (this.progress == progress) {
            return;
        }
        this.progress = progress;

        // Converts slider progress to the 0–1 range, for example 35 becomes 0.35 for both the
        // animation and setVolumeFromDrag.
        final float v = progress / 100;
        lottieView.setProgress(v);

        if (target != null) {
            ((ReactionVideoView) target).setVolumeFromDrag(v);
        }
    }

    @Override
    public void dismiss() {
        try {
            // The low-system-volume check runs before the popup closes; if it throws,
            // super.dismiss is skipped, the popup stays open and only a stack trace is printed.
            if (target != null) {
                ((ReactionVideoView)target).checkLowSystemVolume();
            }
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
