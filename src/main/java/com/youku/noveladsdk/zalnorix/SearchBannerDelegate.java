/*
 * Requests a search-page banner ad and publishes it on the page's event bus. setDelegatedContainer
 * stores the fragment, registers on its bus and starts requestBannerAd, which runs only behind
 * three gates. Each result passes through updateBannerData, which stores the serialized ad,
 * schedules a DomUpdateTask and posts an update event. Request events are answered from the stored
 * data, and fragment destruction unregisters the delegate and destroys the loader. isDetached
 * guards each of these entry points.
 */
package com.youku.noveladsdk.zalnorix;

import android.util.Log;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import ad.banner.controller.BannerAdManager;
import ad.callback.AdLoadListener;
import app.base.velrora.search.DomUpdateTask;
import app.core.service.api.util.DeviceUtils;
import app.core.common.api.account.LoginHelper;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.common.helpers.MiscUtils;

import com.alibaba.fastjson.JSON;
import com.youku.arch.page.IDelegate;
import com.youku.arch.v2.page.GenericFragment;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneadsdk.model.AdvItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SearchBannerDelegate implements IDelegate {

    @Override
    public void setDelegatedContainer(Object o) {
        // Works only when an activity is attached. Any exception is caught and printed, so the
        // request is silently skipped.
        GenericFragment fragment = (GenericFragment) o;
        if (fragment != null) {
            try {
                if (fragment.getActivity() != null) {
                    this.fragment = fragment;
                    // The isRegistered check keeps repeated calls from registering twice.
                    if (!isDetached() && !fragment.getPageContext().getEventBus().isRegistered(this)) {
                        fragment.getPageContext().getEventBus().register(this);
                    }
                    activity = fragment.getActivity();
                    requestBannerAd();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final void requestBannerAd() {
        // All three must hold: the device is not restricted, the remote switch is not "0" (a
        // missing value defaults to "1"), and the AB lookup returns "5167".
        boolean isBannerOpen = !DeviceUtils.isRestricted()
                && !"0".equals(LoginHelper.getConfig("soku_android_orange", "search_default_topad_switch", "1"))
                && "5167".equals(ServiceFacade.getNobelSdkProvider().hitAB("2073"));
        if (!isBannerOpen) {
            return;
        }

        // A loader is reused across requests until onFragmentDestroy clears it.
        if (adLoader == null) {
            adLoader = new BannerAdManager(activity);
        }

        adLoader.getAd2(null, null, 22009, new AdLoadListener() {
            @Override
            public void onAdGetSucceed(View adView, float adRatio) {
                try {
                    // Every failure path passes null, which clears the stored data but posts
                    // nothing.
                    if (adView == null) {
                        updateBannerData(SearchBannerDelegate.this, null);
                        return;
                    }
                    AdvItem adv = (AdvItem) adView.getTag();
                    if (!AdvItem.isValid(adv)) {
                        updateBannerData(SearchBannerDelegate.this, null);
                        return;
                    }
                    // Wraps the single item as P, a VAL list, VER and SKIP, then serializes it
                    // with fastjson.
                    Map<String, Object> adAdvMap = new HashMap<String, Object>(4);
                    adAdvMap.put("P", 22009);
                    ArrayList<AdvItem> advs = new ArrayList<>();
                    advs.add(adv);
                    adAdvMap.put("VAL", advs);
                    adAdvMap.put("VER", "3.0");
                    adAdvMap.put("SKIP", 1);
                    updateBannerData(SearchBannerDelegate.this, JSON.toJSONString(adAdvMap));
                } catch (Exception e) {
                    updateBannerData(SearchBannerDelegate.this, null);
                    e.printStackTrace();
                }
            }

            @Override
            public void onAdGetFailed() {
                Log.e("SearchBannerDelegate", "onAdGetFailed: ");
                updateBannerData(SearchBannerDelegate.this, null);
            }
        });
    }

    /**
     * When detached, it returns before touching adData. Otherwise it stores the value, even null,
     * and publishes only non-null data.
     */
    public static void updateBannerData(final SearchBannerDelegate d, String adData) {
        if (d.isDetached()) {
            return;
        }
        d.adData = adData;
        if (adData == null || d.fragment == null || d.fragment.getPageContext() == null) {
            return;
        }
        // Schedules the DOM-thread task for this delegate, then posts the update event with the
        // same data that request events receive.
        d.fragment.getPageContext().runOnDomThread(new DomUpdateTask(d));
        Event event = new Event();
        event.type = "ykad://EVENT_UPDATE_SEARCH_AD_BANNER_DATA";
        event.data = d.buildEventData();
        MiscUtils.postFragmentEvent(d.fragment, event);
    }

    /**
     * Replies with the data stored most recently, which is null until an ad succeeds.
     */
    @Subscribe(eventType = "ykad://EVENT_GET_SEARCH_AD_BANNER_DATA", threadMode = ThreadMode.MAIN)
    public void getSearchAdBannerData(Event event) {
        if (isDetached()) {
            return;
        }
        Map<String, Object> eventData = buildEventData();
        String.valueOf(eventData);
        fragment.getPageContext().getEventBus().response(event, eventData);
    }

    /**
     * fragment 销毁
     */
    @Subscribe(eventType = "kubus://fragment/notification/on_fragment_destroy", threadMode = ThreadMode.MAIN)
    public void onFragmentDestroy(Event event) {
        if (isDetached()) {
            return;
        }
        // Unregisters, destroys the loader, and nulls it so that a later request builds a fresh
        // one.
        if (fragment.getPageContext().getEventBus().isRegistered(this)) {
            fragment.getPageContext().getEventBus().unregister(this);
        }
        BannerAdManager loader = adLoader;
        if (loader != null) {
            loader.destroy();
        }
        adLoader = null;
    }

    /**
     * Filled by MiscUtils.putEntries from adData and the ad type 22009.
     */
    public final Map<String, Object> buildEventData() {
        HashMap<String, Object> map = new HashMap<>(2);
        MiscUtils.putEntries(map, "data", adData, 22009, "adType");
        return map;
    }

    /**
     * True when any link from the fragment to its event bus is missing. Every handler checks it
     * before using the bus.
     */
    public final boolean isDetached() {
        return fragment == null || fragment.getPageContext() == null || fragment.getPageContext().getEventBus() == null;
    }

    public GenericFragment fragment;
    public FragmentActivity activity;
    public BannerAdManager adLoader;
    public String adData;
}
