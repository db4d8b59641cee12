/*
 * Dialog button handler that enables the subtitle item: it checks the holder's switch view, allows
 * traffic downloads through TaskScheduler and closes the dialog.
 */
package app.settings.action;

import android.view.View;

import com.youku.android.youkusetting.holder.SettingSubtitleItemHolder;
import com.youku.widget.YoukuDialog;

import app.core.base.download.TaskScheduler;

public class SettingSubtitleEnableDialogClick implements View.OnClickListener {

    public final SettingSubtitleItemHolder holder;
    public final YoukuDialog dialog;

    public SettingSubtitleEnableDialogClick(SettingSubtitleItemHolder holder, YoukuDialog dialog) {
        this.holder = holder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Setting both together stops the switch from showing a state the scheduler does not hold.
        holder.switchView.setChecked(true);
        TaskScheduler.setTrafficDownloadAllowed(true);
        dialog.dismiss();
    }
}
