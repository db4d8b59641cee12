/*
 * View side of the more-footer contract: shows a title and restyles itself from a component item.
 */
package com.alibaba.vasecommon.petals.horizontalscrollmore.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$View;

public interface HorizontalScrollMoreContract$View<P extends HorizontalScrollMoreContract$Presenter> extends IContract$View<P> {
	void setTitle(String str);
	
	void updateViews(ComponentItem data);
}
