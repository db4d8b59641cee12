package com.youku.usercenter.util.pickerselector;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import app.usercenter.picker.PickerCancelListener;

/**
 * A bottom dialog with three wheels (PickerView) to pick a date between startCalendar and
 * endCalendar (pickerType 0: year, month, day), or a gender (pickerType 1: the day wheel holds the
 * choices). The owner fills the wheels' lists and selection; the wheels' listeners keep
 * selectedCalendar, selectedMonth and selectedDay up to date and rebuild the month and day lists
 * within the bounds. Confirm hands the choice to the OnPickListener, cancel just closes.
 */
public class PickerSelector {

    /** Which wheels may scroll (bits of scrollUnits): FIFTH the year, FOURTH the month, THIRD the day. */
    public enum SCROLLTYPE {
        FIRST(1), SECOND(2), THIRD(4), FOURTH(8), FIFTH(16);

        public final int value;

        SCROLLTYPE(int value) {
            this.value = value;
        }
    }

    /** Told the confirmed (Submit) or currently turned (Change) date or gender. Months are 1-based. */
    public interface OnPickListener {
        void onBirthdaySubmitClick(int year, int month, int day);

        void onBirthdayChangeClick(int year, int month, int day);

        void onGenderSubmitClick(String gender);

        void onGenderChangeClick(String gender);
    }

    /** A page's own handler of the confirmed date (the profile page's birthday listener). */
    public interface OnDateSelectedListener {
    }

    public final Context context;
    public final OnPickListener pickListener;
    public OnDateSelectedListener dateSelectedListener;
    public Dialog dialog;
    public PickerView yearView;
    public PickerView monthView;
    public PickerView dayView;
    /** 0 picks a date, 1 a gender. */
    public int pickerType;
    public int scrollUnits = SCROLLTYPE.FIFTH.value | SCROLLTYPE.FOURTH.value | SCROLLTYPE.THIRD.value;

    public final Calendar startCalendar = Calendar.getInstance();
    public final Calendar endCalendar = Calendar.getInstance();
    public final Calendar selectedCalendar = Calendar.getInstance();
    public int startYear, startMonth, startDay;
    public int endYear, endMonth, endDay;
    public int minMonth, minDay;
    public int selectedMonth, selectedDay;
    public ArrayList<String> yearList = new ArrayList<>();
    public ArrayList<String> monthList = new ArrayList<>();
    public ArrayList<String> dayList = new ArrayList<>();

