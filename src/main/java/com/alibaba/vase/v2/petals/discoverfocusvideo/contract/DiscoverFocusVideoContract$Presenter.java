/*
 * Declares the focus video card's presenter. On top of clicks and player release from the base
 * contract, it takes play-click and play-over listeners and receives visibility, player prepare
 * and reset, refresh and detach events.
 */
package com.alibaba.vase.v2.petals.discoverfocusvideo.contract;

import android.view.View;

import app.core.arch.item.ComponentItem;
import com.alibaba.vase.v2.petals.discoverfocusvideo.presenter.DiscoverFocusVideoPresenter;
import com.alibaba.vase.v2.petals.discoverfocusfeed.presenter.FeedParamsProvider;

public interface DiscoverFocusVideoContract$Presenter<M extends DiscoverFocusVideoContract$Model, D extends ComponentItem>
		extends DiscoverVideoAbsContract$Presenter<M, D> {

	void setCallback(DiscoverFocusVideoPresenter.PlayClickListener playClickListener);

	/**
	 * Takes the FeedParamsProvider supplied by the base contract's getDataRef.
	 */
	void handlePlayEvent(FeedParamsProvider dataRef);
	void onVisible();
	/**
	 * Re-declares the View.OnClickListener method inherited through the base contract; its
	 * parameter is the clicked view.
	 */
	@Override
	void onClick(View dataRef);
	void onVideoPrepared();
	void onPlayerReset();

	void onRefresh();

	void bindListener(DiscoverFocusVideoPresenter.PlayOverListener playOverListener);

	void onDetach();
}
