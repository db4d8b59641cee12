/*
 * Dialog button handler that turns the subtitle view item off and informs the user. It refreshes
 * the scheduler's network state when no network is available, unchecks the switch, disables
 * traffic downloads, shows a toast and closes the dialog.
 */
package app.settings.action;

import android.view.View;

import com.youku.android.youkusetting.holder.SettingSubtitleItemViewHolder;
import com.youku.widget.YoukuDialog;

import app.base.config.GlobalConfig;
import app.core.base.download.TaskScheduler;
import app.core.net.util.NetworkUtils;
import download.cache.CacheUtil;

public class SettingSubtitleViewDisableNonWifiClick implements View.OnClickListener {

    public final SettingSubtitleItemViewHolder holder;
    public final YoukuDialog dialog;

    public SettingSubtitleViewDisableNonWifiClick(SettingSubtitleItemViewHolder holder, YoukuDialog dialog) {
        this.holder = holder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        String configValue = GlobalConfig.value;
        // The refresh runs only when offline; with a network present the scheduler state is not
        // touched.
        if (!NetworkUtils.isNetworkAvailable()) {
            TaskScheduler.refreshNetworkState();
        }

        holder.checkSwitch.setChecked(false);

        TaskScheduler.setTrafficDownloadAllowed(false);
        // The message joins two fixed strings around the value getNetworkTypeLabel returns at
        // click time, so its wording can vary from one click to the next.
        CacheUtil.showToast("\u60a8\u5df2\u5173\u95ed\u5141\u8bb8\u975e" + TaskScheduler.getNetworkTypeLabel() + "\u4e0b\u8f7d");
        dialog.dismiss();
    }
}
