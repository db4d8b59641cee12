/*
 * Inflates a layout once, builds a presenter list from the subclass and passes lifecycle and
 * visibility events on to presenters and view callbacks. The FragmentVisibilityHelper gets this
 * fragment as its callback in the constructor, is added as a lifecycle observer in onCreate and
 * removed in onDestroy, and it calls back onVisible and onInVisible. Events go to two registries:
 * basePresenters, which createPresenters builds once and of which only ComponentLifecycle entries
 * get calls, and the presenters/views lists. The viewCreated and viewInitialized flags make the
 * per-view calls run once between onViewCreated and onDestroy.
 */
package com.youku.vip.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

import app.core.context.holder.AppContextHolder;
import app.vip.mvp.FeedModule;
import app.vip.mvp.contract.ComponentLifecycle;
import app.vip.mvp.contract.BundleViewCallback;
import vip.ui.base.mvp.BasePresenter2;
import vip.ui.base.mvp.BaseModel2;
import app.vip.center.FragmentVisibilityHelper;
import app.core.theme.manager.ThemeManager4;
import app.core.resource.utils.ThemeManager2;


import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class VipBaseFragment<P extends FeedModule> extends Fragment implements FragmentVisibilityHelper.VisibilityCallback{

	public Context context;
	public View rootView;

	/**
	 * onViewCreated calls onRefresh2 on each entry, the visibility callbacks call onDestroy and
	 * onHide, and onDestroyView calls onShow, then release on BasePresenter2 entries, then clears
	 * the list.
	 */
	public final List<ComponentLifecycle<BundleViewCallback>> presenters = new ArrayList();
	public final List<BundleViewCallback> views = new ArrayList();
	/**
	 * Built lazily in onCreateView and set to null in onDestroy.
	 */
	public List<P> basePresenters;


	public FragmentVisibilityHelper visibleHelper = new FragmentVisibilityHelper();
	/**
	 * viewCreated makes onRefresh2 on basePresenters run once until onDestroy resets it;
	 * viewInitialized does the same for the fragment's own bindView/onReady when it implements
	 * BundleViewCallback.
	 */
	public boolean viewCreated = false;
	public boolean viewInitialized = false;

	public VipBaseFragment(){
		// Set here so the helper already has its callback when onCreate adds it as a lifecycle
		// observer.
		visibleHelper.setCallback(this);
	}

	public final <V extends View> V findViewById(int id) {
		// Throws rather than returning null, because rootView is only set from onCreateView until
		// onDestroy.
		if (rootView == null) {
			throw new NullPointerException(
					"mRootView may not be null, findViewById must be used after onCreateView");
		}
		// Unchecked cast: the caller's target type picks V, so a wrong type fails at the
		// assignment with a ClassCastException.
		return (V) rootView.findViewById(id);
	}

	public abstract int getLayoutResId();
	public abstract List<P> createPresenters();
	@Override
	public FragmentVisibilityHelper getHelper() {
		return visibleHelper;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		if (AppContextHolder.debug) {
			String message = "onAttach() called with: mContext = ["
				+ context + "] " + VipBaseFragment.this;
		}
		this.context = context;
	}

	@Override
	public void onAttachFragment(Fragment childFragment) {
		super.onAttachFragment(childFragment);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getLifecycle().addObserver(visibleHelper);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
				      Bundle savedInstanceState) {
		// onDestroyView does not clear rootView, so a later onCreateView before onDestroy returns
		// the same inflated tree.
		if(rootView == null){
			rootView = inflater.inflate(getLayoutResId(), container, false);
		}
		if(basePresenters == null){
			this.basePresenters = createPresenters();
		}
		// With the theme switch on, the root background takes the "ykn_primaryBackground" colour
		// from the shared colour map; a missing map or key leaves the layout's own background.
		if (ThemeManager4.AccountInfo2.isEnabled()) {
			HashMap<String, Integer> colors = ThemeManager2
					.getInstance().colors;
			if (colors != null) {
				Integer value = colors.get("ykn_primaryBackground");
				if (value != null) {
					rootView.setBackgroundColor(value.intValue());
				}
			}
		}
		return rootView;
	}

	@Override
	public void onDestroy() {
		// Counterpart of onViewCreated: only when viewCreated is set does each ComponentLifecycle
		// in basePresenters get onShow, and the flag is then reset.
		if(viewCreated) {
			viewCreated = false;
			if (this.basePresenters != null) {
				for (P presenter : this.basePresenters) {
					if (presenter instanceof ComponentLifecycle) {

						((ComponentLifecycle) presenter).onShow();
					}
				}
			}
		}
		if(this instanceof BundleViewCallback) {
			if(viewInitialized) {
				viewInitialized = false;
				((BundleViewCallback)this).onReady();
			}
		}
		if(this.basePresenters != null) {
			this.basePresenters.clear();
		}
		this.basePresenters = null;
		rootView = null;
		// Detach the visibility helper from the lifecycle registry.
		Lifecycle lifecycle = getLifecycle();
		lifecycle.removeObserver(visibleHelper);
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		// onShow and onReady run before super.onDestroyView; release runs after it, and both lists
		// are cleared at the end.
		for(ComponentLifecycle presenter : presenters) {
			presenter.onShow();
		}
		for(BundleViewCallback view : views) {
			view.onReady();
		}
		super.onDestroyView();
		for (ComponentLifecycle presenter : presenters) {
			if (presenter instanceof BasePresenter2) {
				((BasePresenter2) presenter).release();
			}
		}
		for (BundleViewCallback view : views) {
			if (view instanceof BaseModel2) {
				((BaseModel2) view).release();
			}
		}
		presenters.clear();
		views.clear();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Order of binding: the fragment itself first, then basePresenters, then the views list,
		// then the presenters list.
		if (this instanceof BundleViewCallback) {
			if(!viewInitialized) {
				viewInitialized = true;
				((BundleViewCallback)this).bindView(view, savedInstanceState);
			}
		}
		if(!viewCreated) {
			viewCreated = true;
			if (this.basePresenters != null) {
				for (P presenter : this.basePresenters) {
					if (presenter instanceof ComponentLifecycle) {
						((ComponentLifecycle) presenter).onRefresh2();
					}
				}
			}
		}
		for(BundleViewCallback view2 : views) {
			view2.bindView(view,savedInstanceState);
		}
		for(ComponentLifecycle presenter : presenters) {
			presenter.onRefresh2();
		}
	}

	@Override
	public void onInVisible() {
		// Called by the visibility helper: each ComponentLifecycle in basePresenters, then each
		// entry of presenters, gets onHide.
		if(this.basePresenters != null) {
			for (P presenter : this.basePresenters) {
				if (presenter instanceof ComponentLifecycle) {
					((ComponentLifecycle) presenter).onHide();
				}
			}
		}
		for(ComponentLifecycle presenter : presenters) {
			presenter.onHide();
		}

	}

	@Override
	public void onVisible() {
		// Called by the visibility helper: each ComponentLifecycle in basePresenters, then each
		// entry of presenters, gets onDestroy.
		if(this.basePresenters != null) {
			for (P presenter : this.basePresenters) {
				if (presenter instanceof ComponentLifecycle) {
					((ComponentLifecycle) presenter).onDestroy();
				}
			}
		}
		for(ComponentLifecycle presenter : presenters) {
			presenter.onDestroy();
		}
	}

}
