/*
 * Presenter for a double shop window card: it sets itself as the root view's click listener, and
 * on init pushes each model value into the view and binds an auto tracker with the item's entity
 * params. On click, unless the page is blocked, it posts doClickItemAction carrying the item on
 * the page event bus. It then routes the model's action through ActionRouter2, at most once per
 * 500 ms window.
 */
package com.alibaba.vase.v2.petals.feedsdoubleshopwindow.presenter;

import android.view.View;

import app.action.ActionRouter2;
import app.vase.stats.report.item.click.AdStatsReporter;
import app.core.arch.item.ComponentItem;

import com.alibaba.vase.v2.petals.feedsdoubleshopwindow.contract.FeedSDoubleShopWindowContract$Model;
import com.alibaba.vase.v2.petals.feedsdoubleshopwindow.contract.FeedSDoubleShopWindowContract$Presenter;
import com.alibaba.vase.v2.petals.feedsdoubleshopwindow.contract.FeedSDoubleShopWindowContract$View;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;
import com.youku.kubus.Event;

public class FeedSDoubleShopWindowPresenter extends AbsPresenter<FeedSDoubleShopWindowContract$Model, FeedSDoubleShopWindowContract$View, ComponentItem> implements FeedSDoubleShopWindowContract$Presenter<FeedSDoubleShopWindowContract$Model, ComponentItem>, View.OnClickListener {
    /**
     * Time in ms of the last routed click; 0 means none yet, so the first click always routes.
     */
    public long lastClickTime;

    public FeedSDoubleShopWindowPresenter(String modelClass, String viewClass, View view, IService service, String config) {
        super(modelClass, viewClass, view, service, config);
        if (view != null) {
            view.setOnClickListener(this);
        }
        this.lastClickTime = 0L;
    }

    @Override
    public void init(ComponentItem componentItem) {
        super.init(componentItem);
        // The show calls are independent of each other; each getter tolerates a missing brand
        // item.
        this.mView.showMainImage(this.mModel.getMainImageUrl());
        this.mView.showTag(this.mModel.getTag());
        this.mView.showTitleAndSellerType(this.mModel.getTitle(), this.mModel.getSellerType());
        this.mView.showCoupons(this.mModel.getCouponText(), this.mModel.getMrpCouponText());
        this.mView.showPrice(this.mModel.getPriceText());
        // The reserve price text, empty unless both prices exist and differ, is what reaches
        // showMrpCoupon.
        this.mView.showMrpCoupon(this.mModel.getReservePriceText());
        this.mView.showMonthSold(this.mModel.getMonthSoldText());
        // Tracker params are built from the whole item, not from the parsed brand item.
        AbsPresenter.bindAutoTracker(this.mView.getRenderView(), DebugModule.buildEntityParams(this.mData), null);
    }

    @Override
    public void onClick(View view) {
        if (!AdStatsReporter.isBlocked(this.mData.getPageContext())) {
            Event event = new Event("doClickItemAction");
            event.data = this.mData;
            // Posted before the time check, so every unblocked click posts the event; only routing
            // is throttled.
            this.mData.getPageContext().getEventBus().post(event);
            // Example: clicks at 1000, 1400 and 1600 ms route at 1000 and 1600, because 400 is not
            // over 500 but 600 is.
            long currentTimeMillis = System.currentTimeMillis();
            long previousClickTime = this.lastClickTime;
            // ignore repeated clicks within 500 ms
            if (previousClickTime == 0 || currentTimeMillis - previousClickTime > 500) {
                // Only routed clicks move the timestamp, so skipped clicks do not extend the
                // window.
                this.lastClickTime = currentTimeMillis;
                ActionRouter2.handleAction(this.mService, this.mModel.getAction());
            }
        }
    }
}
