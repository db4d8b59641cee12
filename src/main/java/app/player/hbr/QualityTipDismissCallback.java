/*
 * Dismiss callback for the quality tip that logs when debugging is on and then calls
 * HbrPlugin.notifyQualityTipHidden with the plugin captured at construction.
 */
package app.player.hbr;

import app.log3.Logger2;

import app.player.core.plugin.overlay.AdHost.DismissListener;

public class QualityTipDismissCallback implements DismissListener{
    private final HbrPlugin usedByTarget;

    public QualityTipDismissCallback(HbrPlugin hbrPlugin){
        usedByTarget = hbrPlugin;
    }
    @Override
    public void onDismiss() {
        if (Logger2.debugEnabled) {
            final String TAG = "HBRPlugin";
            String logMsg = "dismissCallback sendQualityTipChangeEvent <= " + false;
            Logger2.logVerbose(TAG, "[dismiss] " + logMsg);
        }
        // The static notifier gets the captured plugin, which may be whatever was passed in,
        // including null.
        HbrPlugin.notifyQualityTipHidden(this.usedByTarget);
    }
}
