/*
 * Dialog button handler that turns the subtitle item on: it checks the holder's switch view,
 * allows traffic downloads in TaskScheduler, then dismisses the dialog.
 */
package app.settings.action;

import android.view.View;

import com.youku.android.youkusetting.holder.SettingSubtitleItemHolder;
import com.youku.widget.YoukuDialog;

import app.core.base.download.TaskScheduler;

public class SettingSubtitleEnableClick implements View.OnClickListener {

    public final SettingSubtitleItemHolder holder;
    public final YoukuDialog dialog;

    public SettingSubtitleEnableClick(SettingSubtitleItemHolder holder, YoukuDialog dialog) {
        this.holder = holder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Switch and scheduler are set together so the row shows what the scheduler will use.
        holder.switchView.setChecked(true);
        TaskScheduler.setTrafficDownloadAllowed(true);
        dialog.dismiss();
    }
}
