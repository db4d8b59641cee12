/*
 * Packages a playback-rate change as a Runnable; run hands the captured float rate and the HWDLNA
 * instance to a static dispatcher when the task executes.
 */
package app.projection.event;

import com.youku.osfeature.transmission.adapter.huawei.HWDLNA;

/**
 * Defers HWDLNA.dispatchRateChanged. The rate is captured at construction.
 */
public class SetRateTask implements Runnable {
    public final HWDLNA hwdlna;
    public final float rate;

    public SetRateTask(HWDLNA hwdlna, float rate) {
        this.hwdlna = hwdlna;
        this.rate = rate;
    }

    @Override
    public void run() {
        HWDLNA.dispatchRateChanged(this.hwdlna, this.rate);
    }
}
