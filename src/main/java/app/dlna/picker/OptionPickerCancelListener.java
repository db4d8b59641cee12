package app.dlna.picker;

import android.view.View;

/**
 * Dismisses the option picker on cancel, but only while the picker accepts input.
 */
public class OptionPickerCancelListener implements View.OnClickListener {

    public final OptionPicker picker;

    public OptionPickerCancelListener(OptionPicker picker) {
        this.picker = picker;
    }

    @Override
    public void onClick(View view) {
        if (!picker.canInteract()) return;
        picker.dismiss();
    }
}
