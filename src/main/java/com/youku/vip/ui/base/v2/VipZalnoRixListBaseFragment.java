/*
 * Base for list pages built on BaseFragment; it adds argument readers, tracking driven by
 * visibility, and a subclass-filled presenter and view list. onAttach reads channelPos,
 * IS_VIEWPAGER_MODE, channel and force_stop_update_ut from the arguments. onCreate registers the
 * FragmentVisibilityHelper, which also receives setUserVisibleHint updates and calls back
 * onVisible and onInVisible. onCreateView keeps BaseFragment's root and has the subclass fill
 * mViews and mPresenters. These get bindView/onRefresh2, onConfigChanged, onDestroy when visible,
 * onHide when invisible, and onShow/onReady plus release when the view is torn down.
 */
package com.youku.vip.ui.base.v2;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;

import app.core.stats.StatsReporter;
import app.platform.vip.ui.core.ConfigurationAware;
import app.vip.mvp.contract.ComponentLifecycle;
import app.vip.mvp.contract.BundleViewCallback;
import vip.ui.base.mvp.BasePresenter2;
import vip.ui.base.mvp.BaseModel2;
import app.vip.center.FragmentVisibilityHelper;
import vip.report.PageViewReporter;
import app.core.platform.api.config.RemoteConfig;

import com.alibaba.fastjson.JSONObject;
import com.ut.mini.UTAnalytics;
import com.youku.android.ykgodviewtracker.YKTrackerManager;
import com.youku.arch.page.BaseFragment;


import java.util.ArrayList;
import java.util.List;

public abstract class VipZalnoRixListBaseFragment extends BaseFragment implements FragmentVisibilityHelper.VisibilityCallback {
	public boolean viewPagerMode = true;
	public int mChannelPos = 0;
	public Context mContext;
	public View mRootView;
	public final List<ComponentLifecycle<BundleViewCallback>> mPresenters = new ArrayList();
	public final List<BundleViewCallback> mViews = new ArrayList();
	public JSONObject channel;
	/**
	 * When true, onVisible skips tracking on the first appearance unless the remote switch is on.
	 */
	public boolean forceStopUpdateUt;
	/**
	 * Turns true after the first onVisible, so every later appearance is tracked whatever
	 * forceStopUpdateUt says.
	 */
	public boolean hasPageAppeared;
	public FragmentVisibilityHelper mVisibleHelper = new FragmentVisibilityHelper();

	public VipZalnoRixListBaseFragment(){
		mVisibleHelper.setCallback(this);
	}

	/**
	 * Returns null instead of throwing when mRootView is not set, before onCreateView or after
	 * onDestroyView.
	 */
	public final <V extends View> V findViewById(int id) {
		if (mRootView != null) {
			return (V) mRootView.findViewById(id);
		}
		return null;
	}

	public JSONObject getChannel() {
		return channel;
	}

	@Override
	public FragmentVisibilityHelper getHelper() {
		return mVisibleHelper;
	}

	public boolean isVisibleToUser() {
		return mVisibleHelper.dispatchedVisible;
	}

