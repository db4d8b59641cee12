/*
 * Model contract for the rank hot grid card: it exposes the main click action, a separate preview
 * action, and the preview action's report data.
 */
package com.alibaba.vase.v2.petals.rank_hot_grid;

import app.core.arch.item.ComponentItem;

import com.youku.arch.pom.base.ReportExtend;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.IContract$Model;

public interface RankHotGridContract$Model<D extends ComponentItem> extends IContract$Model<D> {
    Action getAction();

    Action getPreviewAction();

    ReportExtend getReport();
}
