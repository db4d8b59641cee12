/*
 * Packages a repeat-mode change as a Runnable; the mode is a free-form string passed unchecked,
 * with the HWDLNA instance, to a static dispatcher on run.
 */
package app.projection.event;

import com.youku.osfeature.transmission.adapter.huawei.HWDLNA;

/**
 * Defers HWDLNA.dispatchRepeatModeChanged with the repeat mode string captured at construction.
 */
public class SetRepeatModeTask implements Runnable {
    public final HWDLNA hwdlna;
    public final String repeatMode;

    public SetRepeatModeTask(HWDLNA hwdlna, String repeatMode) {
        this.hwdlna = hwdlna;
        this.repeatMode = repeatMode;
    }

    @Override
    public void run() {
        HWDLNA.dispatchRepeatModeChanged(this.hwdlna, this.repeatMode);
    }
}