	@Override
	public void onAttach(Context context) {
		try {
			// Exceptions from the parent's attach are printed and not passed on, and the fields
			// below are still set.
			super.onAttach(context);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Turns off the parent's page state manager when one exists.
		if (this.mPageStateManager != null) {
			this.mPageStateManager.enabled = false;
		}
		this.mContext = context;
		Bundle arguments = getArguments();
		if (arguments != null) {
			if (arguments.containsKey("channelPos")) {
				this.mChannelPos = arguments.getInt("channelPos");
			}
			if (arguments.containsKey("IS_VIEWPAGER_MODE")) {
				this.viewPagerMode = arguments.getBoolean("IS_VIEWPAGER_MODE", true);
			}
		}
		// Both fall back to defaults when absent: channel to null, the flag to false.
		this.channel = getJsonParamByKey("channel");
		forceStopUpdateUt = getBooleanParamByKey("force_stop_update_ut");
	}

	public void onDetach() {
		try {
			super.onDetach();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getLifecycle().addObserver(mVisibleHelper);
		// viewPagerMode is true unless IS_VIEWPAGER_MODE was passed as false.
		if(viewPagerMode){
			mVisibleHelper.initialized = true;
		}else{
			mVisibleHelper.initialized = false;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		mRootView = super.onCreateView(inflater, container, savedInstanceState);
		// The root comes from BaseFragment; the subclass fills the lists right after so that
		// onViewCreated can iterate them.
		createViewsAndPresenters(mViews, mPresenters);
		return this.mRootView;
	}

	public abstract void createViewsAndPresenters(List<BundleViewCallback> viewCallbackList, List<ComponentLifecycle<BundleViewCallback>> presenterList);


	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		for (BundleViewCallback bundleViewCallback : this.mViews) {
			bundleViewCallback.bindView(view, savedInstanceState);
		}
		for (ComponentLifecycle refresh2 : this.mPresenters) {
			refresh2.onRefresh2();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Only presenters that implement ConfigurationAware get onConfigChanged; the rest are
		// passed over.
		for (ComponentLifecycle componentLifecycle : this.mPresenters) {
			if (componentLifecycle instanceof ConfigurationAware) {
				((ConfigurationAware) componentLifecycle).onConfigChanged();
			}
		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void doRequest() {
	}

	@Override
	public String getConfigPath() {
		return null;
	}

	@Override
	public abstract int getLayoutResId();

	public void onVisible() {
		isFragmentVisible = true;
		// Read again on each appearance, with false as the default passed in.
		boolean vipConfig_ut_switch = RemoteConfig.getBoolean("yk_vip_common_config", "vipconfig_ut_switch",false);
		// Worked case: with the force flag true, on the first appearance and with the switch
		// false, the test is false||false||false and tracking is skipped. The second appearance
		// has hasPageAppeared true and is tracked. With the flag false every appearance is
		// tracked.
		if(!forceStopUpdateUt || hasPageAppeared || vipConfig_ut_switch) {
			YKTrackerManager.InstanceHolder.INSTANCE.onPageVisible(getRootView());
			StatsReporter.reportPageAppear(getActivity());
			UTAnalytics.getInstance().getDefaultTracker().pageAppearDonotSkip(getActivity());
			PageViewReporter.SingletonHolder.INSTANCE.setFragmentPVData2(getActivity(), getChannel());
		}
		hasPageAppeared = true;

		// Presenters get onDestroy on each appearance, after tracking.
		for (ComponentLifecycle onDestroy : mPresenters) {
			onDestroy.onDestroy();
		}
	}

	public void onInVisible() {
		isFragmentVisible = false;
		// Tells the tracker about the root view first, then each presenter gets onHide.
		YKTrackerManager.InstanceHolder.INSTANCE.onPageInvisible(getRootView());
		for (ComponentLifecycle onHide : mPresenters) {
			onHide.onHide();
		}
	}

	@Override
	public void onDestroyView() {
		// onShow and onReady run before BaseFragment tears down the view; release runs after it,
		// then the lists and root are cleared.
		for (ComponentLifecycle onShow : this.mPresenters) {
			onShow.onShow();
		}
		for (BundleViewCallback onReady : this.mViews) {
			onReady.onReady();
		}
		super.onDestroyView();
		for (ComponentLifecycle componentLifecycle : this.mPresenters) {
			if (componentLifecycle instanceof BasePresenter2) {
				((BasePresenter2) componentLifecycle).release();
			}
		}
		for (BundleViewCallback bundleViewCallback : this.mViews) {
			if (bundleViewCallback instanceof BaseModel2) {
				((BaseModel2) bundleViewCallback).release();
			}
		}
		this.mPresenters.clear();
		this.mViews.clear();
		this.mRootView = null;
	}

	@Override
	public void onDestroy() {
		// Detach the visibility helper from the lifecycle registry.
		Lifecycle lifecycle = this.getLifecycle();
		lifecycle.removeObserver(mVisibleHelper);
		super.onDestroy();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (mVisibleHelper != null) {
			// Passes the hint to the helper, which also follows lifecycle events.
			mVisibleHelper.setUserVisibleHint2(isVisibleToUser);
		}
	}

	/**
	 * The param readers share one rule: a null argument bundle, a missing key or an exception
	 * while reading gives a default, which is 0 here, "" for strings, 0 for longs, false for
	 * booleans and null for JSON.
	 */
	public int getIntParamByKey(String str) {
		try {
			if (!(getArguments() == null || !getArguments().containsKey(str))) {
				return getArguments().getInt(str);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	public String getStringParamByKey(String str) {
		try {
			if (!(getArguments() == null || !getArguments().containsKey(str))) {
				return getArguments().getString(str);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	public long getLongParamByKey(String str) {
		try {
			if (!(getArguments() == null || !getArguments().containsKey(str))) {
				return getArguments().getLong(str);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	public boolean getBooleanParamByKey(String str) {
		try {
			if (!(getArguments() == null || !getArguments().containsKey(str))) {
				return getArguments().getBoolean(str);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	@Nullable
	public JSONObject getJsonParamByKey(String str) {
		try {
			// A value that is present but not a JSONObject also gives null.
			if (!(getArguments() == null || !getArguments().containsKey(str) || !(getArguments().getSerializable(str) instanceof JSONObject))) {
				return (JSONObject) getArguments().getSerializable(str);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public void setChannel(JSONObject channelInfo) {
		// A null argument is ignored, so this setter cannot clear the channel.
		if (channelInfo != null) {
			this.channel = channelInfo;
		}
	}
}
