/*
 * Dismisses any TaskHandle popup from its cancel button and does nothing while the handle reports
 * it cannot interact; it accepts every picker type, unlike the picker-specific cancel listeners.
 */
package app.dlna.picker;

import android.view.View;

import app.tv.common.ui.popup.task.TaskHandle;

public class OptionPickerCancelListener implements View.OnClickListener {

    public final TaskHandle picker;

    public OptionPickerCancelListener(TaskHandle picker) {
        this.picker = picker;
    }

    @Override
    public void onClick(View view) {
        if (!picker.canInteract()) return;
        picker.dismiss();
    }
}
