/*
 * Sets out what the description card model gives the presenter: the item list, titles, margins,
 * the action, and a read-once change flag.
 */
package com.youku.newdetail.cms.card.halfintroducation.mvp10240;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Model;
import com.youku.onepage.service.detail.action.bean.ActionBean;

import java.io.Serializable;
import java.util.List;

public interface IHalfIntroDescContract$Model<D extends ComponentItem> extends IContract$Model<D>, Serializable {

    List<ComponentItem> getDataList();

    /**
     * 主标题
     */
    String getTitle();

    /**
     * 副标题
     */
    String getSubtitle();

    /**
     * 上边距
     */
    int getTopMargin();

    /**
     * 底边距
     */
    int getBottomMargin();

    /**
     * This is the card-level action, not the one copied into each item.
     */
    ActionBean getActionBean();

    /**
     * Reading this may reset the flag. HalfIntroDescModel clears it on each call.
     */
    boolean isDataChanged();
}
