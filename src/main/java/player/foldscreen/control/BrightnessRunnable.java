package player.foldscreen.control;

/**
 * Shows the current screen brightness on the fold-screen controls' brightness bar.
 */
public class BrightnessRunnable implements Runnable {
    public final FoldScreenPlugin plugin;

    public BrightnessRunnable(FoldScreenPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void run() {
        FoldScreenControlView controlView = plugin.controlView;
        if (controlView == null || controlView.brightnessLottie == null || controlView.brightnessSeekBar == null
                || plugin.getPlayerContext() == null || plugin.getPlayerContext().getActivity() == null) {
            return;
        }
        float value = plugin.getCurrentBrightness() / 255.0F;
        controlView.brightnessLottie.setProgress(value);
        controlView.brightnessSeekBar.setProgress(value * 100.0F);
    }
}
