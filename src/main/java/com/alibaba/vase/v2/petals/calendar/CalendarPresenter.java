package com.alibaba.vase.v2.petals.calendar;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.action.ActionRouter2;
import app.core.debug.api.config.DebugConfig;
import app.core.arch.item.ComponentItem;
import app.log3.Logger2;
import app.common.helpers.MiscUtils;

import com.alibaba.vase.customviews.CalendarFragment;
import com.alibaba.vase.customviews.CalendarPosterView;
import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.v2.view.IContract$View;
import com.youku.arch.view.IService;
import com.youku.resource.widget.YKImageView;

/**
 * Presenter for the calendar card. A tap on the play button routes the item action. A tap anywhere
 * else opens the calendar popup anchored to the card.
 */
public class CalendarPresenter extends AbsPresenter<CalendarModel, CalendarView, ComponentItem> implements View.OnClickListener {
    public CalendarFragment calendarFragment;

    public CalendarPresenter(String str, String str2, View view, IService iService, String str3) {
        super(str, str2, view, iService, str3);
        if (view != null) {
            // The root view and the play button share this listener, and onClick tells them apart
            // by identity.
            view.setOnClickListener(this);
            this.mView.playButton.setOnClickListener(this);
        }
    }

    @Override
    public void init(ComponentItem componentItem) {
        super.init(componentItem);
        CalendarModel calendarModel = this.mModel;
        CalendarView calendarView = this.mView;
        YKImageView itemImage = calendarView.itemImage;
        if (itemImage != null) {
            itemImage.hideAll();
        }
        String str = null;
        BasicItemValue basicItemValue = calendarModel.itemValue;
        if (basicItemValue != null) {
            str = basicItemValue.imgV2;
        }
        if (calendarView.itemImage != null) {
            DebugModule.setHomeDefaultImage(calendarView.itemImage, str);
        }
        String str2 = calendarModel.anniversary;
        TextView textView = calendarView.itemTitle;
        if (textView != null) {
            textView.setText(str2);
        }
        String str3 = calendarModel.desc;
        // An empty desc or title removes its text view with GONE.
        if (!TextUtils.isEmpty(str3)) {
            calendarView.itemSubtitle.setText(str3);
            calendarView.itemSubtitle.setVisibility(View.VISIBLE);
        } else {
            calendarView.itemSubtitle.setVisibility(View.GONE);
        }
        String str4 = calendarModel.title;
        if (!TextUtils.isEmpty(str4)) {
            calendarView.itemDesc.setText(str4);
            calendarView.itemDesc.setVisibility(View.VISIBLE);
        } else {
            calendarView.itemDesc.setVisibility(View.GONE);
        }
        String str5 = calendarModel.year;
        String str6 = calendarModel.month;
        String str7 = calendarModel.day;
        // The date badge shows only when year, month and day are all present.
        if (TextUtils.isEmpty(str5) || TextUtils.isEmpty(str6) || TextUtils.isEmpty(str7)) {
            calendarView.signDate.setVisibility(View.GONE);
            calendarView.signMonth.setVisibility(View.GONE);
        } else {
            calendarView.signDate.setVisibility(View.VISIBLE);
            calendarView.signMonth.setVisibility(View.VISIBLE);
            calendarView.signDate.setText(str7);
            // The month goes through parseIntOrZero, so "3" gives the abbreviation for month 3 in
            // upper case, and non-numeric text gives 0.
            MiscUtils.setTextConcat(CalendarPosterView.getMonthAbbreviation(DebugModule.parseIntOrZero(str6)).toUpperCase(), str5, calendarView.signMonth);
        }
        bindAutoTracker(calendarView.playButton, DebugModule.buildEntityParams(this.mData), "all_tracker");
    }

    @Override
    public void onClick(View view) {
        IContract$View v = this.mView;
        if (view == ((CalendarView) v).playButton) {
            ActionRouter2.doAction(this.mService, DebugModule.getActionFromBasicItem(this.mModel.itemValue));
            return;
        }
        // The card's context must be a FragmentActivity for this cast.
        FragmentManager supportFragmentManager = ((FragmentActivity) ((CalendarView) v).getRenderView().getContext()).getSupportFragmentManager();
        // The fragment is created once and reused on later taps.
        if (this.calendarFragment == null) {
            this.calendarFragment = new CalendarFragment();
            this.calendarFragment.requestCode = R.drawable.movie_channel_logo;
        }
        CalendarFragment calendarFragment2 = this.calendarFragment;
        // A second tap while the popup is already added or resumed is ignored. The log line is
        // written only in debug builds.
        if (calendarFragment2.resumed || calendarFragment2.isAdded()) {
            if (DebugConfig.isDebug()) {
                Logger2.logVerbose("ZalnoRix.AbsPresenter.v2", "showCalendarFragment: CalendarFragment is showing.");
                return;
            }
            return;
        }
        calendarFragment2.bindItem(this.mModel.calendarItem, null);
        int[] iArr = new int[2];
        this.mView.getRenderView().getLocationOnScreen(iArr);
        CalendarFragment calendarFragment3 = this.calendarFragment;
        // The popup anchor is the card's bottom-right corner on screen. For example, a card at
        // (40, 300) that is 600 by 200 gives (640, 500).
        int width = iArr[0] + this.mView.getRenderView().getWidth();
        int height = iArr[1] + this.mView.getRenderView().getHeight();
        calendarFragment3.pendingX = width;
        calendarFragment3.pendingY = height;
        this.calendarFragment.show(supportFragmentManager, "CALENDAR_FRAGMENT");
    }
}
