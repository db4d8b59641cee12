/*
 * Click handler for the dialog's other button; it finishes the plugin's activity, read at click
 * time, and does nothing when none is set.
 */
package app.freeflow.chinaunicom;

import android.app.Activity;
import android.view.View;

@SuppressWarnings("ConstantConditions")
public class FinishClickListener implements View.OnClickListener {
    public final ChinaUnicomTipPlugin plugin;

    public FinishClickListener(ChinaUnicomTipPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void onClick(View v) {
        Activity activity = plugin.activity;
        if (activity != null) {
            activity.finish();
        }
    }
}
