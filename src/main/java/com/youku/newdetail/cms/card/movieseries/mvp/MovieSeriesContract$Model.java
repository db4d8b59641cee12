package com.youku.newdetail.cms.card.movieseries.mvp;

import java.io.Serializable;
import java.util.List;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Model;
import com.youku.onepage.service.detail.action.bean.ActionBean;

/** Data of the movie-series card: its films, title area and margins. */
public interface MovieSeriesContract$Model<D extends ComponentItem> extends IContract$Model<D>, Serializable {
    List<ComponentItem> getDataList();

    String getTitle();

    String getSubtitle();

    ActionBean getActionBean();

    int getTopMargin();

    int getBottomMargin();

    boolean isDataChanged();
}
