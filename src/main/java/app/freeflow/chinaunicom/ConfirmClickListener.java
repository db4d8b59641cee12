/*
 * Click handler for the dialog's continue button; it runs the given confirm callback, which
 * resumes playback or reports the failure.
 */
package app.freeflow.chinaunicom;

import android.view.View;

public class ConfirmClickListener implements View.OnClickListener {
    public final ChinaUnicomTipPlugin.ConfirmCallback confirmCallback;

    public ConfirmClickListener(ChinaUnicomTipPlugin plugin, ChinaUnicomTipPlugin.ConfirmCallback callback) {
        this.confirmCallback = callback;
    }

    @Override
    public void onClick(View v) {
        this.confirmCallback.onConfirm();
    }
}
