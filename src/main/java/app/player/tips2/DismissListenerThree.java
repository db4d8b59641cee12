/*
 * Dismiss callback for the top tip that QualityTipTask shows when playback leaves source type 99
 * without switching. On dismiss it logs when debug logging is on and broadcasts visibility false.
 */
package app.player.tips2;

import app.player.core.plugin.overlay.AdHost;
import app.log3.Logger2;

public class DismissListenerThree implements AdHost.DismissListener {
    public final QualityTipTask task;

    public DismissListenerThree(QualityTipTask task2) {
        task = task2;
    }

    @Override
    public void onDismiss() {
        if (Logger2.debugEnabled) {
            Logger2.logVerbose("ChangeQualityTipPlugin", "[dismiss] 3 - dismissCallback onVisibleChanged <= false");
        }
        task.plugin.onVisibleChanged(false);
    }
}
