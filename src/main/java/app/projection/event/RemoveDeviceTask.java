package app.projection.event;

import com.huawei.android.airsharing.api.ProjectionDevice;
import com.youku.osfeature.transmission.adapter.huawei.HWDLNA;

/**
 * Defers HWDLNA.dispatchDeviceRemoved for the captured projection device so it can be posted as a Runnable.
 */
public class RemoveDeviceTask implements Runnable {
    public final HWDLNA hwdlna;
    public final ProjectionDevice device;

    public RemoveDeviceTask(HWDLNA hw, ProjectionDevice device) {
        this.hwdlna = hw;
        this.device = device;
    }

    @Override
    public void run() {
        HWDLNA.dispatchDeviceRemoved(this.hwdlna, this.device);
    }
}
