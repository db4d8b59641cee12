package com.youku.v2.home.delegate;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.base.api.config.LoginHelper;
import app.common.helpers.MiscUtils;
import app.home.scroll.AbroadDialogTask;

import com.youku.arch.page.IDelegate;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.v2.HomePageEntry;

/**
 * Tells the user once that the app is used from abroad: the first IP-location broadcast that puts
 * the user overseas shows the abroad pop (AbroadDialogTask) on the home activity.
 */
public class PopOverSeaHintDelegate implements IDelegate {
    public static final String PREFS = "home_oversea";
    public static final String KEY_SHOWN = "abroadHintShown";

    public HomePageEntry homePageEntry;
    public Activity activity;

    @Override
    public void setDelegatedContainer(Object container) {
        this.homePageEntry = (HomePageEntry) container;
        this.activity = homePageEntry;
        homePageEntry.getActivityContext().getEventBus().register(this);
        homePageEntry.registerReceiver(ipLocationReceiver, MiscUtils.createIntentFilter("com.youku.action.IP_LOCATION_CHANGED"));
    }

    public BroadcastReceiver ipLocationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!"com.youku.action.IP_LOCATION_CHANGED".equals(intent.getAction())
                    || !intent.getBooleanExtra("isOverSeaEditon", false)
                    || LoginHelper.getBoolean(PREFS, KEY_SHOWN, false)) {
                return;
            }
            LoginHelper.putBoolean(PREFS, KEY_SHOWN, true);
            activity.runOnUiThread(new AbroadDialogTask(PopOverSeaHintDelegate.this));
        }
    };

    @Subscribe(eventType = "kubus://activity/notification/on_activity_destroy")
    public void unregisterBroadcast(Event event) {
        homePageEntry.unregisterReceiver(ipLocationReceiver);
    }
}
