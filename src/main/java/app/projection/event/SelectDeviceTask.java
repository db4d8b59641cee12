package app.projection.event;

import com.huawei.android.airsharing.api.ProjectionDevice;
import com.youku.osfeature.transmission.adapter.huawei.HWDLNA;

/**
 * Defers HWDLNA.dispatchDeviceAdded for the captured projection device so it can be posted as a Runnable.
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
        HWDLNA.dispatchDeviceAdded(this.hwdlna, this.device);
    }
}
