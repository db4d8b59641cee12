/*
 * Dialog button handler that turns the subtitle view item on: it checks the holder's switch,
 * allows traffic downloads in TaskScheduler, then dismisses the dialog.
 */
package app.settings.action;

import android.view.View;

import com.youku.android.youkusetting.holder.SettingSubtitleItemViewHolder;
import com.youku.widget.YoukuDialog;

import app.core.base.download.TaskScheduler;

public class SettingSubtitleViewEnableClick implements View.OnClickListener {

    public final SettingSubtitleItemViewHolder holder;
    public final YoukuDialog dialog;

    public SettingSubtitleViewEnableClick(SettingSubtitleItemViewHolder holder, YoukuDialog dialog) {
        this.holder = holder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Switch and scheduler are updated together so the row shows what the scheduler will
        // actually use.
        holder.checkSwitch.setChecked(true);
        TaskScheduler.setTrafficDownloadAllowed(true);
        dialog.dismiss();
    }
}
