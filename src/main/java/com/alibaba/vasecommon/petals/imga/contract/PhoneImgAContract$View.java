/*
 * View side of the single-image card contract: exposes the image view and default sizes, and
 * accepts an aspect ratio or an explicit width and height.
 */
package com.alibaba.vasecommon.petals.imga.contract;

import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.v2.view.IContract$View;

public interface PhoneImgAContract$View<P extends PhoneImgAContract$Presenter> extends IContract$View<P> {
	int getPlaceholderHeight();
	
	void setAspectRatio(float fl);
	
	void setImageWidth(int num);
	
	void setImageHeight(int num);
	
	TUrlImageView getImageView();
	
	int getDefaultWidth();
}
