/*
 * Dismiss listener for the quality tip that keeps the owning plugin, logs when debug logging is
 * on, and then passes that plugin to HbrPlugin.notifyQualityTipHidden.
 */
package app.player.hbr;

import app.log3.Logger2;

import app.player.core.plugin.overlay.AdHost.DismissListener;

public class QualityTipDismissListener implements DismissListener{
    @SuppressWarnings("CanBeFinal")
    private final HbrPlugin owner;

    public QualityTipDismissListener(HbrPlugin hbrPlugin){
        owner = hbrPlugin;
    }
    @Override
    public void onDismiss() {
        if (Logger2.debugEnabled) {
            final String TAG = "HBRPlugin";
            String logMsg = "dismissCallback sendQualityTipChangeEvent <= " + false;
            Logger2.logVerbose(TAG, "[dismiss] " + logMsg);
        }
        // Notification follows the log, so it happens whether or not debugging is enabled.
        HbrPlugin.notifyQualityTipHidden(owner);
    }
}
