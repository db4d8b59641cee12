/*
 * Model side of the more-footer contract: supplies the navigation action for a tap and the
 * displayed title.
 */
package com.alibaba.vasecommon.petals.horizontalscrollmore.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.IContract$Model;

public interface HorizontalScrollMoreContract$Model<D extends ComponentItem> extends IContract$Model<D> {
	Action getAction();
	
    String getTitle();
}
