/*
 * Model contract for a video cell: text fields, image, summary with its type, corner mark text and
 * style, a cell action, and an optional tag with its own action.
 */
package com.youku.vip.ui.component.video;

import app.core.arch.item.ComponentItem;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.view.IContract$Model;

public interface Contract$Model<D extends ComponentItem> extends IContract$Model<D> {
    int getMarkStyle();

    String getTagTitle();

    JSONObject getAction();

    String getImageUrl();

    String getMarkText();

    String getSubtitle();

    String getSummary();

    String getSummaryType();

    String getTitleText();

    JSONObject getTagAction();
}
