/*
 * Hosts a Kraken container fragment and adds visibility tracking, page-view reporting and a
 * subclass-filled presenter and view list to it. onAttach reads viewPagerMode and channel from the
 * arguments, and onCreate registers the FragmentVisibilityHelper with its initialized flag taken
 * from viewPagerMode. onCreateView takes the container's root, searches it for a FlutterView and
 * has the subclass fill views and presenters. These then get bindView and onRefresh2 in
 * onViewCreated, onDestroy when visible, onHide when invisible, and onShow/onReady plus release in
 * onDestroyView.
 */
package com.youku.vip.ui.base.v2;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;

import app.core.stats.StatsReporter;
import app.vip.mvp.contract.ComponentLifecycle;
import app.vip.mvp.contract.BundleViewCallback;
import vip.ui.base.mvp.BasePresenter2;
import vip.ui.base.mvp.BaseModel2;
import app.vip.center.FragmentVisibilityHelper;
import vip.report.PageViewReporter;
import app.core.resource.utils.ThemeManager2;
import app.core.theme.manager.ThemeManager4;

import com.alibaba.fastjson.JSONObject;
import com.idlefish.flutterboost.containers.BoostFlutterActivity;
import com.ut.mini.UTAnalytics;
import com.youku.kraken.container.OneKrakenFragment;


