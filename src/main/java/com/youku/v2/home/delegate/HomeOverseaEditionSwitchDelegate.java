/*
 * Switches the home feed between domestic and overseas content when the IP location changes. On
 * attach it seeds the page bundle's isOverseas flag from stored prefs, subscribes to the page's
 * event bus and registers a receiver for the IP-location broadcast. When a broadcast reports a
 * flag that differs from the bundle's, it clears the feed, tab and block caches, forces the
 * current tab to refresh, reloads from page zero and stores the new flag. Page destroy unregisters
 * the receiver.
 */
package com.youku.v2.home.delegate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import androidx.viewpager.widget.ViewPager;

import app.core.debug.api.config.DebugConfig;
import shared.app.cms.cache.store.CacheRegistry;
import app.home.loader.DatasetAdapter;
import app.home.util.HomeUtils;
import appbundle.env.ApmUtils;
import app.base.api.config.LoginHelper;
import app.log3.Logger2;
import app.common.helpers.MiscUtils;

import com.youku.arch.apm.core.evaluator.DeviceEvaluator;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.page.IDelegate;
import com.youku.arch.v2.page.GenericActivity;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.v2.HomePageEntry;
import com.youku.v2.home.page.HomeTabFragmentNewArch;

import java.util.HashMap;

public class HomeOverseaEditionSwitchDelegate implements IDelegate {
	public HomePageEntry homePageEntry;
	public ViewPager viewPager;
	public DatasetAdapter pagerAdapter;
	@Override
	public void setDelegatedContainer(Object container) {
		this.homePageEntry= (HomePageEntry) container;
		this.viewPager=homePageEntry.getViewPager();
		pagerAdapter=(DatasetAdapter)viewPager.getAdapter();
		// Seeding the bundle from stored prefs gives the first broadcast a value to compare
		// against.
		HomeUtils.putBooleanToBundle(homePageEntry, "isOverseas",LoginHelper.getBoolean("isOverseas",false));
		DeviceEvaluator.DeviceLevel deviceLevel = ApmUtils.getDeviceLevel();
		boolean isScroll = HomePageEntry.isOpenDelegateOpt(this.getClass().getSimpleName());
		// Same rule as other home delegates: async registration only on ultra-low-end devices with
		// the optimisation enabled.
		if (deviceLevel == DeviceEvaluator.DeviceLevel.DEVICE_LEVEL_ULTRA_LOW && isScroll) {
			this.homePageEntry.getActivityContext().getEventBus().asyncRegister(this);
			Log.e("HomeDelegateOpt", this.getClass().getSimpleName() + " ,asyncRegister");
		}else {
			this.homePageEntry.getActivityContext().getEventBus().register(this);
		}
		IntentFilter intentFilter =MiscUtils.createIntentFilter("com.youku.action.IP_LOCATION_CHANGED");
		homePageEntry.registerReceiver(ipLocationReceiver,intentFilter);
	}
	public BroadcastReceiver ipLocationReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if ("com.youku.action.IP_LOCATION_CHANGED".equals(intent.getAction())) {
				// Set on every matching broadcast, even when the overseas state does not change.
				HomeUtils.putBooleanToBundle(homePageEntry, "mIsOverSeaNotification",true);
				boolean isOverseas=intent.getBooleanExtra("isOverSeaEditon", false);
				if (DebugConfig.isDebugEnabled()) {
					Logger2.logVerbose("HomeOverseaEditionSwitchDelegete", "onResume-->isOversea=" + isOverseas);
				}
				GenericActivity activity = homePageEntry;
				boolean wasOverseas;
				// The bundle read is synchronized on HomeUtils.class.
				synchronized (HomeUtils.class) {
					wasOverseas = activity.getActivityContext().getBundle().getBoolean("isOverseas", false);
				}
				// Example: bundle false and the intent's extra true triggers a reload; both true,
				// or a missing extra (defaulting to false) while the bundle is false, does
				// nothing.
				if (wasOverseas!=isOverseas&&viewPager!=null&&pagerAdapter.getFragments() != null) {

					// The pager first returns to the position stored under selectionPos, then all
					// three caches are cleared so the reload cannot serve content from the
					// previous region.
					viewPager.setCurrentItem(HomeUtils.getBundleInt(homePageEntry,"selectionPos"));
					CacheRegistry.feedCache.clear();
					CacheRegistry.tabCache.clear();
					CacheRegistry.blockCache.clear();
					HashMap hashMap = new HashMap();
					hashMap.put("cache", Boolean.TRUE);
					hashMap.put("index", 1);
					hashMap.put("requestStrategy", 2L);
					HomeTabFragmentNewArch currentFragment = pagerAdapter.homeTabFragment;
					if(currentFragment != null) {
						currentFragment.setForceRefresh(true);
					}
					// Resetting mLoadingPage to 0 makes the load start from the first page.
					homePageEntry.getLoader().mLoadingPage = 0;
					homePageEntry.getLoader().load(hashMap);
					// The new flag is stored after the reload is issued, so the next broadcast
					// compares against the new region.
					HomeUtils.putBooleanToBundle(homePageEntry, "isOverseas", isOverseas);
					DebugModule.sendHomeRefreshStatic("home_refresh_abroad_setting");
				}
			}
		}
	};
	/**
	 * Pairs with the registerReceiver call made during attach.
	 */
	@Subscribe(eventType = "kubus://activity/notification/on_activity_destroy")
	public void unregistBroadcast(Event event) {
		homePageEntry.unregisterReceiver(ipLocationReceiver);
	}
}
