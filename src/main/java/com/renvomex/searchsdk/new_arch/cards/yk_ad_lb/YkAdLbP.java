/*
 * Presents the ad card by building a YkAdGlideView, placing it in the view's container and loading
 * an ad from the item's img string. initView builds and loads the ad view only on its first call,
 * then registers the presenter on the page event bus. From then on kubus events drive the ad
 * view's lifecycle: PHONE_SOKU_SUG_VIS pauses it, PHONE_SOKU_SUG_GONE resumes it, and fragment
 * destruction unregisters the presenter and releases the view.
 */
package com.renvomex.searchsdk.new_arch.cards.yk_ad_lb;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ads2.AdSdkInitializer2;
import app.core.arch.item.ComponentItem;

import com.renvomex.searchsdk.new_arch.baseMVP.CardBasePresenter;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.view.IService;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.noveladsdk.glide.YkAdGlideView;
import com.youku.oneadsdk.model.point.RotationInfo;

public class YkAdLbP extends CardBasePresenter<YkAdLbContract.Model, YkAdLbContract.View, ComponentItem> implements YkAdLbContract.Presenter<YkAdLbContract.Model, ComponentItem>, YkAdGlideView.StatusCallback {

    private String mAdString;
    private YkAdGlideView ykAdGlideView;

    public YkAdLbP(String pageKey, String id, View view, IService service, String extraExtend) {
        super(pageKey, id, view, service, extraExtend);
        // The ad SDK initializer runs each time a presenter is constructed, so it has always run
        // before initView creates an ad view.
        AdSdkInitializer2.INSTANCE.initialize();
    }

    @Override
    public void initView(ComponentItem data) {
        // This guard means the ad is created and loaded once per presenter; later initView calls
        // with other data do not reload it, but they still reach the event bus registration below.
        if (ykAdGlideView == null) {
            ykAdGlideView = new YkAdGlideView(getActivity(), null);
            RecyclerView recyclerView = getPageContext().getFragment().getRecyclerView();
            ViewGroup adContainer = mView.getAdContainer();
            ykAdGlideView.bannerRecyclerView = recyclerView;
            ykAdGlideView.bannerContainer = adContainer;
            // Without a container the ad is still loaded and its adapter set up, but it is never
            // attached to the layout and parentContainer stays unset.
            if (adContainer != null) {
                adContainer.removeAllViews();
                adContainer.addView(ykAdGlideView, ykAdGlideView.getLayoutParams());
                ykAdGlideView.parentContainer = adContainer;
            }
            ykAdGlideView.setOnStatusCallback(this);
            // The cast assumes the item's property is a BasicItemValue; its img field is the ad
            // string handed to loadAd.
            mAdString = ((BasicItemValue) data.getProperty()).img;
            ykAdGlideView.loadAd(1040, mAdString);
            ykAdGlideView.setupAdapter();
        }
        // The isRegistered check stops repeated initView calls from subscribing the presenter
        // twice; registration is skipped when mData, its page context or its event bus is null.
        if (null != mData && null != mData.getPageContext() && mData.getPageContext().getEventBus() != null) {
            if (!mData.getPageContext().getEventBus().isRegistered(this)) {
                mData.getPageContext().getEventBus().register(this);
            }
        }
    }

    @Subscribe(eventType = "kubus://fragment/notification/on_fragment_destroy", threadMode = ThreadMode.MAIN)
    public void onFragmentDestroy(Event event) {
        if (mData == null) {
            return;
        }
        // Unregistering first stops later pause and resume events from reaching the ad view after
        // it is released.
        mData.getPageContext().getEventBus().unregister(this);

        if (ykAdGlideView != null) {
            ykAdGlideView.release();
        }
    }

    @Subscribe(eventType = "PHONE_SOKU_SUG_VIS", threadMode = ThreadMode.MAIN)
    public void onSugAttached(Event event) {
        // Both the pause and resume handlers do nothing until initView has created the ad view.
        if (ykAdGlideView != null) {
            ykAdGlideView.onPause();
        }
    }

    @Subscribe(eventType = "PHONE_SOKU_SUG_GONE", threadMode = ThreadMode.MAIN)
    public void onSugDetached(Event event) {
        if (ykAdGlideView != null) {
            ykAdGlideView.onResume();
        }
    }

    public void onExpose() {

    }

    @Override
    public void onCloseAction() {

    }

    @Override
    public void onItemClickAction(RotationInfo rotationInfo) {

    }
}
