package app.projection.event;

import com.youku.osfeature.transmission.adapter.huawei.HWDLNA;

/**
 * Defers HWDLNA.dispatchPositionChanged. The position is fixed when the task is constructed.
 */
public class SetPositionTask implements Runnable {
    public final HWDLNA hwdlna;
    public final int position;

    public SetPositionTask(HWDLNA hwdlna, int position) {
        this.hwdlna = hwdlna;
        this.position = position;
    }

    @Override
    public void run() {
        HWDLNA.dispatchPositionChanged(this.hwdlna, this.position);
    }
}
