/*
 * Binds a second-version film-list card. init runs the base init, attaches a scroll listener to
 * the page's RecyclerView and removes the feed bubble. It then uses the model's isAnim flag to
 * choose whether the image URL goes to the image or to the card background, and binds title,
 * reasons, scene info and auto tracking. Content is shown on idle scroll or when the fragment
 * becomes visible, and hidden while dragging or settling, on pause or stop, and when the fragment
 * becomes invisible. listenerAttached keeps the listener single until onRecycled removes it, and
 * doAction routes the model's action.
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
import com.alibaba.vase.v2.petals.zalmerex.filmlist.contract.ZalmeRexFilmListV2Contract$Model;
import com.alibaba.vase.v2.petals.zalmerex.filmlist.contract.ZalmeRexFilmListV2Contract$Presenter;
import com.alibaba.vase.v2.petals.zalmerex.filmlist.contract.ZalmeRexFilmListV2Contract$View;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;

import java.util.Map;

public class ZalmeRexFilmListV2Presenter extends ZalmeRexBasePresenter<ZalmeRexFilmListV2Contract$Model, ZalmeRexFilmListV2Contract$View, ComponentItem> implements ZalmeRexFilmListV2Contract$Presenter<ZalmeRexFilmListV2Contract$Model, ComponentItem> {
	/**
	 * Same log tag as the first-version presenter, so verbose logs from the two look alike.
	 */
	private static final String TAG = "ZalmeRexFilmListPresenter";

	/**
	 * Guards against adding the listener twice when the card is rebound; it is cleared only on
	 * successful removal.
	 */
	public boolean listenerAttached = false;
	/**
	 * Kept as one instance so removeOnScrollListener can find the exact object that was added.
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

	public ZalmeRexFilmListV2Presenter(String pageName, String pageSpm, View view, IService iService, String pageType) {
		super(pageName, pageSpm, view, iService, pageType);
		view.getContext();
		DebugConfig.ensureInit();
	}

	@Override
	public void addListener() {
		if (mData == null){
			return;
		}
		// If no RecyclerView is found yet, the flag stays false and a later call can attach.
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
		// The base init must run first, because addListener and the bindings below read mData and
		// mModel.
		super.init(data);
		addListener();
		FeedBubbleView.removeFromParent();
		// e.g. extraExtend isAnim "1" sends gifImg or img to setImageUrl; a missing or other value
		// sends the same URL to setCardBg instead.
		if (mModel.isAnim()) {
			mView.setImageUrl(mModel.getImageUrl());
		} else {
			mView.setCardBg(mModel.getImageUrl());
		}
		mView.setTitle(mModel.getTitle());
		bindReasonsAndScene();
		// Tracking is bound on the render view with entity params built from the item, under the
		// key all_tracker.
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
			// Pause and stop only hide the content; an idle scroll or a visible hint shows it
			// again.
			case "kubus://fragment/notification/on_fragment_stop":
			case "kubus://fragment/notification/on_fragment_pause":
				mView.hideContent();
				break;
			case "kubus://fragment/notification/on_fragment_destroy_view":
				if (mView != null) {
					mView.onDestroyView();
				}
				break;
			case "onRecycled":
				// Detaches the scroll listener so a recycled card no longer reacts to page
				// scrolling.
				removeListener();
				break;
		}

		// All events, handled here or not, also reach the base presenter, whose result is
		// returned.
		return super.onMessage(event, map);
	}

	@Override
	public void removeListener() {
		if (mData == null){
			return;
		}
		// Removal needs the flag and a RecyclerView that can be found; otherwise the flag is left
		// set.
		if (listenerAttached && MiscUtils.getRecyclerView(mData) != null){
			MiscUtils.getRecyclerView(mData).removeOnScrollListener(scrollListener);
			listenerAttached = false;
		}
	}

	/**
	 * Reasons and scene info go to the view as the model returns them, nulls included; there is no
	 * separate card background call here.
	 */
	public final void bindReasonsAndScene() {
		mView.setReasons(mModel.getReasons());
		mView.setSceneInfo(mModel.getSceneInfo());
	}

	@Override
	public boolean isScrollIdle() {
		// False when mData is null or no RecyclerView is found; otherwise it checks the page
		// fragment's RecyclerView for SCROLL_STATE_IDLE.
		return mData != null && MiscUtils.getRecyclerView(mData) != null
				&& mData.getPageContext().getFragment().getRecyclerView().getScrollState() == RecyclerView.SCROLL_STATE_IDLE;
	}

	/**
	 * Does nothing; visibility is handled through onMessage and the scroll listener.
	 */
	@Override
	public void onVisibleChanged(boolean visible) {

	}
}
