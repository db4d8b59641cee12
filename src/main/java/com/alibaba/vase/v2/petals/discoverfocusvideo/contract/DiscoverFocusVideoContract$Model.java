/*
 * Declares the data a focus video card reads: display text, actions, the raw feed value and item,
 * tracking positions and ids, and a change flag.
 */
package com.alibaba.vase.v2.petals.discoverfocusvideo.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.pom.property.Action;

public interface DiscoverFocusVideoContract$Model<D extends ComponentItem> extends DiscoverVideoAbsContract$Model<D> {

	String getBottomHintTitle();

	Action getGoShowAction();

	FeedItemValue getItemValue();

	String getMaskColor();

	int getSortPosition();

	Action getAction();

	String getTitle();

	String getImageUrl();

	String getResizedCoverUrl();

	String getVideoId();

	String getRecReasonColor();

	String getPlayCountText();

	int getRankIndex();

	String getOwnerId();

	void setFollow(boolean follow);

	ComponentItem getIItem();

	int getItemPosition();

	boolean isFake();

	/**
	 * needUpdate and resetNeedUpdate work as a pair: the flag reported here stays set until
	 * resetNeedUpdate clears it.
	 */
	boolean needUpdate();

	void resetNeedUpdate();

	String getItemKey();

	Action getRecommendAction();
}
