package app.projection.event;

import com.youku.osfeature.transmission.adapter.huawei.HWDLNA;

/**
 * Defers HWDLNA.dispatchDisconnected so it can be posted as a Runnable.
 */
public class StopTask implements Runnable {
    public final HWDLNA hwdlna;

    public StopTask(HWDLNA hwdlna) {
        this.hwdlna = hwdlna;
    }

    @Override
    public void run() {
        HWDLNA.dispatchDisconnected(this.hwdlna);
    }
}
