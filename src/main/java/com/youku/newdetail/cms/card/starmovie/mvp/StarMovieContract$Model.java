/*
 * Read-only accessors a star movie presenter needs: title, subtitle, title action, margins, the
 * item list, and a flag saying whether the data changed since it was last asked.
 */
package com.youku.newdetail.cms.card.starmovie.mvp;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Model;
import com.youku.onepage.service.detail.action.bean.ActionBean;

import java.io.Serializable;
import java.util.List;

public interface StarMovieContract$Model<D extends ComponentItem> extends IContract$Model<D>, Serializable {
    ActionBean getActionBean();

    int getBottomMargin();

    List<ComponentItem> getIItemList();

    String getSubtitle();

    String getTitle();

    int getTopMargin();

    boolean isDataChanged();
}
