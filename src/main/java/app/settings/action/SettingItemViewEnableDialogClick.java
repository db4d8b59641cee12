/*
 * Dialog button handler that enables the item: it checks the holder's switch, allows traffic
 * downloads through TaskScheduler and closes the dialog.
 */
package app.settings.action;

import android.view.View;

import com.youku.android.youkusetting.holder.SettingItemViewHolder;
import com.youku.widget.YoukuDialog;

import app.core.base.download.TaskScheduler;

public class SettingItemViewEnableDialogClick implements View.OnClickListener {

    public final SettingItemViewHolder holder;
    public final YoukuDialog dialog;

    public SettingItemViewEnableDialogClick(SettingItemViewHolder holder, YoukuDialog dialog) {
        this.holder = holder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Setting the switch and the scheduler flag together stops the row from showing a state
        // the scheduler does not hold.
        holder.checkSwitch.setChecked(true);
        TaskScheduler.setTrafficDownloadAllowed(true);
        dialog.dismiss();
    }
}
