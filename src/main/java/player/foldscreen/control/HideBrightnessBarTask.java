/*
 * Runnable that fades the brightness slider by setting its alpha to 0, which keeps it laid out; it
 * skips a null slider.
 */
package player.foldscreen.control;

public class HideBrightnessBarTask implements Runnable {

    public final FoldScreenControlView owner;

    public HideBrightnessBarTask(FoldScreenControlView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (this.owner.brightnessSeekBar != null) {
            this.owner.brightnessSeekBar.setAlpha(0);
        }
    }
}
