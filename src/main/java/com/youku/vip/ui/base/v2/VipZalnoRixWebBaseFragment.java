package com.youku.vip.ui.base.v2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.core.stats.StatsReporter;
import app.vip.center.FragmentVisibilityHelper;
import app.vip.mvp.contract.BundleViewCallback;
import app.vip.mvp.contract.ComponentLifecycle;
import vip.report.PageViewReporter;
import vip.ui.base.mvp.BaseModel2;
import vip.ui.base.mvp.BasePresenter2;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Web-container variant of the VIP channel page: a web view loads the page url of the arguments
 * ("url"). Subclasses wrap mWebContainer in their own layout (mContentView) and add the extra
 * views and presenters, which follow the page's view lifecycle and visibility.
 */
public abstract class VipZalnoRixWebBaseFragment extends Fragment implements FragmentVisibilityHelper.VisibilityCallback {

	public boolean viewPagerMode = true;

	public JSONObject channel;

	/** The web view's container; made in onCreate, before onCreateView. */
	public ViewGroup mWebContainer;

	/** What the page shows, set by the subclass in onCreateView. */
	public View mContentView;

	public WebView mWebView;

	public final List<BundleViewCallback> mViews = new ArrayList<>();

	public final List<ComponentLifecycle<BundleViewCallback>> mPresenters = new ArrayList<>();

	public FragmentVisibilityHelper visibleHelper = new FragmentVisibilityHelper();

	public VipZalnoRixWebBaseFragment() {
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
		return visibleHelper.dispatchedVisible;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		Bundle bundle = getArguments();
		if (bundle == null) {
			return;
		}
		viewPagerMode = bundle.getBoolean("IS_VIEWPAGER_MODE", true);
		Serializable serializable = bundle.getSerializable("channel");
		if (serializable instanceof JSONObject) {
			channel = (JSONObject) serializable;
		}
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getLifecycle().addObserver(visibleHelper);
		visibleHelper.initialized = viewPagerMode;
		mWebView = new WebView(requireContext());
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setDomStorageEnabled(true);
		mWebView.setWebViewClient(new WebViewClient());
		FrameLayout container = new FrameLayout(requireContext());
		container.addView(mWebView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		mWebContainer = container;
		Bundle bundle = getArguments();
		String url = bundle == null ? null : bundle.getString("url");
		if (!TextUtils.isEmpty(url)) {
			mWebView.loadUrl(url);
		}
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		for (BundleViewCallback callback : mViews) {
			callback.bindView(view, savedInstanceState);
		}
		for (ComponentLifecycle<BundleViewCallback> presenter : mPresenters) {
			presenter.onRefresh2();
		}
	}

	@Override
	public void onVisible() {
		StatsReporter.reportPageAppear(getActivity());
		PageViewReporter.SingletonHolder.INSTANCE.setFragmentPVData2(getActivity(), channel);
		for (ComponentLifecycle<BundleViewCallback> presenter : mPresenters) {
			presenter.onShow();
		}
	}

	@Override
	public void onInVisible() {
		StatsReporter.reportPageDisappear(getActivity());
		for (ComponentLifecycle<BundleViewCallback> presenter : mPresenters) {
			presenter.onHide();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (mWebContainer != null && mWebContainer.getParent() instanceof ViewGroup) {
			((ViewGroup) mWebContainer.getParent()).removeView(mWebContainer);
		}
		for (ComponentLifecycle<BundleViewCallback> presenter : mPresenters) {
			if (presenter instanceof BasePresenter2) {
				((BasePresenter2) presenter).release();
			}
		}
		for (BundleViewCallback callback : mViews) {
			if (callback instanceof BaseModel2) {
				((BaseModel2) callback).release();
			}
		}
		mPresenters.clear();
		mViews.clear();
		mContentView = null;
	}

	@Override
	public void onDestroy() {
		getLifecycle().removeObserver(visibleHelper);
		if (mWebView != null) {
			mWebView.destroy();
			mWebView = null;
		}
		super.onDestroy();
	}
}
