/*
 * Carries a connection change and its DeviceWrapper as a Runnable; unlike the other tasks here,
 * run calls the instance method notifyConnectionChanged, so a null hwdlna throws at run time.
 */
package app.projection.event;

import com.youku.osfeature.transmission.adapter.huawei.HWDLNA;

public class SetPlayingTask implements Runnable {
    public final HWDLNA hwdlna;
    public final boolean connected;
    public final DeviceWrapper device;

    public SetPlayingTask(HWDLNA hwdlna, boolean connected, DeviceWrapper device) {
        this.hwdlna = hwdlna;
        this.connected = connected;
        this.device = device;
    }

    @Override
    public void run() {
        this.hwdlna.notifyConnectionChanged(this.connected, this.device);
    }
}