import io.flutter.embedding.android.FlutterView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class VipZalnoRixKrakenBaseFragment extends OneKrakenFragment implements FragmentVisibilityHelper.VisibilityCallback {
	/**
	 * Defaults to true, is changed only when the arguments carry IS_VIEWPAGER_MODE, and is copied
	 * into visibleHelper.initialized in onCreate.
	 */
	public boolean viewPagerMode = true;

	public Context context;
	public View rootView;
	public View flutterView;
	public final List<ComponentLifecycle<BundleViewCallback>> presenters = new ArrayList();
	public final List<BundleViewCallback> views = new ArrayList();
	/**
	 * Set in onAttach from the "channel" argument when it is a JSONObject, otherwise null; passed
	 * as page-view data in onVisible.
	 */
	public JSONObject channel;

	public FragmentVisibilityHelper visibleHelper = new FragmentVisibilityHelper();

	public VipZalnoRixKrakenBaseFragment(){
		visibleHelper.setCallback(this);
	}

	public JSONObject getChannel() {
		return channel;
	}

	@Override
	public FragmentVisibilityHelper getHelper() {
		return visibleHelper;
	}

	public boolean isVisibleToUser() {
		// Reports the helper's last dispatched state, not the fragment's own isVisible.
		return visibleHelper.dispatchedVisible;
	}

	public void onAttach(Context context) {
		super.onAttach(context);
		this.context = context;
		Bundle bundle = getArguments();
		if (bundle != null) {
			if (bundle.containsKey("channelPos")) {
				int mChannelPos = bundle.getInt("channelPos");
			}
			if (bundle.containsKey("IS_VIEWPAGER_MODE")) {
				this.viewPagerMode = bundle.getBoolean("IS_VIEWPAGER_MODE", true);
			}
		}
		JSONObject channelJson = null;
		// Any exception while reading the argument is printed, and channel then becomes null.
		try {
			if (getArguments() != null && getArguments().containsKey("channel")) {
				Serializable serializable = getArguments().getSerializable("channel");
				if (serializable instanceof JSONObject) {
					channelJson = (JSONObject) serializable;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		this.channel = channelJson;
	}

	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getLifecycle().addObserver(visibleHelper);
		if(viewPagerMode){
			visibleHelper.initialized = true;
		}else{
			visibleHelper.initialized = false;
		}
	}

	@Override
	public void onDetach() {
		try {
			// Exceptions from the container's detach are printed and not passed on.
			super.onDetach();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		this.rootView = super.onCreateView(inflater, container, savedInstanceState);
		// Look for the FlutterView hosted inside the root container.
		if (this.rootView instanceof ViewGroup) {
			// Each pass looks at the first child of the i-th child. A cast failure or missing
			// child is caught and printed, which leaves flutterView null.
			int N = ((ViewGroup) this.rootView).getChildCount();
			for (int i = 0; i < N; i++) {
				try {
					View view = ((ViewGroup) ((ViewGroup) this.rootView).getChildAt(i)).getChildAt(0);
					if (view instanceof FlutterView) {
						this.flutterView = view;
						break;
					}
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
		}
		// Runs after rootView and flutterView are set, and fills the lists before onViewCreated
		// iterates them.
		createViewsAndPresenters(views, presenters);
		if (ThemeManager4.AccountInfo2.isEnabled()) {
			HashMap<String, Integer> colors = ThemeManager2.getInstance().colors;
			if (colors != null) {
				Integer value = colors.get("ykn_primaryBackground");
				if (value != null) {
					this.rootView.setBackgroundColor(value.intValue());
				}
			}
		}
		return this.rootView;
	}

	public abstract void createViewsAndPresenters(List<BundleViewCallback> views, List<ComponentLifecycle<BundleViewCallback>> presenters);

	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		for (BundleViewCallback bundleViewCallback : this.views) {
			bundleViewCallback.bindView(view, savedInstanceState);
		}
		for (ComponentLifecycle componentLifecycle : this.presenters) {
			componentLifecycle.onRefresh2();
		}
	}

	public void onVisible() {
		try {
			// If getArguments returns null, the NullPointerException is caught below and no page
			// appearance is reported, but super.onVisible and the presenter calls still run.
			Bundle argument = getArguments();
			if (argument.containsKey("params")) {
				// params must be a SerializableMap whose "url" entry is a String; its spmPageAB
				// query parameter picks the branch. For example, spmPageAB=a.b reports through
				// updatePvStatics, while an empty or missing value sends channel to
				// PageViewReporter.
				String spmPageAB = Uri.parse((String) ((BoostFlutterActivity.SerializableMap) argument.get("params")).getMap().get("url")).getQueryParameter("spmPageAB");
				if (!TextUtils.isEmpty(spmPageAB)) {
					StatsReporter.reportPageAppear(getActivity());
					UTAnalytics.getInstance().getDefaultTracker().pageAppearDonotSkip(getActivity());
					updatePvStatics();
				} else {
					StatsReporter.reportPageAppear(getActivity());
					UTAnalytics.getInstance().getDefaultTracker().pageAppearDonotSkip(getActivity());
					PageViewReporter.SingletonHolder.INSTANCE.setFragmentPVData2(getActivity(), channel);
				}
			}
		} catch (Throwable th) {
			th.printStackTrace();
		}
		// Runs after reporting and before each presenter gets onDestroy.
		super.onVisible();
		for (ComponentLifecycle componentLifecycle : this.presenters) {
			componentLifecycle.onDestroy();
		}
	}

	public void onInVisible() {
		super.onInVisible();
		for (ComponentLifecycle componentLifecycle : this.presenters) {
			componentLifecycle.onHide();
		}
	}

	public void onDestroyView() {
		// onShow and onReady run before the container tears down its view; release on
		// BasePresenter2 and BaseModel2 entries runs after it.
		for (ComponentLifecycle componentLifecycle : this.presenters) {
			componentLifecycle.onShow();
		}
		for (BundleViewCallback bundleViewCallback : this.views) {
			bundleViewCallback.onReady();
		}
		super.onDestroyView();
		for (ComponentLifecycle componentLifecycle : this.presenters) {
			if (componentLifecycle instanceof BasePresenter2) {
				((BasePresenter2) componentLifecycle).release();
			}
		}
		for (BundleViewCallback bundleViewCallback : this.views) {
			if (bundleViewCallback instanceof BaseModel2) {
				((BaseModel2) bundleViewCallback).release();
			}
		}
		// The lists start empty again, so the next onCreateView refills them through
		// createViewsAndPresenters.
		this.presenters.clear();
		this.views.clear();
		this.rootView = null;
	}

	public void onDestroy() {
		// Detach the visibility helper from the lifecycle registry.
		Lifecycle lifecycle = this.getLifecycle();
		lifecycle.removeObserver(visibleHelper);
		super.onDestroy();
	}
}
