/*
 * Dialog button handler that turns the item off and tells the user. It refreshes the scheduler's
 * network state when no network is available, unchecks the box, disables traffic downloads, shows
 * a fixed toast and closes the dialog.
 */
package app.settings.action;

import android.view.View;

import com.youku.android.youkusetting.holder.SettingItemHolder;
import com.youku.widget.YoukuDialog;

import app.base.config.GlobalConfig;
import app.core.base.download.TaskScheduler;
import app.core.net.util.NetworkUtils;
import download.cache.CacheUtil;

public class SettingItemDisableToastClick implements View.OnClickListener {

    public final SettingItemHolder holder;
    public final YoukuDialog dialog;

    public SettingItemDisableToastClick(SettingItemHolder holder, YoukuDialog dialog) {
        this.holder = holder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        String configValue = GlobalConfig.value;
        // The refresh runs only when offline; with a network present the scheduler state is left
        // alone.
        if (!NetworkUtils.isNetworkAvailable()) {
            TaskScheduler.refreshNetworkState();
        }
        holder.checkBox.setChecked(false);
        TaskScheduler.setTrafficDownloadAllowed(false);
        // The toast comes after the flag is cleared, so it reports a change already made.
        CacheUtil.showToast("\u60a8\u5df2\u5173\u95ed\u5141\u8bb8\u6d41\u91cf\u4e0b\u8f7d");
        dialog.dismiss();
    }
}
