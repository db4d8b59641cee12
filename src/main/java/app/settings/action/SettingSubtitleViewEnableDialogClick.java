/*
 * Dialog button handler that enables the subtitle view item: it checks the holder's switch, allows
 * traffic downloads through TaskScheduler and closes the dialog.
 */
package app.settings.action;

import android.view.View;

import com.youku.android.youkusetting.holder.SettingSubtitleItemViewHolder;
import com.youku.widget.YoukuDialog;

import app.core.base.download.TaskScheduler;

public class SettingSubtitleViewEnableDialogClick implements View.OnClickListener {

    public final SettingSubtitleItemViewHolder holder;
    public final YoukuDialog dialog;

    public SettingSubtitleViewEnableDialogClick(SettingSubtitleItemViewHolder holder, YoukuDialog dialog) {
        this.holder = holder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Setting both in step stops the switch from showing a state that differs from the
        // scheduler's flag.
        holder.checkSwitch.setChecked(true);
        TaskScheduler.setTrafficDownloadAllowed(true);
        dialog.dismiss();
    }
}
