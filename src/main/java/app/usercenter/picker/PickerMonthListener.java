/*
 * When the month wheel settles, and only for picker type 0, updates the accessibility text, stores
 * the parsed month, and writes it into the selector's calendar. It then refreshes the day list for
 * that month.
 */
package app.usercenter.picker;

import com.youku.usercenter.util.pickerselector.PickerSelector;
import com.youku.usercenter.util.pickerselector.PickerView;

import java.util.Calendar;

public class PickerMonthListener implements PickerView.OnSelectListener {
    public final PickerSelector selector;

    public PickerMonthListener(PickerSelector pickerSelector) {
        this.selector = pickerSelector;
    }

    @Override // com.youku.usercenter.util.pickerselector.PickerView.OnSelectListener
    public void onSelect(String str) {
        PickerSelector pickerSelector = this.selector;
        if (pickerSelector.pickerType == 0) {
            pickerSelector.monthView.setContentDescription(str);
            if (str != null && str.trim().length() != 0) {
                pickerSelector.selectedMonth = pickerSelector.parseNumber(str);
                // Calendar.MONTH is zero-based, so a parsed month of 5 is stored in the calendar
                // as 4.
                pickerSelector.selectedCalendar.set(Calendar.MONTH, pickerSelector.selectedMonth - 1);
            }
            // This also runs when the label is blank, and then it uses the previously stored
            // selectedMonth.
            PickerSelector.updateDays(pickerSelector, pickerSelector.selectedMonth);
        }
    }
}
