/*
 * Refreshes the day list for the selector's current selectedMonth. The year listener posts it 50
 * ms after rebuilding the month wheel.
 */
package app.usercenter.picker;

import com.youku.usercenter.util.pickerselector.PickerSelector;

public class PickerUpdateTask implements Runnable {
    public final PickerSelector selector;

    public PickerUpdateTask(PickerSelector pickerSelector) {
        this.selector = pickerSelector;
    }

    @Override // java.lang.Runnable
    public void run() {
        PickerSelector pickerSelector = this.selector;
        PickerSelector.updateDays(pickerSelector, pickerSelector.selectedMonth);
    }
}
