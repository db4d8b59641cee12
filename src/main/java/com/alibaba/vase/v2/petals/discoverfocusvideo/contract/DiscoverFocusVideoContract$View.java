/*
 * Declares the focus video card's view. It exposes the cover image, player container, player stub,
 * shade, footer and title views so the presenter can host a player over the card. It also offers
 * setters for title, tag, hint, subtitle, reason, rank badge, play count, user info and follow
 * state.
 */
package com.alibaba.vase.v2.petals.discoverfocusvideo.contract;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import com.alibaba.vase.v2.petals.discoverfocusvideo.widget.FeedShadeTUrlImageView;

public interface DiscoverFocusVideoContract$View<P extends DiscoverFocusVideoContract$Presenter> extends DiscoverVideoAbsContract$View<P> {

	FeedShadeTUrlImageView getVideoCover();

	ViewGroup getPlayerContainer();

	View getShadeView();

	void hidePlayer();

	void showPlayer();

	void setTitle(String title);

	void setTagText(String label);

	void setBottomHint(String bottomHint);

	void setSubtitle(String subtitleText);

	void setReasonText(String reason);

	void hideCover();

	void updateRankBadge(int rank, int type, String cateText);

	void setMaskVisible(boolean visible);

	void showLoading();

	void setUserInfo(String avatar, String name);

	void setFollowState(boolean state);



	TextView getTitleView();

	void setPlayCount(String playCount);

	/**
	 * Being a ViewStub, the player layout can be inflated on demand rather than when the card is
	 * built.
	 */
	ViewStub getPlayerStub();

	void setFollowVisible(boolean visible);

	void resetPlayer();

	View getFooterView();

	void addAttachListener(View.OnAttachStateChangeListener listener);
}
