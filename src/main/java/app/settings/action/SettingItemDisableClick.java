/*
 * Dialog button handler that turns the item off: it unchecks the holder's check box, marks traffic
 * downloads as not allowed in TaskScheduler, then dismisses the dialog.
 */
package app.settings.action;

import android.view.View;

import com.youku.android.youkusetting.holder.SettingItemHolder;
import com.youku.widget.YoukuDialog;

import app.core.base.download.TaskScheduler;

public class SettingItemDisableClick implements View.OnClickListener {

    public final SettingItemHolder holder;
    public final YoukuDialog dialog;

    public SettingItemDisableClick(SettingItemHolder holder, YoukuDialog dialog) {
        this.holder = holder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The box and the scheduler flag get the same value so the row matches the stored choice.
        holder.checkBox.setChecked(false);
        TaskScheduler.setTrafficDownloadAllowed(false);
        dialog.dismiss();
    }
}
