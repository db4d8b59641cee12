package app.projection.event;

import com.youku.osfeature.transmission.adapter.huawei.HWDLNA;

/**
 * Defers HWDLNA.dispatchVolumeChanged. The volume is fixed when the task is constructed.
 */
public class SetVolumeTask implements Runnable {
    public final HWDLNA hwdlna;
    public final int volume;

    public SetVolumeTask(HWDLNA hwdlna, int volume) {
        this.hwdlna = hwdlna;
        this.volume = volume;
    }

    @Override
    public void run() {
        HWDLNA.dispatchVolumeChanged(this.hwdlna, this.volume);
    }
}
