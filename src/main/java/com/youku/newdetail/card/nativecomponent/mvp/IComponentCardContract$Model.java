package com.youku.newdetail.card.nativecomponent.mvp;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Model;
import com.youku.onepage.service.detail.action.bean.ActionBean;

import java.io.Serializable;

/** What a native list card shows: its title row and margins (dp, -1 for the default). */
public interface IComponentCardContract$Model<D extends ComponentItem> extends IContract$Model<D>, Serializable {
    String getTitle();

    String getSubtitle();

    ActionBean getActionBean();

    int getTopMargin();

    int getBottomMargin();

    /** Cleared when read. */
    boolean isDataChanged();
}
