package app.projection.event;

import com.huawei.android.airsharing.api.ProjectionDevice;
import com.youku.osfeature.transmission.adapter.huawei.HWDLNA;

/**
 * Defers HWDLNA.selectDevice for the captured projection device so it can be posted as a Runnable.
 */
public class SelectDeviceTask implements Runnable {
    public final HWDLNA hwdlna;
    public final ProjectionDevice device;

    public SelectDeviceTask(HWDLNA hwdlna, ProjectionDevice device) {
        this.hwdlna = hwdlna;
        this.device = device;
    }

    @Override
    public void run() {
        HWDLNA.selectDevice(this.hwdlna, this.device);
    }
}