    /**
     * endDate ("yyyy-MM-dd", e.g. today) is the latest date that can be picked; the earliest is
     * 100 years before it. An unreadable endDate means today.
     */
    public PickerSelector(Context context, OnPickListener pickListener, String endDate) {
        this.context = context;
        this.pickListener = pickListener;
        try {
            endCalendar.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(endDate));
        } catch (ParseException | NullPointerException e) {
            endCalendar.setTimeInMillis(System.currentTimeMillis());
        }
        startCalendar.setTime(endCalendar.getTime());
        startCalendar.add(Calendar.YEAR, -100);
        selectedCalendar.setTime(startCalendar.getTime());
        initDialog();
    }

    private void initDialog() {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        int padding = dp(16);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        TextView cancel = new TextView(context);
        cancel.setText("取消");
        cancel.setPadding(padding, padding, padding, padding);
        cancel.setOnClickListener(new PickerCancelListener(this));
        TextView confirm = new TextView(context);
        confirm.setText("确定");
        confirm.setGravity(Gravity.END);
        confirm.setPadding(padding, padding, padding, padding);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
        bar.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(confirm, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        root.addView(bar);

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        yearView = new PickerView(context);
        monthView = new PickerView(context);
        dayView = new PickerView(context);
        wheels.addView(yearView, new LinearLayout.LayoutParams(0, dp(200), 1f));
        wheels.addView(monthView, new LinearLayout.LayoutParams(0, dp(200), 1f));
        wheels.addView(dayView, new LinearLayout.LayoutParams(0, dp(200), 1f));
        root.addView(wheels);

        dialog.setContentView(root);
        updateLayout();
    }

    /** Hands the choice to the pick listener and closes the dialog. */
    public void confirm() {
        if (pickListener != null) {
            if (pickerType == 0) {
                pickListener.onBirthdaySubmitClick(selectedCalendar.get(Calendar.YEAR),
                        selectedCalendar.get(Calendar.MONTH) + 1, selectedCalendar.get(Calendar.DAY_OF_MONTH));
            } else {
                pickListener.onGenderSubmitClick(dayView.getSelectedText());
            }
        }
        dialog.dismiss();
    }

    /** Lays the dialog out again at the bottom, as wide as the window (after a size change too). */
    public void updateLayout() {
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /** Lets a wheel scroll only when it has more than one text and its unit is in scrollUnits. */
    public void refreshViews() {
        yearView.setCanScroll(yearList.size() > 1 && (scrollUnits & SCROLLTYPE.FIFTH.value) != 0);
        monthView.setCanScroll(monthList.size() > 1 && (scrollUnits & SCROLLTYPE.FOURTH.value) != 0);
        dayView.setCanScroll(dayList.size() > 1 && (scrollUnits & SCROLLTYPE.THIRD.value) != 0);
    }

    /** Two digits, e.g. 6 gives "06". */
    public String formatTimeUnit(int unit) {
        return unit < 10 ? "0" + unit : String.valueOf(unit);
    }

    /** The number in a wheel text such as "06月" (6), or -1 when it has no digits. */
    public int parseNumber(String text) {
        if (text == null) {
            return -1;
        }
        StringBuilder digits = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c >= '0' && c <= '9') {
                digits.append(c);
            }
        }
        if (digits.length() == 0) {
            return -1;
        }
        try {
            return Integer.parseInt(digits.toString());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** Selects year (e.g. "2001") on the year wheel. */
    public void setSelectedYear(String year) {
        int index = yearList.indexOf(year + "年");
        if (index >= 0) {
            yearView.setSelected(index);
            selectedCalendar.set(Calendar.YEAR, parseNumber(year));
        }
    }

    /** Selects month (1-based) on the month wheel. */
    public void setSelectedMonth(int month) {
        int index = monthList.indexOf(formatTimeUnit(month) + "月");
        if (index >= 0) {
            monthView.setSelected(index);
            selectedMonth = month;
            selectedCalendar.set(Calendar.MONTH, month - 1);
        }
    }

    public void setSelectedDay(int day) {
        int index = dayList.indexOf(formatTimeUnit(day) + "日");
        if (index >= 0) {
            dayView.setSelected(index);
            selectedDay = day;
            selectedCalendar.set(Calendar.DAY_OF_MONTH, day);
        }
    }

    /** A short pulse of view, showing that its texts changed. */
    public void executeAnimator(long delay, View view) {
        PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", 1f, 0f, 1f);
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 1f, 1.3f, 1f);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 1f, 1.3f, 1f);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view, alpha, scaleX, scaleY);
        animator.setStartDelay(delay);
        animator.setDuration(200L);
        animator.start();
    }

    /**
     * Rebuilds the day wheel for month (1-based) of the selected year, within the start and end
     * dates, and keeps the selected day inside it.
     */
    public static void updateDays(PickerSelector selector, int month) {
        int year = selector.selectedCalendar.get(Calendar.YEAR);
        Calendar monthCalendar = Calendar.getInstance();
        monthCalendar.clear();
        monthCalendar.set(year, month - 1, 1);
        int max = monthCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        int from = year == selector.startYear && month == selector.startMonth ? selector.startDay : 1;
        int to = year == selector.endYear && month == selector.endMonth ? Math.min(selector.endDay, max) : max;
        selector.dayList.clear();
        for (int day = from; day <= to; day++) {
            selector.dayList.add(selector.formatTimeUnit(day) + "日");
        }
        selector.dayView.setData(selector.dayList);
        int day = Math.max(from, Math.min(to, selector.selectedDay));
        selector.setSelectedDay(day);
        selector.executeAnimator(0L, selector.dayView);
    }

    private int dp(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
