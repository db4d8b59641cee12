package com.youku.newdetail.cms.card.focus.mvp;

import java.io.Serializable;
import java.util.List;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Model;
import com.youku.onepage.service.detail.action.bean.ActionBean;

/**
 * Data of the focus ("看点") card: its items, title area and margins. isDataChanged tells whether
 * the last parse stored new data.
 */
public interface FocusContract$Model<D extends ComponentItem> extends IContract$Model<D>, Serializable {
    List<ComponentItem> getDataList();

    String getTitle();

    String getSubtitle();

    ActionBean getActionBean();

    int getTopMargin();

    int getBottomMargin();

    boolean isDataChanged();
}
