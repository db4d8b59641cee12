package app.projection.event;

import com.youku.osfeature.transmission.adapter.huawei.HWDLNA;

/**
 * Defers HWDLNA.dispatchInitResult. The connected flag is fixed when the task is constructed.
 */
public class SetConnectedTask implements Runnable {
    public final HWDLNA hwdlna;
    public final boolean connected;

    public SetConnectedTask(HWDLNA hwdlna, boolean connected) {
        this.hwdlna = hwdlna;
        this.connected = connected;
    }

    @Override
    public void run() {
        HWDLNA.dispatchInitResult(this.hwdlna, this.connected);
    }
}
