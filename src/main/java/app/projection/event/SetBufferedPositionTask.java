package app.projection.event;

import com.youku.osfeature.transmission.adapter.huawei.HWDLNA;

/**
 * Defers HWDLNA.dispatchBufferedPositionChanged. The buffered position is fixed when the task is
 * constructed.
 */
public class SetBufferedPositionTask implements Runnable {
    public final HWDLNA hwdlna;
    public final int bufferedPosition;

    public SetBufferedPositionTask(HWDLNA hwdlna, int bufferedPosition) {
        this.hwdlna = hwdlna;
        this.bufferedPosition = bufferedPosition;
    }

    @Override
    public void run() {
        HWDLNA.dispatchBufferedPositionChanged(this.hwdlna, this.bufferedPosition);
    }
}
