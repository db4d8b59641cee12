/*
 * Drives the brightness slider of the fold-screen control view. While the user drags, it keeps the
 * slider visible, keeps the full-screen controls shown, moves the brightness animation and sets
 * the window brightness through the plugin. After the drag stops, it fades the slider out.
 */
package player.foldscreen.control;

import android.view.View;

import app.common.helpers.MiscUtils;

import com.youku.player2.plugin.multiscreenbusiness.exp.hotvideo.widget.VerticalSeekBar;

/**
 * 亮度seekbar进度调整监听
 */
public class BrightnessSeekListener implements VerticalSeekBar.OnSlideChangeListener {

    public final FoldScreenControlView controlView;

    /**
     * Task owned by the control view. Each slide change removes it from the main handler, so a
     * pending run of it is dropped while the user drags.
     */
    public final Runnable cancelTask;

    public final float threshold;

    /**
     * Hides the slider by making it fully transparent. onSlideStop queues it, and the next
     * onSlideChange cancels it.
     */
    private final Runnable hideTask = new Runnable() {
        @Override
        public void run() {
            controlView.brightnessSeekBar.setAlpha(0);
        }
    };

    public BrightnessSeekListener(FoldScreenControlView controlView, Runnable cancelTask, float threshold) {
        this.controlView = controlView;
        this.cancelTask = cancelTask;
        this.threshold = threshold;
    }

    @Override
    public void onSlideStop(View seekBar, float currentPrecent) {
        // The slider vanishes one second after release, unless another drag starts first.
        controlView.mainHandler.postDelayed(hideTask, 1000);
    }

    @Override
    public void onSlideChange(View seekBar, float currentPrecent) {
        // Both tasks are removed before the slider is made opaque, so a task queued earlier can't
        // hide it mid-drag.
        controlView.mainHandler.removeCallbacks(cancelTask);
        controlView.mainHandler.removeCallbacks(hideTask);
        controlView.brightnessSeekBar.setAlpha(1);
        // 显示全屏控制器
        MiscUtils.postEvent("kubus://player/request/show_control_continue", controlView.playerContext.getEventBus());
        if (currentPrecent < (threshold * 100)) {
            controlView.brightnessLottie.setProgress(threshold);
        }
        // The seek bar reports 0–100. For example, 40 gives 0.4 for the animation and
        // (int)(0.4*255) = 102 for changeBrightness.
        float percent = currentPrecent / 100;
        controlView.brightnessLottie.setProgress(percent);

        // 设置系统亮度
        controlView.plugin.changeBrightness((int)(percent * 255));
    }
}
