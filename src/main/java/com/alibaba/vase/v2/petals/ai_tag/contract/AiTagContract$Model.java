/*
 * Model side of the tag card contract: it supplies the tag list, page name and tracking arguments,
 * and gives the selected tags as one string.
 */
package com.alibaba.vase.v2.petals.ai_tag.contract;

import app.core.arch.item.ComponentItem;

import com.alibaba.vase.v2.petals.ai_tag.model.AiTagCardModel;
import com.youku.arch.v2.view.IContract$Model;

import java.util.List;
import java.util.Map;

public interface AiTagContract$Model<D extends ComponentItem> extends IContract$Model<D> {
    List<AiTagCardModel.TagItem> getTags();

    String getPageName();

    Map<String, String> getTrackerArgs();

    String getSelectedTags();
}
