/*
 * Click handler that dismisses the selector's dialog without touching the selected date.
 */
package app.usercenter.picker;

import android.view.View;

import com.youku.usercenter.util.pickerselector.PickerSelector;

public class PickerCancelListener implements View.OnClickListener {
    public final PickerSelector selector;

    public PickerCancelListener(PickerSelector pickerSelector) {
        this.selector = pickerSelector;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.selector.dialog.dismiss();
    }
}
