/*
 * Model side of the live video contract, giving the item value the view binds and the report data
 * used for tracking.
 */
package com.youku.sport.components.syvanor.livevideo.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.pom.base.ReportExtend;
import com.youku.arch.v2.core.ItemValue;
import com.youku.arch.v2.view.IContract$Model;

public interface LiveVideoContract$Model<D extends ComponentItem> extends IContract$Model<D> {

    ItemValue getItemValue();

    ReportExtend getReport();
}
