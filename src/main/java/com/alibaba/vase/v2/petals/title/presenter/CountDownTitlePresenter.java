/*
 * Drives a title header that can show a repeating countdown next to the title. init reads the
 * first keyword of the model, and when it is a COUNTDOWN entry with a positive time it arms
 * countDownTask on the page's UI handler. The task then re-posts itself every second and recolors
 * the time view through setTimeColor. The attach listener decides whether those ticks reach the
 * view, and bindViews wires the title, badge and time views to the model's actions and trackers on
 * every init.
 */
package com.alibaba.vase.v2.petals.title.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import c.a.a.a.a.h2.title.CountDownTitleClickListener;
import app.action.ActionRouter2;
import app.core.arch.item.ComponentItem;

import com.alibaba.vase.v2.petals.title.contract.CountDownTitleViewContract$Model;
import com.alibaba.vase.v2.petals.title.contract.CountDownTitleViewContract$Presenter;
import com.alibaba.vase.v2.petals.title.contract.CountDownTitleViewContract$View;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.property.TextItem;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;

import java.util.List;

public class CountDownTitlePresenter<D extends ComponentItem> extends AbsPresenter<CountDownTitleViewContract$Model<D>, CountDownTitleViewContract$View, D>
        implements CountDownTitleViewContract$Presenter<CountDownTitleViewContract$Model<D>, D>, View.OnClickListener, View.OnAttachStateChangeListener {
    /**
     * Counts down one second per run and wraps to totalSeconds instead of reaching zero: with
     * totalSeconds 120, a run at 1 drops to 0 and resets to 120. The count keeps advancing while
     * the view is detached; only the view update is skipped.
     */
    public final Runnable countDownTask = new Runnable() {
        @Override
        public void run() {
            remainingSeconds--;
            if (remainingSeconds <= 0)
                remainingSeconds = totalSeconds;
            if (attached)
                mView.setTimeColor(remainingSeconds);
            // With no page context or UI handler the task is not re-posted, so the countdown stops
            // after this run.
            if (mData.getPageContext() != null && mData.getPageContext().getUIHandler() != null)
                mData.getPageContext().getUIHandler().postDelayed(this, 1000);
        }
    };
    /**
     * Seconds left in the current cycle; 0 when no countdown is active.
     */
    public int remainingSeconds;
    public int totalSeconds;
    /**
     * Item last set up by init, compared by identity, so rebinding the same item leaves the
     * running countdown alone.
     */
    public D currentData;
    public final Context context;
    /**
     * Starts true so ticks reach the view before any attach callback has fired.
     */
    public boolean attached = true;


    public CountDownTitlePresenter(String s, String s1, View view, IService iService, String s2) {
        super(s, s1, view, iService, s2);
        this.context = view.getContext();
        // The title listener set here is replaced in bindViews by a CountDownTitleClickListener or
        // cleared; the time listener set on the next line stays.
        mView.setOnTitleClickListener(this);
        mView.setOnTimeClickListener(this);
        view.addOnAttachStateChangeListener(this);
    }

    @Override
    public void init(D data) {
        super.init(data);
        // Only a new item resets the countdown; bindViews still runs on every call.
        if (data != currentData) {
            if (mData.getPageContext() != null && mData.getPageContext().getUIHandler() != null)
                mData.getPageContext().getUIHandler().removeCallbacks(countDownTask);
            totalSeconds = remainingSeconds = 0;
            List<TextItem> titles = mModel.getKeywords();
            if (titles != null && titles.size() > 0) {
                TextItem item = titles.get(0);
                if (item != null && "COUNTDOWN".equalsIgnoreCase(item.type) && item.time > 0) {
                    mView.setDrawCircle(true);
                    mView.setSubtitle(item.text);
                    // The keyword time is multiplied by 60 to get one-second ticks, so a time of 2
                    // gives 120.
                    totalSeconds = remainingSeconds = item.time * 60;
                    mView.setTimeColor(remainingSeconds);
                    if (mData.getPageContext() != null && mData.getPageContext().getUIHandler() != null) {
                        // The pending tick was already removed at the top of this block, so one
                        // tick stays pending. Otherwise each new item would add another runnable,
                        // and the count would drop several seconds per second.
                        mData.getPageContext().getUIHandler().postDelayed(countDownTask, 1000);
                    }
                } else mView.setDrawCircle(false);
            } else mView.setDrawCircle(false);
            currentData = data;
        }
        bindViews();
    }

    @Override
    public void onClick(View v) {
        // The time view and the badge use separate actions; a time action of type NON, compared
        // without case, means no navigation.
        if (v == mView.getTimeView()) {
            if (mModel.getAction() != null && !"NON".equalsIgnoreCase(mModel.getAction().getType()))
                ActionRouter2.navigate(mService, mModel.getAction());
        } else if (v == mView.getBadgeImg()) {
            if (mModel.getIcon() != null)
                ActionRouter2.navigate(mService, mModel.getIcon().action);
        }
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        attached = true;
        // Repaints the color that was not drawn while detached, since ticks skip the view then.
        if (totalSeconds > 0 && remainingSeconds > 0)
            mView.setTimeColor(remainingSeconds);
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        attached = false;
    }

    public void bindViews() {
        // setTitle reports whether the title is clickable, and that picks which view, the title
        // image or the time view, carries the action's tracker.
        boolean titleHasClick = mView.setTitle(mModel.getTitle(), mModel.getTitleImageUrl());
        if (mModel.getAction() != null && !"NON".equalsIgnoreCase(mModel.getAction().getType())) {
            mView.setOnTitleClickListener(new CountDownTitleClickListener(this));
            if (titleHasClick)
                bindAutoTracker(mView.getTitleImg(), DebugModule.buildParams(mModel.getAction().getReportExtend(), mModel.getExtend(), null), "all_tracker");
            else
                bindAutoTracker(mView.getTimeView(), DebugModule.buildParams(mModel.getAction().getReportExtend(), mModel.getExtend(), null), "all_tracker");
        } else
            mView.setOnTitleClickListener(null);
        // A badge needs a non-empty icon URL; otherwise setDuration(null, null) clears it, and a
        // tracker is bound only when the icon has an action.
        if (mModel.getIcon() != null && !TextUtils.isEmpty(mModel.getIcon().icon)) {
            mView.setDuration(mModel.getIcon().icon, mModel.getTitleImageUrl());
            if (mModel.getIcon().action != null)
                bindAutoTracker(mView.getBadgeImg(), DebugModule.buildParams(mModel.getIcon().action.getReportExtend(), mModel.getExtend(), null), "all_tracker");
        } else
            mView.setDuration(null, null);
        mView.setTimeVisible(mModel.isDrawCircle());
    }
}
