/*
 * Applies a download location chosen from a dialog of path rows. On a click it closes the dialog,
 * shows the success toast and walks every row index. The row whose index matches the constructor
 * view's tag is stored as the path id and sent to the download provider, and its radio button is
 * marked. Every other row's radio background is cleared.
 */
package app.settings.listener;

import android.view.View;
import android.view.ViewGroup;

import com.hihonor.youku.video.R;
import com.youku.android.youkusetting.fragment.SettingsDownloadPathFragment;
import com.youku.widget.YoukuDialog;

import java.util.ArrayList;

import app.common.helpers.MiscUtils;
import app.ad.AdTextConstants;
import app.youku.service.api.locator.TaskScheduler;
import app.main.middleware.provider.download.DownloadManagerProvider;
import download.cache.CacheUtil;
import util.reflect.ServiceLoader2;

public  class DownloadPathSelectListener implements View.OnClickListener {
    public final SettingsDownloadPathFragment fragment;
    public final YoukuDialog dialog;
    public final ArrayList items;
    public final View view;
    public final String path;
    public DownloadPathSelectListener(SettingsDownloadPathFragment fragment, YoukuDialog dialog, ArrayList items, View view, String path) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.items = items;
        this.view = view;
        this.path = path;
    }

    @Override
    public void onClick(View view) {
        // The dialog closes and the toast shows before anything is saved, so both happen even if
        // the provider below cannot be created.
        dialog.dismiss();
        CacheUtil.showToastRes(R.string.mycenter_setting_success);
        for (int count = 0; count < items.size(); count++) {
            // The index comes from the tag of the view given to the constructor, not from the
            // clicked view. Example: tag 1 with three items marks row 1 and clears rows 0 and 2.
            if (((Integer) this.view.getTag()).intValue() == count) {
                AdTextConstants.putIntValue("download_file_path_id", (Integer) this.view.getTag());
                String selectedPath = this.path;
                try {
                    // Lazily create the download provider implementation by class name
                    if (TaskScheduler.downloadManagerProvider == null) {
                        // The provider is cached in a static TaskScheduler field, so later
                        // selections reuse it. A reflection failure is only logged, and the radio
                        // state below is still updated.
                        TaskScheduler.downloadManagerProvider = (DownloadManagerProvider) ServiceLoader2.forName("com.youku.middlewareservice_impl.provider.videodownload.DownloadManagerProviderImpl").newInstance().instance;
                    }
                    TaskScheduler.downloadManagerProvider.setCurrentDownloadSDCardPath(selectedPath);
                } catch (Throwable e) {
                    MiscUtils.logError(e, MiscUtils.newBuilder("Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.videodownload.DownloadManagerProviderImpl  Throwable: "), "OneService");
                }
                ViewGroup viewGroup = this.fragment.suggestionContainer;
                if (viewGroup != null) {
                    // suggestionContainer must hold at least items.size() children, because
                    // getChildAt is dereferenced for each index.
                    viewGroup.getChildAt(count).findViewById(R.id.radio_button).setBackgroundResource(R.drawable.setting_cache_path_select);
                }
            } else {
                ViewGroup viewGroup2 = this.fragment.suggestionContainer;
                if (viewGroup2 != null) {
                    viewGroup2.getChildAt(count).findViewById(R.id.radio_button).setBackground(null);
                }
            }
        }
    }
}
