/*
 * Dismisses a LanguagePicker when its cancel button is tapped, unless the picker currently refuses
 * interaction.
 */
package app.dlna.picker;

import android.view.View;

public class LanguagePickerCancelListener implements View.OnClickListener {

    public final LanguagePicker picker;

    public LanguagePickerCancelListener(LanguagePicker picker) {
        this.picker = picker;
    }

    @Override
    public void onClick(View view) {
        if (!picker.canInteract()) return;
        picker.dismiss();
    }
}
