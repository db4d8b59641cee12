/*
 * Drives two flipping views from a model's two item lists. Each init attaches a RecyclerView
 * scroll listener once, rebuilds the repeating timer when the model's scroll interval changes,
 * pushes both lists to the view and registers click handlers that report the click and run the
 * displayed item's action. The timer is started after every init and then stopped or started as
 * fragment lifecycle and visibility messages arrive; destroy-view releases it and recycling
 * detaches the scroll listener. The click handlers read the list fields stored by the latest init,
 * and update resets both flippers and applies the model's interval.
 */
package com.alibaba.vase.v2.petals.doubleFlipper.presenter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import c.a.a.a.a.flipper.listener.FlipperScrollListener;
import app.feed.util.RepeatingTimer;
import app.action.ActionRouter2;
import app.common.helpers.MiscUtils;
import app.core.arch.report.ReportUtils;
import app.log3.Logger2;
import app.core.arch.item.ComponentItem;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.core.debug.api.config.DebugConfig;

import com.alibaba.vase.v2.petals.doubleFlipper.contract.DoubleFlipperContract$Model;
import com.alibaba.vase.v2.petals.doubleFlipper.contract.DoubleFlipperContract$Presenter;
import com.alibaba.vase.v2.petals.doubleFlipper.contract.DoubleFlipperContract$View;
import com.alibaba.vase.v2.petals.doubleFlipper.view.SingleFlipperView;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.pom.base.ReportExtend;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;

import java.util.List;
import java.util.Map;

public class DoubleFlipperPresenter extends AbsPresenter<DoubleFlipperContract$Model, DoubleFlipperContract$View, ComponentItem> implements DoubleFlipperContract$Presenter<DoubleFlipperContract$Model, ComponentItem>, RepeatingTimer.TimerListener {

    /**
     * Lists from the latest init; click listeners read these fields at click time, so they use the
     * most recent binding.
     */
    public List<BasicItemValue> primaryItems;
    public List<BasicItemValue> secondaryItems;
    /**
     * True while scrollListener is attached, so init adds it only once and onRecycled removes it
     * only when present.
     */
    public boolean listening = false;
    /**
     * Created with this presenter and attached to the RecyclerView in init.
     */
    public RecyclerView.OnScrollListener scrollListener = new FlipperScrollListener(this);
    /**
     * Item from the previous init, compared by reference to detect a new binding.
     */
    public ComponentItem lastData;
    /**
     * Starts at -1, which no parsed scroll interval equals, so the first init always builds the
     * timer.
     */
    public int lastInterval = -1;
    /**
     * Repeating timer with this presenter as its listener; replaced whenever the scroll interval
     * changes.
     */
    public RepeatingTimer carousel;

    public DoubleFlipperPresenter(String playVideoInfo, String pageKey, View renderView, IService mService, Map<String, Object> query) {
        super(playVideoInfo, pageKey, renderView, mService, query);
    }

    public DoubleFlipperPresenter(String playVideoInfo, String pageKey, View renderView, IService mService, String pageName) {
        super(playVideoInfo, pageKey, renderView, mService, pageName);
    }

    @Override
    public void updateConfig(Map config) {
    }

    @Override
    public void bindTracker(View view, BasicItemValue itemValue) {
        ReportExtend reportExtend = DebugModule.reportExtendOfValue(itemValue);
        Map<String, String> map = DebugModule.buildItemParams(reportExtend, itemValue);
        AbsPresenter.bindAutoTracker(view, map, "all_tracker");
    }

