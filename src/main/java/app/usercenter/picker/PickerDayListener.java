/*
 * When the day wheel settles, and only for picker type 0, sets the day view's accessibility text
 * to the label, parses the day number and writes it into the selector's calendar as DAY_OF_MONTH.
 */
package app.usercenter.picker;

import com.youku.usercenter.util.pickerselector.PickerSelector;
import com.youku.usercenter.util.pickerselector.PickerView;

import java.util.Calendar;

public class PickerDayListener implements PickerView.OnSelectListener {
    public final PickerSelector selector;

    public PickerDayListener(PickerSelector pickerSelector) {
        this.selector = pickerSelector;
    }

    @Override // com.youku.usercenter.util.pickerselector.PickerView.OnSelectListener
    public void onSelect(String str) {
        PickerSelector pickerSelector = this.selector;
        if (pickerSelector.pickerType == 0) {
            pickerSelector.dayView.setContentDescription(str);
            pickerSelector.selectedDay = pickerSelector.parseNumber(str);
            pickerSelector.selectedCalendar.set(Calendar.DAY_OF_MONTH, pickerSelector.selectedDay);
        }
    }
}
