/*
 * Read-only contract through which the title presenter gets a title card's texts, action, margins,
 * component type and line-only flag from the parsed item.
 */
package com.youku.newdetail.cms.card.newlisttitle.mvp;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Model;
import com.youku.onepage.service.detail.action.bean.ActionBean;

import java.io.Serializable;

public interface NewListTitleContract$Model<D extends ComponentItem> extends IContract$Model<D>, Serializable {
    ActionBean getAction();

    int getBottomMargin();

    int getRealComponentType();

    String getSubtitle();

    String getTitle();

    int getTopMargin();

    boolean isDataChanged();

    boolean isOnlyShowLineTitle();
}
