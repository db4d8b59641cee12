/*
 * Binds a film-list card. init runs the base init, attaches a scroll listener to the page's
 * RecyclerView, removes the feed bubble, pushes image, title, background and reasons to the view,
 * and binds auto tracking. The view's content is shown when scrolling goes idle or the fragment
 * becomes visible to the user. It is hidden while dragging or settling, on pause or stop, and when
 * the fragment becomes invisible. listenerAttached, shared by addListener and removeListener,
 * keeps the listener added at most once until the onRecycled message removes it. doAction routes
 * the model's action through ActionRouter2.
 */
package com.alibaba.vase.v2.petals.zalmerex.filmlist.presenter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.feed.widget.FeedBubbleView;
import app.common.helpers.MiscUtils;
import app.log3.Logger2;
import app.core.arch.item.ComponentItem;

import app.action.ActionRouter2;
import app.core.debug.api.config.DebugConfig;

import com.alibaba.vase.v2.petals.zalmerex.base.ZalmeRexBasePresenter;
import com.alibaba.vase.v2.petals.zalmerex.filmlist.contract.ZalmeRexFilmListContract$Model;
import com.alibaba.vase.v2.petals.zalmerex.filmlist.contract.ZalmeRexFilmListContract$Presenter;
import com.alibaba.vase.v2.petals.zalmerex.filmlist.contract.ZalmeRexFilmListContract$View;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;

import java.util.Map;

public class ZalmeRexFilmListPresenter extends ZalmeRexBasePresenter<ZalmeRexFilmListContract$Model, ZalmeRexFilmListContract$View, ComponentItem> implements ZalmeRexFilmListContract$Presenter<ZalmeRexFilmListContract$Model, ComponentItem> {
	private static final String TAG = "ZalmeRexFilmListPresenter";

	/**
	 * Lets init run again for a reused card without adding the listener twice; it is cleared only
	 * when removal actually happens.
	 */
	public boolean listenerAttached = false;
	/**
	 * One listener instance per presenter, so removeOnScrollListener gets the same object that was
	 * added.
	 */
	public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
		@Override
		public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
			super.onScrollStateChanged(recyclerView, newState);
			switch (newState) {
				case RecyclerView.SCROLL_STATE_IDLE:
					if (mView != null) {
						mView.showContent();
					}
					break;
				case RecyclerView.SCROLL_STATE_DRAGGING:
				case RecyclerView.SCROLL_STATE_SETTLING:
					if (mView != null) {
						mView.hideContent();
					}
					break;
			}
		}
	};

	public ZalmeRexFilmListPresenter(String pageName, String pageSpm, View view, IService iService, String pageType) {
		super(pageName, pageSpm, view, iService, pageType);
		view.getContext();
		DebugConfig.ensureInit();
	}

	@Override
	public void addListener() {
		if (mData == null){
			return;
		}
		// When no RecyclerView is found yet, nothing is attached and the flag stays false, so a
		// later call can retry.
		if (!listenerAttached && MiscUtils.getRecyclerView(mData) != null){
			MiscUtils.getRecyclerView(mData).addOnScrollListener(scrollListener);
			listenerAttached = true;
		}
	}

	@Override
	public void doAction() {
		// A card without an action ignores the tap.
		if (mModel == null || mModel.getAction() == null) {
			return;
		}
		ActionRouter2.route(mService, mModel.getAction());
	}

	@Override
	public void init(ComponentItem data) {
		// The base init must run first, because the lines below read mData and mModel.
		super.init(data);
		addListener();
		FeedBubbleView.removeFromParent();
		mView.setImageUrl(mModel.getImageUrl());
		mView.setTitle(mModel.getTitle());
		bindReasonsAndDesc();
		// Tracking is bound on the view's render view with entity params built from the item,
		// under the key all_tracker.
		AbsPresenter.bindAutoTracker(mView.getRenderView(), DebugModule.buildEntityParams(mData), "all_tracker");
	}

	@Override
	public boolean onMessage(String event, Map map) {
		switch (event) {
			case "kubus://fragment/notification/on_fragment_user_visible_hint":
				if (map != null) {
					// The map must carry a Boolean under isVisibleToUser; the cast unboxes it.
					boolean isVisibleToUser = (boolean) map.get("isVisibleToUser");
					if (DebugConfig.isDebug()) {
						Logger2.logVerbose(TAG, "isVisibleToUser-->isVisibleToUser=" + isVisibleToUser);
					}
					if (isVisibleToUser) {
						mView.showContent();
					} else {
						mView.hideContent();
					}
				}
				break;
			// Pause and stop only hide the content; it comes back through an idle scroll or a
			// visible-hint message.
			case "kubus://fragment/notification/on_fragment_stop":
			case "kubus://fragment/notification/on_fragment_pause":
				mView.hideContent();
				break;
			case "kubus://fragment/notification/on_fragment_destroy_view":
				if (mView != null) {
					mView.onDestroyView();
				}
				break;
			// Detaches the scroll listener so a recycled card stops toggling its view on scroll.
			case "onRecycled":
				removeListener();
				break;
		}

		// Every event, handled here or not, is passed on to the base presenter, and its result is
		// returned.
		return super.onMessage(event, map);
	}

	@Override
	public void removeListener() {
		if (mData == null){
			return;
		}
		// Removal needs both the flag and a RecyclerView that can be found; otherwise the flag
		// stays set.
		if (listenerAttached && MiscUtils.getRecyclerView(mData) != null){
			MiscUtils.getRecyclerView(mData).removeOnScrollListener(scrollListener);
			listenerAttached = false;
		}
	}

	/**
	 * Passes the model's background and reasons through as they are, nulls included.
	 */
	public final void bindReasonsAndDesc() {
		mView.setCardBg(mModel.getCardBg());
		mView.setReasons(mModel.getReasons());
	}

	@Override
	public boolean isScrollIdle() {
		// False when mData is null or no RecyclerView is found for it; otherwise it compares the
		// page fragment's RecyclerView state with SCROLL_STATE_IDLE.
		return mData != null && MiscUtils.getRecyclerView(mData) != null
				&& mData.getPageContext().getFragment().getRecyclerView().getScrollState() == RecyclerView.SCROLL_STATE_IDLE;
	}

	/**
	 * Does nothing; this card's content follows the scroll listener and onMessage instead.
	 */
	@Override
	public void onVisibleChanged(boolean visible) {

	}
}
