/*
 * Packages a mute change as a Runnable for later execution; run passes both captured fields to
 * HWDLNA's static dispatcher rather than calling an instance method.
 */
package app.projection.event;

import com.youku.osfeature.transmission.adapter.huawei.HWDLNA;

/**
 * Defers HWDLNA.dispatchVolumeMutedChanged. The muted flag is captured when constructed.
 */
public class SetMutedTask implements Runnable {
    public final HWDLNA hwdlna;
    public final boolean muted;

    public SetMutedTask(HWDLNA hwdlna, boolean muted) {
        this.hwdlna = hwdlna;
        this.muted = muted;
    }

    @Override
    public void run() {
        HWDLNA.dispatchVolumeMutedChanged(this.hwdlna, this.muted);
    }
}
