/*
 * Dismisses a QualityPicker when its cancel button is tapped, unless the picker currently refuses
 * interaction.
 */
package app.dlna.picker;

import android.view.View;

public class QualityPickerCancelListener implements View.OnClickListener {

    public final QualityPicker picker;

    public QualityPickerCancelListener(QualityPicker picker) {
        this.picker = picker;
    }

    @Override
    public void onClick(View view) {
        if (!picker.canInteract()) return;
        picker.dismiss();
    }
}
