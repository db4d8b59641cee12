/*
 * Handles a year selection for picker type 0. It stores the year in the selector's calendar,
 * rebuilds monthList within the start and end bounds, and clamps selectedMonth and selectedDay
 * into range. It then reloads the month wheel, animates it, and posts a PickerUpdateTask to
 * refresh the days. All of this state lives on the shared selector, and the deferred day refresh
 * reads the selectedMonth left here. A blank label only updates the accessibility text.
 */
package app.usercenter.picker;

import com.youku.usercenter.util.pickerselector.PickerSelector;
import com.youku.usercenter.util.pickerselector.PickerView;

import app.common.helpers.MiscUtils;

import java.util.Calendar;

public class PickerYearListener implements PickerView.OnSelectListener {
    public final PickerSelector selector;

    public PickerYearListener(PickerSelector pickerSelector) {
        this.selector = pickerSelector;
    }

    @Override // com.youku.usercenter.util.pickerselector.PickerView.OnSelectListener
    public void onSelect(String text) {
        PickerSelector pickerSelector = this.selector;
        if (pickerSelector.pickerType == 0) {
            pickerSelector.yearView.setContentDescription(text);
            if (text != null && text.trim().length() != 0) {
                int year = this.selector.parseNumber(text);
                // -1 means the label did not parse, so the calendar keeps its old year. Further
                // down, that stored year is used to choose the month range.
                if (year != -1) {
                    this.selector.selectedCalendar.set(Calendar.YEAR, year);
                }
                // The list is cleared first because the loops below append to it, and leftover
                // entries would otherwise repeat.
                pickerSelector.monthList.clear();
                if (year == -1) {
                    year = pickerSelector.selectedCalendar.get(Calendar.YEAR);
                }
                // Rebuild the month list, limited by the start and end year
                if (year == pickerSelector.startYear) {
                    // Each loop takes its next month from appendMonthItem's return value and
                    // appends to monthList. In the start year the list starts at startMonth, in
                    // the end year it stops at endMonth, and every other year covers 1 to 12.
                    for (int month = pickerSelector.startMonth; month <= 12; month = MiscUtils.appendMonthItem(pickerSelector, month, new StringBuilder(), "月", pickerSelector.monthList, month, 1)) {
                    }
                } else if (year == pickerSelector.endYear) {
                    for (int month = 1; month <= pickerSelector.endMonth; month = MiscUtils.appendMonthItem(pickerSelector, month, new StringBuilder(), "月", pickerSelector.monthList, month, 1)) {
                    }
                } else {
                    for (int month = 1; month <= 12; month = MiscUtils.appendMonthItem(pickerSelector, month, new StringBuilder(), "月", pickerSelector.monthList, month, 1)) {
                    }
                }
                // For example, with start 1990-03-15: a selection of 2/10 becomes 3/15, 3/10
                // becomes 3/15, and 4/10 is kept. The end-year branch mirrors this against
                // endMonth and endDay.
                if (year == pickerSelector.startYear) {
                    if (pickerSelector.selectedMonth < pickerSelector.startMonth) {
                        pickerSelector.selectedMonth = pickerSelector.startMonth;
                        pickerSelector.selectedDay = pickerSelector.startDay;
                        pickerSelector.setSelectedMonth(pickerSelector.selectedMonth);
                        pickerSelector.setSelectedDay(pickerSelector.selectedDay);
                    } else if (pickerSelector.selectedMonth == pickerSelector.startMonth && pickerSelector.selectedDay < pickerSelector.startDay) {
                        pickerSelector.selectedDay = pickerSelector.startDay;
                        pickerSelector.setSelectedDay(pickerSelector.selectedDay);
                    }
                } else if (year == pickerSelector.endYear) {
                    // For example, with end 2020-08-20: 9/05 becomes 8/20, 8/25 becomes 8/20, and
                    // 7/30 is kept.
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
                // The new month list must be set before reselecting, so selectedMonth is matched
                // against the rebuilt items.
                pickerSelector.monthView.setData(pickerSelector.monthList);
                pickerSelector.setSelectedMonth(pickerSelector.selectedMonth);
                pickerSelector.executeAnimator(0L, pickerSelector.monthView);
                // The day refresh runs 50 ms later through PickerUpdateTask rather than inline,
                // using whatever selectedMonth holds at that time.
                pickerSelector.monthView.postDelayed(new PickerUpdateTask(pickerSelector), 50);
            }
        }
    }
}
