/*
 * Read side of the top-comments card's model: its action, title and subtitle, margins, item list,
 * and a change flag the presenter polls before rebinding.
 */
package com.youku.newdetail.cms.card.topcomments.mvp;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Model;
import com.youku.onepage.service.detail.action.bean.ActionBean;

import java.io.Serializable;
import java.util.List;

public interface TopCommentsContract$Model<D extends ComponentItem> extends IContract$Model<D>, Serializable {
    ActionBean getActionBean();

    int getBottomMargin();

    List<ComponentItem> getDataList();

    String getSubtitle();

    String getTitle();

    int getTopMargin();

    boolean isDataChanged();
}
