/*
 * Fills a calendar card from CalendarModel and handles its clicks. init binds the image, the three
 * text lines and the date badge, then registers tracking on the play button. onClick runs the
 * item's action for the play button. Any other click opens a CalendarFragment, which is created
 * once and reused, positioned at the card's bottom-right corner on screen. Both the card root and
 * the play button send their clicks here.
 */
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

public class CalendarPresenter extends AbsPresenter<CalendarModel, CalendarView, ComponentItem> implements View.OnClickListener {
    public CalendarFragment calendarFragment;

    public CalendarPresenter(String modelClassName, String viewClassName, View view, IService iService, String config) {
        super(modelClassName, viewClassName, view, iService, config);
        if (view != null) {
            // Only non-null views get the listener, so onClick must tell the play button from the
            // card by identity.
            view.setOnClickListener(this);
            this.mView.playButton.setOnClickListener(this);
        }
    }

    @Override
    public void init(ComponentItem componentItem) {
        // The rest of init reads mModel and mView, so it runs after super.init.
        super.init(componentItem);
        CalendarModel calendarModel = this.mModel;
        CalendarView calendarView = this.mView;
        YKImageView itemImage = calendarView.itemImage;
        if (itemImage != null) {
            itemImage.hideAll();
        }
        String imageUrl = null;
        BasicItemValue basicItemValue = calendarModel.itemValue;
        if (basicItemValue != null) {
            // Stays null when no item value was parsed; the image helper is then given a null URL.
            imageUrl = basicItemValue.imgV2;
        }
        if (calendarView.itemImage != null) {
            DebugModule.setHomeDefaultImage(calendarView.itemImage, imageUrl);
        }
        String anniversary = calendarModel.anniversary;
        TextView textView = calendarView.itemTitle;
        if (textView != null) {
            textView.setText(anniversary);
        }
        String desc = calendarModel.desc;
        if (!TextUtils.isEmpty(desc)) {
            // The model's desc goes to the subtitle view, and its title to the desc view below.
            calendarView.itemSubtitle.setText(desc);
            calendarView.itemSubtitle.setVisibility(View.VISIBLE);
        } else {
            calendarView.itemSubtitle.setVisibility(View.GONE);
        }
        String title = calendarModel.title;
        if (!TextUtils.isEmpty(title)) {
            calendarView.itemDesc.setText(title);
            calendarView.itemDesc.setVisibility(View.VISIBLE);
        } else {
            calendarView.itemDesc.setVisibility(View.GONE);
        }
        String year = calendarModel.year;
        String month = calendarModel.month;
        String day = calendarModel.day;
        // The badge needs all three parts; if any one is empty, both badge views are hidden.
        if (TextUtils.isEmpty(year) || TextUtils.isEmpty(month) || TextUtils.isEmpty(day)) {
            calendarView.signDate.setVisibility(View.GONE);
            calendarView.signMonth.setVisibility(View.GONE);
        } else {
            calendarView.signDate.setVisibility(View.VISIBLE);
            calendarView.signMonth.setVisibility(View.VISIBLE);
            calendarView.signDate.setText(day);
            // The month string is turned into an int and then an uppercased abbreviation. This is
            // joined with the year in signMonth, while the day shows on its own in signDate.
            MiscUtils.setTextConcat(CalendarPosterView.getMonthAbbreviation(DebugModule.parseIntOrZero(month)).toUpperCase(), year, calendarView.signMonth);
        }
        bindAutoTracker(calendarView.playButton, DebugModule.buildEntityParams(this.mData), "all_tracker");
    }

    @Override
    public void onClick(View view) {
        IContract$View v = this.mView;
        // The clicked view is compared by identity; any view other than the play button falls
        // through to the calendar pop-up.
        if (view == ((CalendarView) v).playButton) {
            ActionRouter2.doAction(this.mService, DebugModule.getActionFromBasicItem(this.mModel.itemValue));
            return;
        }
        // This requires the card's context to be a FragmentActivity; any other context fails the
        // cast.
        FragmentManager supportFragmentManager = ((FragmentActivity) ((CalendarView) v).getRenderView().getContext()).getSupportFragmentManager();
        // Created lazily and then kept, so repeated clicks reuse one fragment.
        if (this.calendarFragment == null) {
            this.calendarFragment = new CalendarFragment();
            this.calendarFragment.requestCode = R.drawable.movie_channel_logo;
        }
        CalendarFragment fragment = this.calendarFragment;
        // If the fragment is already resumed or added, the click does nothing, which stops the
        // same dialog from being shown twice.
        if (fragment.resumed || fragment.isAdded()) {
            if (DebugConfig.isDebug()) {
                Logger2.logVerbose("ZalnoRix.AbsPresenter.v2", "showCalendarFragment: CalendarFragment is showing.");
                return;
            }
            return;
        }
        // The item is bound before each show, so the fragment reflects the current model.
        fragment.bindItem(this.mModel.calendarItem, null);
        int[] location = new int[2];
        this.mView.getRenderView().getLocationOnScreen(location);
        CalendarFragment shownFragment = this.calendarFragment;
        // These are the card's bottom-right screen coordinates. A card at (40, 300) sized 600 by
        // 200 gives pendingX 640 and pendingY 500.
        int width = location[0] + this.mView.getRenderView().getWidth();
        int height = location[1] + this.mView.getRenderView().getHeight();
        shownFragment.pendingX = width;
        shownFragment.pendingY = height;
        this.calendarFragment.show(supportFragmentManager, "CALENDAR_FRAGMENT");
    }
}
