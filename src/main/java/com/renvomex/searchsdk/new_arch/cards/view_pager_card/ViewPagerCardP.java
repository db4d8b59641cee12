/*
 * Presenter for the pager card. It renders tabs and pages once per distinct data item and forwards
 * list scroll-idle events to the visible page. initView compares the item's hashCode with the
 * stored mDataID, so rebinding equal data skips rebuilding. It also subscribes to the page event
 * bus only once. When the page's list stops scrolling, the pager's current primary fragment
 * receives an exposure event on its own bus.
 */
package com.renvomex.searchsdk.new_arch.cards.view_pager_card;

import android.view.View;

import androidx.fragment.app.Fragment;

import app.core.arch.item.ComponentItem;

import com.renvomex.searchsdk.new_arch.baseMVP.CardBasePresenter;
import com.renvomex.searchsdk.new_arch.cards.view_pager_card.fragment.ViewPagerCardFragment;
import com.renvomex.searchsdk.new_arch.delegate.UTExposureDelegateBase;
import com.youku.arch.view.IService;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;

public class ViewPagerCardP extends CardBasePresenter<ViewPagerCardM, ViewPagerCardV, ComponentItem> {
    public ViewPagerCardP(String renderViewType, String renderStyle, View parent, IService iService, String schemeProtocol) {
        super(renderViewType, renderStyle, parent, iService, schemeProtocol);
    }

    @Override
    public void initView(ComponentItem data) {
        // For example, binding the same item twice gives the same hashCode, so the second call
        // skips render and only checks registration.
        if (mDataID != data.hashCode()) {
            mDataID = data.hashCode();
            mView.render(mModel.getDTO());
        }
        // The check keeps repeated initView calls from registering this presenter more than once
        // on the page bus.
        if (!getPageContext().getEventBus().isRegistered(this)) {
            getPageContext().getEventBus().register(this);
        }
    }

    @Subscribe(eventType = {"EVENT_FRAGMENT_RECYCLERVIEW_ON_SCROLL_STATE_IDLE"},
            threadMode = ThreadMode.MAIN)
    public void onSingleOrDoubleSwitchEvent(Event event) {
        // Nothing is posted before render has created the adapter, or when the primary item is not
        // a pager card fragment.
        if (mView != null && mView.getViewPagerAdapter() != null) {
            Fragment fragment = mView.getViewPagerAdapter().getmCurrentPrimaryItem();
            if (fragment instanceof ViewPagerCardFragment) {
                ((ViewPagerCardFragment) fragment).getEventBus().post(UTExposureDelegateBase.obtainUTEvent());
            }
        }
    }
}