    @Override
    public void init(ComponentItem item) {
        super.init(item);
        if (!listening) {
            MiscUtils.getRecyclerView(item).addOnScrollListener(scrollListener);
            listening = true;
        }
        int scrollInterval = mModel.getScrollInterval();
        // A first init with 3500 differs from -1 and creates a timer; a later init with 3500 keeps
        // it. The old timer is released before being replaced.
        if (scrollInterval != lastInterval) {
            RepeatingTimer temp = carousel;
            if (temp != null) {
                temp.release();
            }
            carousel = new RepeatingTimer(DoubleFlipperPresenter.class.getName(), scrollInterval, this);
            lastInterval = scrollInterval;
        }
        // Lists are fetched again and shown on every init, even for the same item.
        primaryItems = mModel.getPrimaryItems();
        mView.showPrimaryItems(primaryItems);
        secondaryItems = mModel.getSecondaryItems();
        mView.showSecondItems(secondaryItems);
        // A different item resets the view and stops the carousel before the restart below; the
        // same item keeps its state and only gets start called again.
        if (item != lastData) {
            lastData = item;
            mView.resetView();
            stopGalleryCarousel();
        }
        startGalleryCarousel();
        SingleFlipperView primaryFlipper = mView.getFirstFlipper();
        // Listeners are replaced on each init. On click the flipper's displayed child index picks
        // the item; an index past the list end is ignored, otherwise the click is reported with
        // the page name and the item's action is run.
        primaryFlipper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = primaryFlipper.getDisplayedChild();
                if (primaryItems != null && primaryItems.size() > index) {
                    BasicItemValue itemValue = primaryItems.get(index);
                    ReportExtend reportExtend = DebugModule.reportExtendOfValue(itemValue);
                    ServiceFacade.reportClick(primaryFlipper, DebugModule.buildItemParams(reportExtend, itemValue), ReportUtils.buildReportArgs(mData.getPageContext().getPageName(), "common"));
                    ActionRouter2.doAction(mService, itemValue.action);
                }
            }
        });
        SingleFlipperView secondFlipper = mView.getSecondFlipper();
        secondFlipper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = secondFlipper.getDisplayedChild();
                if (secondaryItems != null && secondaryItems.size() > index) {
                    BasicItemValue itemValue = secondaryItems.get(index);
                    ReportExtend reportExtend = DebugModule.reportExtendOfValue(itemValue);
                    ServiceFacade.reportClick(secondFlipper, DebugModule.buildItemParams(reportExtend, itemValue), ReportUtils.buildReportArgs(mData.getPageContext().getPageName(), "common"));
                    ActionRouter2.doAction(mService, itemValue.action);
                }
            }
        });
        // Only the first item of each list is bound for tracking; an empty list binds nothing.
        if (primaryItems != null && primaryItems.size() > 0) {
            BasicItemValue itemValue = primaryItems.get(0);
            bindTracker(primaryFlipper, itemValue);
        }
        if (secondaryItems != null && secondaryItems.size() > 0) {
            BasicItemValue itemValue = secondaryItems.get(0);
            bindTracker(secondFlipper, itemValue);
        }
    }

    public void isVisibleToUser(boolean isVisibleToUser) {
        if (DebugConfig.isDebug()) {
            Logger2.logVerbose("DoubleFlipperPresenter", MiscUtils.concat("isVisibleToUser-->isVisibleToUser=", isVisibleToUser));
        }
        if (isVisibleToUser) {
            startGalleryCarousel();
        } else {
            stopGalleryCarousel();
        }
    }

    @Override
    public boolean onMessage(String type, Map data) {
        // Handles lifecycle and visibility messages, then always passes the message on to the
        // superclass.
        switch (type) {
            case "kubus://fragment/notification/on_fragment_stop":
                if (DebugConfig.isDebug()) {
                    Logger2.logVerbose("DoubleFlipperPresenter", "stop");
                }
                stopGalleryCarousel();
                break;
            case "kubus://fragment/notification/on_fragment_pause":
                if (DebugConfig.isDebug()) {
                    Logger2.logVerbose("DoubleFlipperPresenter", "pause");
                }
                stopGalleryCarousel();
                break;
            case "kubus://fragment/notification/on_fragment_user_visible_hint":
                if (data != null) {
                    // Expects a Boolean under 'isVisibleToUser'.
                    boolean isUserVisible = (boolean) data.get("isVisibleToUser");
                    isVisibleToUser(isUserVisible);
                }
                break;
            case "kubus://fragment/notification/on_fragment_destroy_view":
                if (DebugConfig.isDebug()) {
                    Logger2.logVerbose("DoubleFlipperPresenter", "destroyView");
                }
                if (carousel != null) {
                    carousel.release();
                }
                break;
            case "viewActivate":
                if (data != null) {
                    // Here the visibility flag is under the 'state' key.
                    boolean isVisibleToUser = (boolean) data.get("state");
                    isVisibleToUser(isVisibleToUser);
                }
                break;
            case "onRecycled":
                // Detaches from the RecyclerView of the last bound data, so the next init attaches
                // the listener again.
                if (mData != null && listening) {
                    MiscUtils.getRecyclerView(mData).removeOnScrollListener(scrollListener);
                    listening = false;
                }
                break;
        }
        return super.onMessage(type, data);
    }

    public void startGalleryCarousel() {
        // Does nothing but log when no timer exists yet.
        if (carousel != null) {
            carousel.start2();
        }
        if (DebugConfig.isDebug()) {
            Logger2.logVerbose("DoubleFlipperPresenter", "startGalleryCarousel，start gallery carousel");
        }
    }

    public void stopGalleryCarousel() {
        if (DebugConfig.isDebug()) {
            // logs the caller that stopped the carousel
            StackTraceElement[] traces = (new Exception()).getStackTrace();
            if (DebugConfig.isDebug()) {
                // Index 1 of the trace is the method that called stopGalleryCarousel.
                Logger2.logVerbose("DoubleFlipperPresenter", MiscUtils.newBuilder("stopGalleryCarouselLogUtil上级调用类：").append(traces[1].getClassName()).append(" \u00a0--调用方法：").append(traces[1].getMethodName()).toString());
            }
        }
        if (carousel != null) {
            carousel.stop();
        }
        if (DebugConfig.isDebug()) {
            Logger2.logVerbose("DoubleFlipperPresenter", "stopGalleryCarousel，stop gallery carousel");
        }
    }

    @Override
    public void update() {
        if (DebugConfig.isDebug()) {
            Logger2.logVerbose("DoubleFlipperPresenter", "update");
        }
        mView.resetFlippers();
        mView.setInterval(mModel.getInterval());
    }
}
