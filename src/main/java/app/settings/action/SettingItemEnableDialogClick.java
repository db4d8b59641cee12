/*
 * Dialog button handler that enables the item: it checks the holder's check box, allows traffic
 * downloads through TaskScheduler and closes the dialog.
 */
package app.settings.action;

import android.view.View;

import com.youku.android.youkusetting.holder.SettingItemHolder;
import com.youku.widget.YoukuDialog;

import app.core.base.download.TaskScheduler;

public class SettingItemEnableDialogClick implements View.OnClickListener {

    public final SettingItemHolder holder;
    public final YoukuDialog dialog;

    public SettingItemEnableDialogClick(SettingItemHolder holder, YoukuDialog dialog) {
        this.holder = holder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Keeping the box and the scheduler flag in step stops the row from showing a state the
        // scheduler does not hold.
        holder.checkBox.setChecked(true);
        TaskScheduler.setTrafficDownloadAllowed(true);
        dialog.dismiss();
    }
}
