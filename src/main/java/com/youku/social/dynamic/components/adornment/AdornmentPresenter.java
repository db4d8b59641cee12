/*
 * Presenter for one adornment tile. init binds the parsed item to the view, attaches auto-tracking
 * when the item's action has report data, and registers on both the app-wide bus and the page bus.
 * The fragment-destroy event later unregisters from both. The selection is stored as
 * "selectAdornment" in the component's property data, so tiles sharing that component read the
 * same value. setSelectedAdornment writes it and posts select_changed, tagged with the page
 * fragment's hash code. onAdornmentClick does nothing here, so subclasses decide what a click
 * does.
 */
package com.youku.social.dynamic.components.adornment;

import android.view.View;

import app.common.helpers.MiscUtils;
import app.core.arch.report.ReportUtils;
import app.core.arch.item.ComponentItem;
import app.task.util.AppUtils2;

import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;
import com.youku.kubus.Event;
import com.youku.kubus.EventBus;
import com.youku.kubus.Subscribe;

public class AdornmentPresenter extends AbsPresenter<AdornmentModel, AdornmentView, ComponentItem>
        implements AdornmentContract$Presenter<AdornmentModel, ComponentItem> {

    public boolean enabled = false;

    public AdornmentPresenter(String pageName, String pageSpm, View view, IService service, String container) {
        super(pageName, pageSpm, view, service, container);
    }

    public void onAdornmentClick() {

    }

    public void setSelectedAdornment(AdornmentItemValue adornmentItem) {
        // Without component data there is nowhere to store the selection, so neither the value nor
        // the event is produced.
        if (MiscUtils.getComponentData(this.mData) == null) {
            return;
        }
        // Selecting the already selected item clears the selection
        if (adornmentItem != null && getSelectedAdornment() != null
                && adornmentItem.itemId.equals(getSelectedAdornment().itemId)) {
            adornmentItem = null;
        }
        // Storing null clears the selection, and getSelectedAdornment then returns null.
        this.mData.getComponent().getProperty().getData().put("selectAdornment", adornmentItem);

        Event event = new Event("kubus://adornment/notification/select_changed");
        event.data = adornmentItem;
        // The app-wide bus reaches every page, so the fragment hash lets receivers drop events
        // from other pages.
        event.message = String.valueOf(mData.getPageContext().getFragment().hashCode());
        AppUtils2.BusHolder.bus.post(event);
    }

    /**
     * Any failure, such as missing data or a stored value of another type, yields null instead of
     * throwing.
     */
    public AdornmentItemValue getSelectedAdornment() {
        try {
            return (AdornmentItemValue) this.mData.getComponent().getProperty().getData().get("selectAdornment");
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void init(ComponentItem data) {
        super.init(data);
        if (mModel.itemValue != null) {
            mView.bindItem(mModel.itemValue);
        }
        if (mModel.itemValue != null && mModel.itemValue.action != null &&
                mModel.itemValue.action.getReportExtend() != null) {
            bindAutoTracker(mView.getRenderView(),
                    ReportUtils.toTrackParams(mModel.itemValue.action.getReportExtend()),
                    "all_tracker");
        }
        EventBus bus = AppUtils2.BusHolder.bus;
        // The isRegistered checks keep a repeated init from subscribing twice to the same bus.
        if (!bus.isRegistered(this)) {
            bus.register(this);
        }
        if (mData != null) {
            if (mData.getPageContext() != null && mData.getPageContext().getEventBus() != null) {
                if (!mData.getPageContext().getEventBus().isRegistered(this)) {
                    mData.getPageContext().getEventBus().register(this);
                }
            }
        }
    }

    @Subscribe(eventType = "kubus://fragment/notification/on_fragment_destroy")
    public void onFragmentDestroy(Event event) {
        if (mData != null) {
            if (mData.getPageContext() != null && mData.getPageContext().getEventBus() != null) {
                mData.getPageContext().getEventBus().unregister(this);
            }
        }
        AppUtils2.BusHolder.bus.unregister(this);
    }

}
