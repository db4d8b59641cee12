/*
 * Dismiss callback that QualityTipTask attaches to the style-4 top tip it shows when tipShown is
 * true. On dismiss it logs when debug logging is on and broadcasts quality-tip visibility false.
 */
package app.player.tips2;

import app.player.core.plugin.overlay.AdHost;
import app.log3.Logger2;

public class DismissListenerOne implements AdHost.DismissListener {
    public final QualityTipTask task;

    public DismissListenerOne(QualityTipTask task2) {
        task = task2;
    }

    @Override
    public void onDismiss() {
        if (Logger2.debugEnabled) {
            Logger2.logVerbose("ChangeQualityTipPlugin", "[dismiss] 1 - dismissCallback onVisibleChanged <= false");
        }
        task.plugin.onVisibleChanged(false);
    }
}
