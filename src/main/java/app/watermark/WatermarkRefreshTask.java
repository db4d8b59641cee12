/*
 * Moves a watermark layout to a new playback position and lays its watermarks out again; the field
 * is written before layoutWaterMarks runs.
 */
package app.watermark;

public class WatermarkRefreshTask implements Runnable {
    public final WaterMarkLayout watermarkView;
    public final int mode;

    public WatermarkRefreshTask(WaterMarkLayout watermarkView, int mode) {
        this.watermarkView = watermarkView;
        this.mode = mode;
    }

    @Override
    public void run() {
        watermarkView.playbackPosition = mode;
        watermarkView.layoutWaterMarks();
    }
}
