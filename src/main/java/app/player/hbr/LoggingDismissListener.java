/*
 * Dismiss listener for the quality tip that only writes a verbose log when debugging is on and
 * notifies nothing.
 */
package app.player.hbr;

import app.log3.Logger2;

import app.player.core.plugin.overlay.AdHost.DismissListener;

/**
 * 画质提示的关闭回调，仅输出日志
 */
public class LoggingDismissListener implements DismissListener {

    /**
     * The plugin argument is not stored.
     */
    public LoggingDismissListener(HbrPlugin hbrPlugin){
    }
    @Override
    public void onDismiss() {
        if (Logger2.debugEnabled) {
            final String TAG = "HBRPlugin";
            String logMsg = "dismissCallback sendQualityTipChangeEvent <= " + false;
            Logger2.logVerbose(TAG, "[dismiss] " + logMsg);
        }
    }
}
