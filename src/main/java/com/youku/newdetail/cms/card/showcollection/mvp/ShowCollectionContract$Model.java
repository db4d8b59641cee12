package com.youku.newdetail.cms.card.showcollection.mvp;

import java.io.Serializable;
import java.util.List;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Model;
import com.youku.onepage.service.detail.action.bean.ActionBean;

/** Data of the show collection card: its shows, title area and margins. */
public interface ShowCollectionContract$Model<D extends ComponentItem> extends IContract$Model<D>, Serializable {
    List<ComponentItem> getDataList();

    String getTitle();

    String getSubtitle();

    ActionBean getActionBean();

    int getTopMargin();

    int getBottomMargin();

    boolean isDataChanged();
}
