/*
 * Declares the model side of the live video card, which exposes the bound item value and that
 * item's report data.
 */
package com.alibaba.vase.v2.petals.livecustom.livevideo.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.pom.base.ReportExtend;
import com.youku.arch.v2.core.ItemValue;
import com.youku.arch.v2.view.IContract$Model;

public interface LiveVideoContract$Model<D extends ComponentItem> extends IContract$Model<D> {
    ItemValue getItemValue();

    ReportExtend getReportExtend();
}
