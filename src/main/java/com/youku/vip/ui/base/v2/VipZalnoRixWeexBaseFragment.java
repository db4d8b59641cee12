package com.youku.vip.ui.base.v2;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;

import app.core.stats.StatsReporter;
import app.vip.center.FragmentVisibilityHelper;
import vip.report.PageViewReporter;

import com.alibaba.fastjson.JSONObject;
import com.youku.weex.OneWeexFragment;

import java.io.Serializable;

/**
 * Weex-container variant of the VIP channel page: the page is the Weex view the container renders.
 * It reads its channel from the arguments and reports page views when it becomes visible.
 */
public abstract class VipZalnoRixWeexBaseFragment extends OneWeexFragment implements FragmentVisibilityHelper.VisibilityCallback {

	/** Inside a view pager the helper waits for the pager's visibility hint. */
	public boolean viewPagerMode = true;

	public JSONObject channel;

	public FragmentVisibilityHelper visibleHelper = new FragmentVisibilityHelper();

	public VipZalnoRixWeexBaseFragment() {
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

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getLifecycle().addObserver(visibleHelper);
		visibleHelper.initialized = viewPagerMode;
	}

	@Override
	public void onVisible() {
		StatsReporter.reportPageAppear(getActivity());
		PageViewReporter.SingletonHolder.INSTANCE.setFragmentPVData2(getActivity(), channel);
	}

	@Override
	public void onInVisible() {
		StatsReporter.reportPageDisappear(getActivity());
	}

	@Override
	public void onDestroy() {
		getLifecycle().removeObserver(visibleHelper);
		super.onDestroy();
	}
}
