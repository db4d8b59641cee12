/*
 * Model side of the single-image card contract: image URL, tap action, source width and height,
 * aspect ratio and a cut-mode flag.
 */
package com.alibaba.vasecommon.petals.imga.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.IContract$Model;

public interface PhoneImgAContract$Model<D extends ComponentItem> extends IContract$Model<D> {
	float getRatio();
	
	boolean isCutModeWidth();
	
    Action getAction();

    int getHeight();

    String getUrl();

    int getWidth();

    boolean hasUrl();
}
