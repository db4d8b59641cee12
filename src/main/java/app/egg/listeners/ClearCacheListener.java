/*
 * Removes every entry from the dialog's preference file, then refreshes the dialog's views and
 * closes it.
 */
package app.egg.listeners;

import android.content.Context;
import android.view.View;

import app.settings.shared.DebugPrefsConstants;

import com.youku.arch.eastenegg.egg.ShortVideoDialog;

public class ClearCacheListener implements View.OnClickListener {
    public final ShortVideoDialog dialog;

    public ClearCacheListener(ShortVideoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Context context = dialog.getContext();
        String preferenceName = dialog.preferenceName;
        // Without a context nothing is cleared, but the refresh and dismiss below still run;
        // commit finishes writing before refreshViews is called.
        if (context != null) {
            int mode = DebugPrefsConstants.mode;
            context.getSharedPreferences(preferenceName, Context.MODE_MULTI_PROCESS).edit().clear().commit();
        }
        dialog.refreshViews();
        dialog.dismiss();
    }
}
