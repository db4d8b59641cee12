/*
 * View contract exposing the parts of the title card that the presenter drives: the title helper,
 * the decorated container, the label list, and a toggle for the divider line.
 */
package com.youku.newdetail.cms.card.newlisttitle.mvp;

import android.view.View;

import app.main.detail.cms.card.common.decorate.DecorateView;
import app.main.detail.cms.card.common.util.CardTitleHelper;

import com.youku.arch.v2.view.IContract$View;
import com.youku.widget.YKRecyclerView;

import java.io.Serializable;

public interface NewListTitleContract$View<P extends NewListTitleContract$Presenter> extends IContract$View<P>, Serializable {
    CardTitleHelper getCardCommonTitleHelp();

    View getContainerView();

    YKRecyclerView getLabelRecyclerView();

    DecorateView getTitleDecorate();

    void showTitleLine(boolean show);
}
