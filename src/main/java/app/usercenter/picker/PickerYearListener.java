package app.usercenter.picker;

import com.youku.usercenter.util.pickerselector.PickerSelector;
import com.youku.usercenter.util.pickerselector.PickerView;

import app.common.helpers.MiscUtils;

import java.util.Calendar;

/**
 * On a year pick, stores the year and rebuilds the month list within the start and end bounds. It
 * then clamps the selected month and day and refreshes the day list.
 */
public class PickerYearListener implements PickerView.OnSelectListener {
    public final PickerSelector selector;

    public PickerYearListener(PickerSelector pickerSelector) {
        this.selector = pickerSelector;
    }

    @Override // com.youku.usercenter.util.pickerselector.PickerView.OnSelectListener
    public void onSelect(String str) {
        PickerSelector pickerSelector = this.selector;
        // Selections are handled only in mode 0.
        if (pickerSelector.pickerType == 0) {
            pickerSelector.yearView.setContentDescription(str);
            // Null or blank text leaves the calendar and the month list untouched.
            if (str != null && str.trim().length() != 0) {
                int f = this.selector.parseNumber(str);
                // Field 1 is Calendar.YEAR.
                if (f != -1) {
                    this.selector.selectedCalendar.set(Calendar.YEAR, f);
                }
                pickerSelector.monthList.clear();
                // -1 means no number was parsed; the calendar's own year is used in its place.
                if (f == -1) {
                    f = pickerSelector.selectedCalendar.get(Calendar.YEAR);
                }
                // Rebuild the month list, limited by the start and end year
                if (f == pickerSelector.startYear) {
                    for (int i = pickerSelector.startMonth; i <= 12; i = MiscUtils.appendMonthItem(pickerSelector, i, new StringBuilder(), "月", pickerSelector.monthList, i, 1)) {
                    }
                } else if (f == pickerSelector.endYear) {
                    for (int i2 = 1; i2 <= pickerSelector.endMonth; i2 = MiscUtils.appendMonthItem(pickerSelector, i2, new StringBuilder(), "月", pickerSelector.monthList, i2, 1)) {
                    }
                } else {
                    for (int i3 = 1; i3 <= 12; i3 = MiscUtils.appendMonthItem(pickerSelector, i3, new StringBuilder(), "月", pickerSelector.monthList, i3, 1)) {
                    }
                }
                // Keeps the selection inside the range. In the start year, a month or day before
                // the start moves up to it. In the end year, one after the end moves down to it.
                if (f == pickerSelector.startYear) {
                    if (pickerSelector.selectedMonth < pickerSelector.startMonth) {
                        pickerSelector.selectedMonth = pickerSelector.startMonth;
                        pickerSelector.selectedDay = pickerSelector.startDay;
                        pickerSelector.setSelectedMonth(pickerSelector.selectedMonth);
                        pickerSelector.setSelectedDay(pickerSelector.selectedDay);
                    } else if (pickerSelector.selectedMonth == pickerSelector.startMonth && pickerSelector.selectedDay < pickerSelector.startDay) {
                        pickerSelector.selectedDay = pickerSelector.startDay;
                        pickerSelector.setSelectedDay(pickerSelector.selectedDay);
                    }
                } else if (f == pickerSelector.endYear) {
                    if (pickerSelector.selectedMonth > pickerSelector.endMonth) {
                        pickerSelector.selectedMonth = pickerSelector.endMonth;
                        pickerSelector.selectedDay = pickerSelector.endDay;
                        pickerSelector.setSelectedMonth(pickerSelector.selectedMonth);
                        pickerSelector.setSelectedDay(pickerSelector.selectedDay);
                    } else if (pickerSelector.selectedMonth == pickerSelector.endMonth && pickerSelector.selectedDay > pickerSelector.endDay) {
                        pickerSelector.selectedDay = pickerSelector.endDay;
                        pickerSelector.setSelectedDay(pickerSelector.selectedDay);
                    }
                }
                // The month list is replaced before the month is reselected, so the index matches
                // the new list.
                pickerSelector.monthView.setData(pickerSelector.monthList);
                pickerSelector.setSelectedMonth(pickerSelector.selectedMonth);
                pickerSelector.executeAnimator(0L, pickerSelector.monthView);
                // The day list is rebuilt 50 ms later from the clamped selectedMonth.
                pickerSelector.monthView.postDelayed(new PickerUpdateTask(pickerSelector), 50);
            }
        }
    }
}
